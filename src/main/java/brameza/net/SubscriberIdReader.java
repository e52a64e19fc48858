/*
 * Reads the subscriber ID of the first SIM and tries three reflective ways to get a second one. It
 * returns either the first value alone or both joined by a comma.
 */
package brameza.net;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 取得双卡手机的IMSI号
 */
public final class SubscriberIdReader {

	public static String getSubscriberIds(Context ctx) {
		// Slot 0 comes from the standard getSubscriberId and may itself be null; slot 1 is filled
		// by the fallbacks below.
		final String[] imsi = new String[2];
		try {
			TelephonyManager phonemgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imsi[0] = phonemgr.getSubscriberId();
			try {
				// First fallback: a getSubscriberIdGemini(int) method on the manager's class,
				// asked for slot 1; any failure, including the method being absent, leaves null.
				Method myMethod = phonemgr.getClass().getDeclaredMethod("getSubscriberIdGemini",
						new Class[] { int.class });
				myMethod.setAccessible(true);
				imsi[1] = (String) myMethod.invoke(phonemgr, new Object[] { 1 });
			} catch (Exception e) {
				imsi[1] = null;
			}
			if (imsi[1] == null || "".equals(imsi[1])) {
				try {
					// Second fallback, used only if slot 1 is still null or empty: asks
					// PhoneFactory for the service name of phone 1 and reads getSubscriberId from
					// that manager.
					Class phoneFactory = Class.forName("com.android.internal.telephony.PhoneFactory");
					Method getServiceName = phoneFactory.getMethod("getServiceName",
							new Class[] { String.class, int.class });
					String bindstr = (String) getServiceName.invoke(phoneFactory, new Object[] { "phone", 1 });
					TelephonyManager phonemgr2 = (TelephonyManager) ctx.getSystemService(bindstr);
					imsi[1] = phonemgr2.getSubscriberId();
				} catch (Exception e) {
					imsi[1] = null;
				}
			}
			if (imsi[1] == null || "".equals(imsi[1])) {
				try {
					// Last fallback reads getSimSerialNumber(1), so slot 1 may hold a SIM serial
					// number rather than a subscriber ID.
					Method myMethod = phonemgr.getClass().getDeclaredMethod("getSimSerialNumber",
							new Class[] { int.class });
					myMethod.setAccessible(true);
					imsi[1] = (String) myMethod.invoke(phonemgr, new Object[] { 1 });
				} catch (Exception e) {
					imsi[1] = null;
				}
			}
		} catch (java.lang.IllegalArgumentException e) {
		}
		// For example, values A and B give A,B. An empty or null second value gives A alone, which
		// is null when the first read was null.
		if (imsi[1] != null && !"".equals(imsi[1])) {
			return imsi[0] + "," + imsi[1];
		} else {
			return imsi[0];
		}
	}
}
