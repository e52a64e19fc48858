/*
 * Placeholder screen that shows only a title bar, titled from the "HeadTitle" intent extra. Back
 * reopens MainActivity and finishes with the slide-back animation; home opens the common settings.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import brameza.schoolcard.util.SettingsNavigator;
import brameza.schoolcard.util.ViewListeners;

public class BlankActivity extends BaseActivity implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			openActivity(this, MainActivity.class);
			this.finish();
			overridePendingTransition(R.anim.push_left_back_in,
					R.anim.push_left_back_out);
			break;
		case R.id.ib_home:
			SettingsNavigator.startCommonSettings(this);
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcard_blank);

		View titleBar = findViewById(R.id.title_blank);
		TextView titleText = (TextView) titleBar.findViewById(R.id.tv_title);
		backButton = (ImageButton) titleBar.findViewById(R.id.ib_back);
		homeButton = (ImageButton) titleBar.findViewById(R.id.ib_home);

		// The starting intent must carry extras: getExtras returns null without them, and this
		// call would then throw.
		String headTitle = getIntent().getExtras().getString("HeadTitle");

		titleText.setVisibility(View.VISIBLE);
		titleText.setText(headTitle);

		backButton.setOnClickListener(this);// 允许点击
		homeButton.setOnClickListener(this);// 允许点击
		backButton.setOnTouchListener(ViewListeners.secondTouchListener);
		homeButton.setOnTouchListener(ViewListeners.secondTouchListener);
	}

}
