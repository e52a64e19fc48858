/*
 * Shows the Eacc information screen. onCreate looks up the title bar, the info list and the
 * empty-hint layout, wires the back and home buttons, and then starts an EaccInfoLoadTask with
 * this activity and the card number from getCardNo(). Both the back key and the title back button
 * finish with the push_left_back animation pair; home opens the common settings.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class EaccInfoActivity extends BaseActivity implements View.OnClickListener
{
	/** ---------------- 标题成员变量申明------------- */
	private View titleBar;
	private TextView titleText;
	private ImageButton titleBackButton;
	private ImageButton titleHomeButton ;
	ProgressBar progressBar;

	ListView infoList;
	LinearLayout emptyLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_eaccinfo);
		
		titleBar= findViewById(R.id.title_eaccinfo);
		titleText=(TextView)titleBar.findViewById(R.id.tv_title);
		titleBackButton=(ImageButton)titleBar.findViewById(R.id.ib_back);
		titleHomeButton=(ImageButton)titleBar.findViewById(R.id.ib_home);
		progressBar=(ProgressBar)titleBar.findViewById(R.id.bar2);
		infoList=(ListView)findViewById(R.id.lv_eaccinfo_list);
		// Looked up before the task starts, so the fields are already set when the task receives
		// this activity.
		emptyLayout=(LinearLayout)findViewById(R.id.lv_eaccinfo_null);
		
		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		
		titleBackButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleHomeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		
		titleText.setText("电子账户信息");
		
		// Started last, after every view field is assigned, because the task is given this
		// activity.
		new EaccInfoLoadTask(this,EaccInfoActivity.this,getCardNo()).execute("");
	}

	// 返回键实现的时候
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.finish();
				// Same animation pair as the title back button; the key event still goes on to
				// super.
				overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);	
		}	
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ib_back:
				this.finish();
				overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);	
				break;
			case R.id.ib_home:
				// Opens the common settings without finishing this screen.
				SettingsNavigator.startCommonSettings(this);
				break;
		}
	}
}
