/*
 * Password-change screen: onCreate fills in the student's name and number from the base activity
 * and routes clicks on the back, home and confirm buttons to onClick. A confirm tap locks the form
 * before any work starts. It sets requesting, shows a spinner dialog and makes the three password
 * fields unfocusable. It then reads userId from the "setting" preferences and starts the thread
 * with this activity. The fields result, progressDialog, requesting and the EditTexts are
 * package-visible, so same-package types such as ModifySPwdThread and ModifySPwdHandler can reach
 * them.
 */
package brameza.schoolcard.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import brameza.core.domain.ComResult;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

/**
 * Password-change screen. The confirm button starts a ModifySPwdThread on a background thread, and
 * its result comes back through the handler.
 */
public class ModifySPwdActivity extends BaseActivity implements
		OnClickListener {
	
	private TextView studentNameView;
	private TextView studentNumberView;
	private Button checkButton;
	private ImageButton backButton;
	private ImageButton homeButton;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	ProgressDialog progressDialog;
	private TextView titleText;
	private View titleBar;
	
	/**
	 * Package-visible slot for a ComResult; onClick and onCreate never read or write it.
	 */
	ComResult result;
	/**
	 * Built in the field initializer, so it already exists before onCreate and before any thread
	 * can be started.
	 */
	Handler handler = new ModifySPwdHandler(this);
	/**
	 * Submit guard: set true on confirm, and nothing in this class sets it back to false.
	 */
	boolean requesting = false;

	@Override
	public void onClick(View v) {
		String userId;
		switch (v.getId()) {
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		case R.id.ib_back:
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.bt_modifypassword_check:
			// While a request is marked in flight, another confirm tap only shows a toast, so no
			// second thread is started.
			if (requesting) {
				Toast.makeText(this, "正在加载...", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			requesting = true;
			// A new dialog is made for each submit and kept in a field rather than a local, so it
			// stays reachable after onClick returns.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在传输数据请耐心等待...");
			progressDialog.show();
			// Stops the password text from being edited while the request runs; setViewFocusable
			// is inherited, not declared here.
			setViewFocusable(oldPasswordEdit, false);
			setViewFocusable(newPasswordEdit, false);
			setViewFocusable(confirmPasswordEdit, false);
			SharedPreferences prefer = this
					.getSharedPreferences("setting", MODE_PRIVATE);
			// With no stored userId this yields an empty string, which is passed to the thread
			// unchanged.
			userId = prefer.getString("userId", "");
			ModifySPwdThread modifyThread = new ModifySPwdThread(this, userId);
			modifyThread.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_modifyspwd);
		titleBar = findViewById(R.id.title_modifypwd);
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) findViewById(R.id.ib_home);
		// The home button is hidden, so on this screen its ib_home branch in onClick can't be
		// triggered from it.
		homeButton.setVisibility(View.GONE);
		studentNameView = (TextView) findViewById(R.id.tv_modifypassword_studentname);
		studentNumberView = (TextView) findViewById(R.id.tv_modifypassword_studentnumber);
		oldPasswordEdit = (EditText) findViewById(R.id.et_modifypassword_oldpwd);
		newPasswordEdit = (EditText) findViewById(R.id.et_modifypassword_newquerypwd);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_modifypassword_ensurequerypwd);
		checkButton = (Button) findViewById(R.id.bt_modifypassword_check);
		studentNameView.setText(this.getUserName());
		studentNumberView.setText(this.getSno());
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		checkButton.setOnClickListener(this);
		// All three buttons share the same static touch listener from ViewListeners.
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		checkButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleText.setText("密码设置");

	}

}
