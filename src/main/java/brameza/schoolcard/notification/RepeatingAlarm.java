/*
 * Schedules a service to be started repeatedly through AlarmManager, first at once and then every
 * intervalSeconds; 60 becomes 60000 ms. ELAPSED_REALTIME alarms do not wake a sleeping device.
 */
package brameza.schoolcard.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

// 定时任务帮助类
public final class RepeatingAlarm
{
	public static void scheduleRepeating(Context context,
			int intervalSeconds, Class<?> cls, String customAction)
	{
		// 获得闹钟服务
		AlarmManager alramManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// 设置我们要调用的Intent
		Intent intent = new Intent(context, cls);
		intent.setAction(customAction);
		// Request code 0 with FLAG_UPDATE_CURRENT: a second call for the same class and action
		// matches this PendingIntent, and setRepeating then replaces the earlier alarm.
		PendingIntent carrier = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置alramManager的开启时间，和重复执行的间隔（intervalSeconds以秒计）
		alramManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), intervalSeconds * 1000,
				carrier);
	}
}
