/*
 * Shows the platform notification content layout and does no other setup.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;

public class PlatformNotification_ContentActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schoolcard_platformnotification_content);	
	}
}
