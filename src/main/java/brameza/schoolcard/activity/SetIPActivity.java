/*
 * Lets the user set the server address. The field is prefilled from the "serviceIP" entry in the
 * "setting" preferences. Saving a non-empty value stores it, opens WelcomeActivity and closes this
 * screen.
 */
package brameza.schoolcard.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

public class SetIPActivity extends BaseActivity{
	
	// Control
	EditText ipEdit;
	private Button setButton;
	private View titleLayout;
	private TextView titleView;
	private ImageButton backButton;
	private ImageButton homeButton;

	// Variable
	boolean saveEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schoolcard_setip);
		setButton = (Button)findViewById(R.id.but_setip);
		setButton.setOnClickListener(clickListener);
		titleLayout = this.findViewById(R.id.title_account);
		
		// The value is only read to prefill the field.
		SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
		ipEdit = (EditText)findViewById(R.id.edt_serverip);
		ipEdit.setText(settings.getString("serviceIP", ""));
		backButton = (ImageButton) titleLayout.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleLayout.findViewById(R.id.ib_home);
		homeButton.setVisibility(View.GONE);
		// The title view is looked up from the whole layout, not from titleLayout.
		titleView = (TextView)findViewById(R.id.tv_title);
		
		titleView.setText(getResources().getString(R.string.schoolcard_setting));
		
		backButton.setOnClickListener(clickListener);
		
	}
	/**
	 * Field initializers run during construction, before onCreate, so this listener is already set
	 * when onCreate attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_back:
				SetIPActivity.this.finish();
				SetIPActivity.this.overridePendingTransition(R.anim.push_left_back_in,
						R.anim.push_left_back_out);
				break;
			case R.id.but_setip:
				String ip = ipEdit.getText().toString().trim();
				// Input that is empty after trimming does nothing and shows no message. commit
				// writes synchronously, so the new address is stored before WelcomeActivity
				// starts.
				if(!ip.equals("")){
					SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("serviceIP", ip);
					editor.commit();
					openActivity(SetIPActivity.this,WelcomeActivity.class);
					
					finish();
				}
				break;

			default:
				break;
			}
		}
	};


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen with the slide-out animation, then still passes the event
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
		}
		return super.onKeyDown(keyCode, event);
	}
}
