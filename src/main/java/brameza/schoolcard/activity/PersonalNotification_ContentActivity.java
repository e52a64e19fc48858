/*
 * Sets the notification-content layout and registers this screen with AppManager; it has no other
 * behaviour.
 */
package brameza.schoolcard.activity;

import android.os.Bundle;

import brameza.schoolcard.util.AppManager;

/**
 * @project schoolcard
 * @ClassName PersonalNotification_ContentActivity
 *            个人通知内容
 */
public class PersonalNotification_ContentActivity extends BaseActivity
{

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcard_personalnotification_content);
        AppManager.getInstance().addActivity(this);
    }
}
