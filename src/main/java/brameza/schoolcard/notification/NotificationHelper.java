/*
 * Posts one status-bar notification with sound, lights and auto-cancel. Tapping it opens the given
 * activity with the notification id in the "id" extra. Both message handlers call it.
 */
package brameza.schoolcard.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import brameza.schoolcard.activity.R;

// 在通知栏显示消息的帮助类
public final class NotificationHelper {

	/**
	 * Reassigned from the context on every call.
	 */
	private static NotificationManager notificationManager;

	public static void showNotification(Context context, Class classType,
			int notificationId, String ticker, String contentTitle,
			String contentMsg) {
		// NotificationManager is System Service
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Instantiate the Notification
		Notification notification = new Notification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.defaults = notification.defaults
				| Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
		// Define the Notification's expanded message and Intent
		int icon = R.drawable.mynews_push_icon2;
		notification.icon = icon;
		notification.tickerText = ticker;
		notification.when = System.currentTimeMillis();
		// The activity gets notificationId back as the int extra "id".
		Intent intent = new Intent(context, classType);
		intent.putExtra("id", notificationId);
		// PendingIntent代表拥有原始intent的数据和执行intent的权限
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		// With request code 0 and no flags, intents that differ only in their extras count as the
		// same PendingIntent, so an existing one for this activity is returned as it was.
		notification.contentIntent = pendingIntent;
		// Title and text are set only through the extras bundle.
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, contentTitle);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, contentMsg);
		// A later call with the same notificationId replaces the shown notification.
		notificationManager.notify(notificationId, notification);
	}

}
