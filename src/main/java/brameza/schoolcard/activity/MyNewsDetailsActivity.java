/*
 * Shows one message's details. onCreate reads the "contentid" and "type" extras. Type "1" shows
 * the sender section; any other type shows the receiver section, whose receivers come from the
 * "currentReceivers" extra. It then shows the loading bar, builds RequestParams with action
 * "getContent" and the message id, and runs a RequestThread that reports to NewsDetailsHandler.
 * showDetails fills the views from a MyNewsDetailsInfo. It and the public view fields are
 * reachable from same-package classes such as that handler.
 */
package brameza.schoolcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.core.domain.MyNewsDetailsInfo;
import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.ListViewHelper;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;

/************************************************************************************************
 * 消息详情
 *************************************************************************************************/
public class MyNewsDetailsActivity extends BaseActivity implements OnClickListener {
	String type;
	public TextView typeTitleView;
	public TextView titleView;
	public TextView contentView;
	public ListView receiverList;
	public TextView senderNameView;
	public TextView yearView;
	public TextView dateView;
	public TextView senderTitle;
	public TextView receiverTitle;
	public LinearLayout senderLayout;
	public LinearLayout receiverLayout;
	List receivers;
	private ImageButton backButton;
	private ImageButton homeButton;
	private View titleBar;
	private TextView titleText;
	ProgressBar loadingBar;
	final String contentType = "text/html";
	final String charset = "utf-8";
	boolean loaded;

	// 显示消息详情，发件箱时列出收件人
	void showDetails(MyNewsDetailsInfo info) {
		titleView.setText(info.getTitle());
		contentView.setText(info.getContext());
		senderNameView.setText(info.getSenderName());
		yearView.setText(info.getStrCreateTime());
		// Only the exact string "2" fills the list. With no type extra, onCreate turns null into
		// "null", shows the receiver section, and this check then leaves the list without an
		// adapter.
		if (type.equals("2")) {
			receiverList.setAdapter(new ReceiverAdapter(this, this, receivers));
			// Runs after setAdapter so the helper works on the list with its new adapter in place.
			ListViewHelper.setListViewHeightBasedOnChildren(receiverList);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		case R.id.ib_back:
			finish();
			overridePendingTransition(R.anim.my_alpha_action_in,
					R.anim.my_small_out);
			break;
		}

	}

	/**
	 * Field initializer, so the handler exists before onCreate starts the request that reports to
	 * it.
	 */
	Handler handler = new NewsDetailsHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		setContentView(R.layout.schoolcard_mynewsdetails);
		Intent intent = getIntent();
		// A missing "contentid" extra makes trim() throw a NullPointerException before any view is
		// bound.
		String messageId = intent.getStringExtra("contentid").trim();
		// Concatenating with "" turns whatever was stored into text: the int 2 becomes "2" and
		// null becomes "null". getExtras() returns null when the intent has no extras at all.
		type = intent.getExtras().get("type") + "";
		titleBar = findViewById(R.id.title_account);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("我的消息");
		loadingBar = (ProgressBar) findViewById(R.id.mynews_loading_bar);
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		typeTitleView = (TextView) findViewById(R.id.details_type_title);
		titleView = (TextView) findViewById(R.id.details_title);
		contentView = (TextView) findViewById(R.id.details_content);
		receiverList = (ListView) findViewById(R.id.mynews_expandalblelist);
		senderNameView = (TextView) findViewById(R.id.mydetails_xer);
		yearView = (TextView) findViewById(R.id.mydetails_tvyear);
		dateView = (TextView) findViewById(R.id.mydetails_tydate);
		dateView.setVisibility(View.GONE);
		senderTitle = (TextView) findViewById(R.id.mynews_bottom_title);
		receiverTitle = (TextView) findViewById(R.id.mynews_bottom_title1);
		senderLayout = (LinearLayout) findViewById(R.id.ll_c1_bottom);
		receiverLayout = (LinearLayout) findViewById(R.id.ll_c1_bottom1);
		if (type.equals("1")) {
			typeTitleView.setText("收件箱详情");
			senderTitle.setText("发件人：");
			senderLayout.setVisibility(View.VISIBLE);
		} else {
			typeTitleView.setText("发件箱详情");
			receiverTitle.setText("收件人：");
			// Only the outbox path reads receivers, and an absent extra leaves the field null.
			receivers = (ArrayList) intent.getSerializableExtra("currentReceivers");
			receiverLayout.setVisibility(View.VISIBLE);
		}
		// Any exception from building the dispatcher or starting the thread shows an error toast
		// instead of crashing. The loading bar made visible just above stays shown.
		try {
			loadingBar.setVisibility(View.VISIBLE);
			RequestDispatcher dispatcher = new RequestDispatcher(MyApplication.getServerUrl());
			RequestParams params = new RequestParams();
			// The message id travels in the read-flag parameter of the request.
			params.setReadFlag(messageId);
			params.setAction("getContent");
			// loadThread is inherited rather than declared here, so it is cast back to
			// RequestThread to call execute with the dispatcher and this activity.
			loadThread = new RequestThread(handler,params);
			((RequestThread) loadThread).execute(dispatcher, this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this,getResources().getString(R.string.schoolcard_jsondate_error),Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the other message screens, back only finishes with the shrink animation and
			// does not start MainActivity, so the screen underneath is shown again.
			finish();
			overridePendingTransition(R.anim.my_alpha_action_in,
					R.anim.my_small_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
