/*
 * Date helpers built on a Calendar in the default zone and locale; offsetDate only delegates to
 * getDateOffset.
 */
package brameza.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期方法
 */
public final class DateUtils {

	/**
	 * 今天加 days 天的日期，格式与日历控件相同（yyyy-M-d）
	 */
	public static String getDateOffset(int days) {
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over months and years, and a negative days value goes back.
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyy-M-d").format(calendar.getTime());
	}

	public static String offsetDate(int days) {
		return getDateOffset(days);
	}
}
