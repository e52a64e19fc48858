/*
 * Small string helpers for formatting cents as money, splitting on delimiter characters, and
 * parsing text. isEmpty also counts the text null as blank, and it guards isTrue and toInt.
 */
package brameza.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 字符串方法
 */

public final class StringUtils {

	private static String TRUE_TEXT = "TRUE";

	/**
	 * 按分格式化为带两位小数的字符串，非正数带负号
	 */
	public static String formatMoney(long cents) {
		String amount = "";
		if ((cents == 0) || (cents < 0)) {
			// The magnitude is cast to int here, so cents beyond int range do not keep their
			// value.
			int absvalue = (int) Math.abs(cents);
			String p = String.valueOf((int) Math.abs(cents));
			if (absvalue >= 100) {
				amount = "-" + p.substring(0, p.length() - 2) + "." + p.substring(p.length() - 2, p.length());
			} else if (absvalue < 10) {
				amount = "-0.0" + absvalue;
			} else {
				amount = "-0." + absvalue;
			}
		} else {
			String p = String.valueOf(cents);
			if (cents >= 100) {
				amount = p.substring(0, p.length() - 2) + "." + p.substring(p.length() - 2, p.length());
			} else if (cents < 10) {
				amount = "0.0" + cents;
			} else {
				amount = "0." + (int) Math.abs(cents);
			}
		}
		return amount;
	}

	/**
	 * 字符串分割
	 */
	public static List split(String input, String separator) {
		// Each character of separator is a delimiter and empty tokens are dropped, e.g. a,,b with
		// , gives [a, b]. A null separator splits on whitespace, and null input or input with no
		// tokens gives null.
		List list = null;
		if (input != null) {
			StringTokenizer st = null;
			if (separator != null)
				st = new StringTokenizer(input, separator);
			else
				st = new StringTokenizer(input);
			if (!st.hasMoreTokens())
				return null;
			list = new ArrayList();
			while (st.hasMoreTokens()) {
				list.add(st.nextToken());
			}
		}
		return list;
	}

	/**
	 * 判断是否是空串
	 */
	public static boolean isEmpty(String str) {
		// Blank after trimming and the exact text null both count as empty; NULL in capitals does
		// not.
		return (str == null) || (str.trim().length() == 0) || "null".equals(str) ? true : false;
	}

	/**
	 * 判断是否等于 True 不区分大小写
	 */
	public static boolean isTrue(String str) {
		// Matches only the word true in any letter case, with no trimming.
		return isEmpty(str) ? false : str.toUpperCase().equals(TRUE_TEXT) ? true : false;
	}

	public static int toInt(String str) {
		// Blank gives 0; other text is parsed untrimmed, so text with surrounding spaces or
		// letters throws NumberFormatException.
		return isEmpty(str) ? 0 : Integer.parseInt(str);
	}

	/**
	 * An amount typed by the user; a text that is no number, such as a lone ".", gives 0.
	 */
	public static double toAmount(String str) {
		// parseDouble trims spaces; null input throws NullPointerException, which this catch does
		// not cover.
		try {
			return Double.parseDouble(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
