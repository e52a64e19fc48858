/*
 * Keeps one static, process-wide map; register overwrites an earlier entry for the same table, and
 * resolveModelClass returns null for an unregistered table.
 */
package brameza.core.db;

import java.util.HashMap;
import java.util.Map;

/**
 * 表名与实体类名的对应关系，BaseDao 查询时据此创建实体
 */
public final class DomainRegistry {

	private static final Map<String, String> models = new HashMap<String, String>();

	public static void register(String tableName, String className) {
		models.put(tableName, className);
	}

	public static String resolveModelClass(String tableName) {
		return models.get(tableName);
	}
}
