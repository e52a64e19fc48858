/*
 * Binds a BaseDao for one table to the school database by installing a SchoolDbHelper once
 * constructed.
 */
package brameza.schoolcard.db;

import android.content.Context;

import brameza.core.db.BaseDao;

/**
 * 学校卡-数据库操作
 * 
 */
public final class SchoolDao extends BaseDao {

	public SchoolDao(String table, Context context) {
		super(table, context);
		setHelper(new SchoolDbHelper(context));
	}
}
