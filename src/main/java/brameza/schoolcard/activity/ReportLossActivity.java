/*
 * Reports the user's campus card as lost. onCreate shows the name and card number from the base
 * activity. The loss button checks that a password was typed and that no request is running, then
 * locks the field and starts ReportLossTask with the card number and password.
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
import brameza.core.api.DataService;
import brameza.core.api2.CardService;
import brameza.schoolcard.util.MyApplication;
import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class ReportLossActivity extends BaseActivity implements View.OnClickListener {

	private View titleLayout;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton homeButton;
	private TextView nameView;
	private TextView schoolCardNumView;
	EditText pwdEdit;
	private Button lossButton;

	/**
	 * Replaced by a new CardService on each loss click, pointed at the current server URL.
	 */
	DataService lossService;
	boolean loading = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			this.finish();
			this.overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			return;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			return;

		case R.id.bt_reportloss_loss:
			lossService = new CardService(MyApplication.getServerUrl());
			// The card number is read again at click time rather than taken from the text view.
			String schoolcardNum = this.getCardNo();
			String pwd = pwdEdit.getText().toString().trim();
			
			// The empty-password check comes before the loading check, so an empty field shows the
			// alert even while a request is running.
			if(StringUtils.isEmpty(pwd)){
				showAlertDialog("校园卡挂失", "密码不能为空", R.drawable.schoolcard_error);
				return;
			}
			if (loading) {
				Toast.makeText(this, "正在加载", Toast.LENGTH_SHORT).show();
				return;
			}

			// ReportLossTask clears the flag and unlocks the field when the request ends.
			loading = true;
			setViewFocusable(pwdEdit, false);
			new ReportLossTask(this, this, schoolcardNum, pwd).execute("");
			break;

		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schoolcard_reportloss);

		titleLayout = this.findViewById(R.id.title_reportloss);
		titleView = (TextView) titleLayout.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleLayout.findViewById(R.id.ib_home);

		nameView = (TextView) findViewById(R.id.tv_reportloss_name);
		schoolCardNumView = (TextView) findViewById(R.id.tv_reportloss_schoolcardnum);
		pwdEdit = (EditText) findViewById(R.id.et_reportloss_pwd);
		lossButton = (Button) findViewById(R.id.bt_reportloss_loss);

		// The name and card number lookups are guarded. On an exception only the stack trace is
		// printed, and the text views keep what the layout gave them.
		try {
			titleView.setText("校园卡挂失");
			String name = this.getUserName();
			nameView.setText(name);
			String schoolcardNum = this.getCardNo();
			schoolCardNumView.setText(schoolcardNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		lossButton.setOnClickListener(this);

		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
		lossButton.setOnTouchListener(ViewListeners.secondTouchListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the screen with the slide-out animation, then the event is still passed to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}

}
