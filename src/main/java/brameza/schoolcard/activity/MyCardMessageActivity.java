/*
 * Lists the current student's undeleted card messages. onCreate reads cardNo and sno from the
 * "setting" preferences, binds the title bar and creates MyCardMessageService. loadMessages then
 * runs findUndeleted and binds a new CardMessageAdapter. The back button and the back key both
 * open MainActivity and finish this screen instead of only closing it. The options menu adds a
 * delete entry that opens a confirmation dialog. The dialog's buttons are handled by
 * CardMessageDismissListener and DeleteCardMessagesListener.
 */
package brameza.schoolcard.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brameza.schoolcard.service.MyCardMessageService;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/************************************************************************************************
 * 卡消息activity
 *************************************************************************************************/
public class MyCardMessageActivity extends BaseActivity implements OnClickListener {
	String cardNo;
	String studentNo;
	private ImageButton backButton;
	private ImageButton homeButton;
	private ListView messageListView;//消息列表
	private RelativeLayout bottomLayout;//底部的layout
	private View titleBar;
	private TextView titleText;
	MyCardMessageService messageDao;
	List messageList;
	ProgressDialog progressDialog;
	CardMessageAdapter adapter;
	private RelativeLayout emptyView;
	boolean firstLoad = true;

	// 获取所有的卡信息
	final void loadMessages() {
		// Queries again on every call. A null result is replaced by an empty list and shows
		// emptyView, while a non-null but empty list leaves emptyView as it was.
		messageList = messageDao.findUndeleted(studentNo);
		if (messageList == null) {
			messageList = new ArrayList();
			emptyView.setVisibility(android.view.View.VISIBLE);
		}
		// A fresh adapter is created and set each time, so a later call replaces the old adapter
		// rather than updating it.
		adapter = new CardMessageAdapter(this, this, messageList);
		messageListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_back:
			// Starts MainActivity before finishing, so leaving this screen always lands on the
			// main screen whatever came before it.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing keys fall back to empty strings, so studentNo can be "" when the query runs.
		SharedPreferences preference = getSharedPreferences("setting",
				MODE_PRIVATE);
		cardNo = preference.getString("cardNo", "");
		studentNo = preference.getString("sno", "");
		setContentView(R.layout.schoolcard_mycardmessage);
		titleBar = findViewById(R.id.title_account);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		messageListView = (ListView) findViewById(R.id.mycard_message_list);
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_mydetails_bottom);
		emptyView = (RelativeLayout) findViewById(R.id.null_view);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleText.setText("卡消息");
		progressDialog = new ProgressDialog(this);
		messageList = new ArrayList();
		// If the service constructor throws, messageDao stays null, and loadMessages below will
		// then fail when it calls findUndeleted.
		try {
			messageDao = new MyCardMessageService(this);
			// Inside the try, so if the service constructor throws, the bottom layout is never
			// hidden.
			bottomLayout.setVisibility(View.GONE);
			// This result is overwritten when loadMessages runs the same query again straight
			// afterwards.
			messageList = messageDao.findUndeleted(studentNo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadMessages();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The delete item takes order 3, which BaseActivity's three items (0, 1, 2) don't use, and
		// onMenuItemSelected picks the action by that order value.
		menu.add(0, 1, 3, "删除").setIcon(R.drawable.notice_del);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key MainActivity is started and this activity finished. The event is still
		// passed to super afterwards, so the default back handling also receives it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// The action is chosen by the item's order, not its id, so only order 3 (the delete entry)
		// is handled here and every other item goes to super.
		switch (item.getOrder()) {
		case 3:
			// Skips the dialog once the activity is finishing, since its window may already be
			// going away.
			if (!isFinishing()) {
				// The cancel label is on the positive button and the confirm label on the neutral
				// one, so DeleteCardMessagesListener is the deleting path. The second setIcon
				// replaces the first.
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setIcon(R.drawable.ic_launcher)
						.setTitle("温馨提示：")
						.setMessage("确认删除？")
						.setIcon(R.drawable.schoolcard_error)
						.setPositiveButton("取消",
								new CardMessageDismissListener(this))
						.setNeutralButton("确定",
								new DeleteCardMessagesListener(this)).show();
			}
			// Reports the item as handled even when the dialog was skipped because the activity is
			// finishing.
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
