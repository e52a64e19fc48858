/*
 * Shows the card-record query page: a title bar with back and home buttons sits above a list. The
 * list's rows come from QueryItemAdapter and its taps go to QueryItemClickListener. The back
 * button and the hardware back key both close the page with the same slide-back animation.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/**
 * 
 * 卡记录查询页面
 * 
 * 
 */
public class TrjnQueryActivity extends BaseActivity implements OnClickListener {
	// 定义存放信息的数组
	String[] accountNames = null;
	// 布局变量
	private View titleLayout;
	private TextView titleText;
	private ImageButton backButton;
	private ImageButton homeButton;
	private ListView accountList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ib_back:
			// finish() is followed by overridePendingTransition so the closing page uses the
			// slide-back pair instead of the default transition.
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		// 到主页
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(TrjnQueryActivity.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载卡记录查询页面
		setContentView(R.layout.schoolcard_account);
		// 取数组名称
		accountNames = getResources().getStringArray(R.array.account_name);
		// 布局定义
		titleLayout = findViewById(R.id.title_account);
		// The title, back and home views are looked up inside the included title layout rather
		// than the whole window.
		titleText = (TextView) titleLayout.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleLayout.findViewById(R.id.ib_home);
		accountList = (ListView) findViewById(R.id.lv_account_lv);
		// 标题
		titleText.setText("卡记录查询");
		// 设置列表适配器
		accountList.setAdapter(new QueryItemAdapter(TrjnQueryActivity.this));
		// 设置事件
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		// Both buttons share one static touch listener from ViewListeners, in addition to the
		// click listener set above.
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		accountList
				.setOnItemClickListener(new QueryItemClickListener(
						TrjnQueryActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回
			this.finish();
			this.overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		// After finishing on the back key the event still reaches super, and other keys pass
		// straight through.
		return super.onKeyDown(keyCode, event);
	}
}
