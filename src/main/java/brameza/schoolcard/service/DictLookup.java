package brameza.schoolcard.service;

import brameza.schoolcard.util.FunctionCatalog;

/**
 * 数据点查找器
 */
public final class DictLookup {

	/**
	 * Returns the label of the first catalog entry whose key equals type, or an empty string when
	 * none matches.
	 */
	public static String getLabel(String type) {

		String name = "";
		for (FunctionCatalog item : FunctionCatalog.getAll()) {
			if (item.getKey().equals(type)) {
				name = item.getLabel();
				break;
			}
		}
		return name;
	}

	/**
	 * Also matches on key, not label, and returns "" when no entry matches.
	 */
	public static String getValue(String name) {

		String type = "";
		for (FunctionCatalog item : FunctionCatalog.getAll()) {
			if (item.getKey().equals(name)) {
				type = item.getValue();
				break;
			}
		}
		return type;
	}
}
