/*
 * Thin base class that owns one SchoolDao bound to a single table and forwards insert, query,
 * table creation and update to it. Subclasses reach the dao field directly for calls this class
 * does not wrap, such as clearing the table.
 */
package brameza.schoolcard.service;

import android.content.Context;

import java.util.List;

import brameza.core.domain.BaseModel;
import brameza.schoolcard.db.SchoolDao;

/**
 * 数据操作服务
 */
public class DataGateway {

	/**
	 * Package-private, so service subclasses in this package can use it.
	 */
	SchoolDao dao;

	public DataGateway(String table, Context context) {
		dao = new SchoolDao(table,
				context
				);
	}

	public final long insert(BaseModel model) {
		return dao.insert(model);
	}

	public final List query(String where, String orderBy) {
		return dao.query(where, orderBy);
	}

	/**
	 * The SQL is passed to createTableIfMissing, so only table-creation statements belong here.
	 */
	public final boolean createTableIfMissing(String sql) {
		return dao.createTableIfMissing(sql);
	}

	public final boolean update(BaseModel model) {
		return dao.update(model);
	}
}
