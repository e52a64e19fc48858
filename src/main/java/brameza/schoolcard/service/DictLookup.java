package brameza.schoolcard.service;

import brameza.schoolcard.util.FunctionCatalog;

/**
 * 数据点查找器
 */
public final class DictLookup {

	/**
	 * Returns the activity class of the first catalog entry whose key equals code, or an empty
	 * string when none matches.
	 */
	public static String getActivityClass(String code) {

		String className = "";
		for (FunctionCatalog item : FunctionCatalog.getAll()) {
			if (item.getKey().equals(code)) {
				className = item.getActivityClass();
				break;
			}
		}
		return className;
	}

	/**
	 * Also matches on key, and returns "" when no entry matches.
	 */
	public static String getValue(String code) {

		String value = "";
		for (FunctionCatalog item : FunctionCatalog.getAll()) {
			if (item.getKey().equals(code)) {
				value = item.getValue();
				break;
			}
		}
		return value;
	}
}
