/*
 * Lets the signed-in user change the phone number bound to the account. onCreate reads userId from
 * the "setting" preferences and a SystemUser from the application extras, then shows that user's
 * number, name and phone. On submit, onClick trims the input, checks it with isValidPhone, and
 * returns early if the number is unchanged. Otherwise it shows a spinner dialog and starts a
 * RequestThread with action "submitTel", carrying userId, the new number and getSessionToken().
 * The reply goes to a ChangeTelHandler bound to this activity.
 */
package brameza.schoolcard.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brameza.core.domain.SystemUser;
import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.ViewListeners;

public class ChangeTelActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton titleBackButton, titleHomeButton;
	private View titleBar;
	private TextView titleText;
	private TextView snoText;
	private TextView nameText;

	private Button submitButton;
	public EditText telInput;

	private RequestDispatcher requestConfig;
	private RequestParams requestParams;
	boolean submitSucceeded = false;
	boolean submitEnabled=true;

	String userId;
	SharedPreferences settings;
	SystemUser systemUser;
	
	ProgressBar loadingBar;
	ProgressDialog submitDialog;
	
	/**
	 * Created with the instance and handed to the RequestThread that onClick starts.
	 */
	Handler handler = new ChangeTelHandler(this);

	/**
	 * Accepts exactly 11 digits that start with 13 plus any digit, 15 plus any digit except 4, or
	 * 18 plus 0 or 5 to 9. The class [^4,\D] excludes '4', ',' and non-digits. For example,
	 * 13812345678 passes, while 15412345678 and 18112345678 fail. A null argument makes matcher
	 * throw, and that is caught and returns false.
	 */
	private static boolean isValidPhone(String phone) {
		boolean isValidPhone = false;
		try {
			String expression = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

			CharSequence inputStr = phone;
			Pattern pattern = Pattern.compile(expression);
			Matcher matcher = pattern.matcher(inputStr);
			if(matcher.matches()){
				isValidPhone = true;
			}
		} catch (Exception e) {
			isValidPhone = false;
		}
		return isValidPhone;
	}
	
	public void onClick(View v) {
		String phone;
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
			
			
		case R.id.bt_tel_submmit:
			phone = ChangeTelActivity.this.telInput.getText().toString().trim();
			// The input is checked in this order: not empty, not the text "null" in any case,
			// valid per isValidPhone, then length 11. Anything that fails gets the long error
			// toast in the else branch.
			if ((phone != null) && (!phone.equals("")) && (!phone.equalsIgnoreCase("null")) && (isValidPhone(phone)) && phone.length() == 11) {
				
				// If the number equals the stored phone, a toast is shown and the method returns
				// without sending a request. getPhone() must not be null.
				if (systemUser.getPhone().equals(phone)) {
					Toast.makeText(ChangeTelActivity.this, "手机号码未修改，无需执行绑定", Toast.LENGTH_LONG).show();
					return;
				}
				
				final String userId = this.userId;
				try{
					loadingBar.setVisibility(View.VISIBLE);
					// The spinner dialog is only created while the activity is not finishing,
					// since a dialog cannot be shown on a closing window.
					if (!isFinishing()) {
						submitDialog = new ProgressDialog(this);
						submitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						submitDialog.setMessage("正在提交中，请稍后...");
						submitDialog.show();
					}
					
					requestConfig = new RequestDispatcher(MyApplication.getServerUrl());
					requestParams = new RequestParams();
					requestParams.setUserId(userId);
					requestParams.setReceiver(phone);
					// The session token from BaseActivity is sent as the school id.
					requestParams.setSchoolId(getSessionToken());
					requestParams.setAction("submitTel");
					// The reply goes to handler, which is responsible for closing submitDialog
					// and hiding loadingBar.
					loadThread = new RequestThread(handler, requestParams);
					((RequestThread) loadThread).execute(requestConfig,this);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ChangeTelActivity.this, ChangeTelActivity.this
									.getResources().getString(R.string.schoolcard_jsondate_error),
							Toast.LENGTH_SHORT).show();
				}
				
			} else {
				Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
			}
			break;
			
		// Tapping the phone field clears its hint.
		case R.id.et_tel:
			telInput.setHint("");
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_submitel);

		titleBar = findViewById(R.id.title_account);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		snoText = (TextView) findViewById(R.id.tv_tel_sno);
		nameText = (TextView) findViewById(R.id.tv_tel_name);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		// The loading bar is the one inside the title bar, not one from the page body.
		loadingBar = (ProgressBar) titleBar.findViewById(R.id.bar2);
		// The home button is hidden but still gets the click listener, and its id has no case in
		// onClick, so its clicks do nothing.
		titleHomeButton.setVisibility(View.GONE);
		telInput = (EditText) findViewById(R.id.et_tel);
		submitButton = (Button) findViewById(R.id.bt_tel_submmit);

		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		telInput.setOnClickListener(this);
		
		// The back, home and submit buttons share the touch listener from ViewListeners.
		titleBackButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleHomeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		submitButton.setOnTouchListener(ViewListeners.secondTouchListener);
	
		titleText.setText("手机设置");
	
		
		// userId defaults to the empty string if the "userId" key was never saved.
		settings = getSharedPreferences("setting", Context.MODE_PRIVATE);
		userId = settings.getString("userId", "");
		
		// A SystemUser must already be stored under "systemUser", because the next lines read its
		// fields without a null check.
		systemUser = (SystemUser) ((MyApplication) getApplication()).getExtra("systemUser");
		
		snoText.setText(systemUser.getSno());
		nameText.setText(systemUser.getName());
		telInput.setText(systemUser.getPhone());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the slide animation, and the event still reaches
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
