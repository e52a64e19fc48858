/*
 * Stores the function catalog in the Function table. The table is created when the service is
 * built, and its whole contents are replaced whenever saveList gets a non-empty list.
 */
package brameza.schoolcard.service;

import android.content.Context;
import android.util.Log;

import java.util.List;

import brameza.core.domain.Function;

/**
 * 功能服务
 */
public final class FunctionService extends DataGateway {
	@SuppressWarnings("unused")
	private final Context context;
	private final String tableName = "Function";

	public FunctionService(Context context) {
		super("Function", context);
		this.context = context;
		createTableIfMissing("CREATE TABLE Function (ID integer primary key AUTOINCREMENT, Code text,Name text,IconName text, IsDisplay text,IsEnable text,IsNeedLogin text,ParentID text,Orders int,Paras text,IsNeedPermission text,CreateTime text)");
	}

	public final void saveList(List list) {
		// A null or empty list leaves the stored functions as they are instead of wiping them.
		if (list == null || list.size() <= 0) {
			return;
		}
		// Clearing first makes the table end up holding just the given list. Each element must be
		// a Function, or the cast throws partway through, after the clear.
		dao.clearTable();
		for (int i = 0; i < list.size(); i++) {
			insert((Function) list.get(i));
			Log.i("FunctionService", list.get(i).toString());
		}
	}
}
