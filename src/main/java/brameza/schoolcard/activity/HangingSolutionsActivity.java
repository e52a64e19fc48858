/*
 * Screen for unhanging the campus card. The card number is filled in from getCardNo, and the user
 * enters the password. Submitting starts a HangingSolutionsTask only when both fields are
 * non-empty and no submission is pending. isSubmitting blocks repeat submissions until
 * resetSubmitting clears it. Leaving by the back button or the back key plays the same slide-back
 * animation.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import brameza.util.StringUtils;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class HangingSolutionsActivity extends BaseActivity implements
		View.OnClickListener {

	private View titleBar;
	private Button submitButton;
	private ImageButton titleBackButton,titleHomeButton;
	private EditText cardNumberEdit;
	private TextView titleText;
	EditText cardPasswordEdit;
	/**
	 * Set when a task starts. Cleared only through resetSubmitting.
	 */
	boolean isSubmitting = false;

	/**
	 * Lets other classes allow a new submission.
	 */
	static void resetSubmitting(HangingSolutionsActivity activity) {
		activity.isSubmitting = false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// Opens MainActivity, closes this screen and slides back.
		case R.id.ib_back:
			openActivity(getApplicationContext(), MainActivity.class);
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;
		case R.id.bt_hangingsolution_hs:
			String cardNumber = cardNumberEdit.getText().toString().trim();
			String cardPassword = cardPasswordEdit.getText().toString().trim();
			// Both values are trimmed first, so a field holding only spaces counts as empty and
			// shows the error dialog.
			if (!(StringUtils.isEmpty(cardNumber))
					&& !(StringUtils.isEmpty(cardPassword))) {
				// A second tap while a task is pending only shows a toast.
				if (isSubmitting) {
					Toast.makeText(this, "正在加载.", Toast.LENGTH_SHORT).show();
				} else {
					isSubmitting = true;
					// The password field stops taking focus while the task runs.
					setViewFocusable(cardPasswordEdit, false);
					String[] taskParams = { "" };
					new HangingSolutionsTask(this, this, cardNumber,
							cardPassword).execute(taskParams);
				}
			} else {
				showAlertDialog("校园卡解挂", "账号密码不能为空",
						R.drawable.schoolcard_error);
			}
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.schoolcard_hangingsolutions);
		titleBar = findViewById(R.id.title_hangingsolution);
		titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		titleBackButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		titleHomeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);
		cardNumberEdit = ((EditText) findViewById(R.id.et_hangingsolution_cardnum));
		cardPasswordEdit = ((EditText) findViewById(R.id.et_hangingsolution_cardpwd));
		submitButton = ((Button) findViewById(R.id.bt_hangingsolution_hs));
		titleBackButton.setOnClickListener(this);
		titleHomeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		titleBackButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleHomeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		submitButton.setOnTouchListener(ViewListeners.secondTouchListener);
		titleText.setText("校园卡解挂");
		// The card number field starts with the number returned by getCardNo.
		cardNumberEdit.setText(getCardNo());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same slide-back animation as the back button,
		// and the key still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
