/*
 * Robolectric tests of BaseDao and DatabaseHelper. The first test inserts one Function twice and
 * reads it back by reflection once DomainRegistry maps the table to Function. The second opens the
 * MyCardMessageInfo table at an older version and then at a newer one, and checks which columns
 * each upgrade path adds.
 */
package brameza.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brameza.core.domain.Function;
import brameza.schoolcard.db.SchoolDbHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void insertAndQueryByReflectionThroughTheRegistry() {
		BaseDao dao = new BaseDao("Menu", context);
		dao.setHelper(new DatabaseHelper(context, "dao.db", 1));
		dao.createTable("CREATE TABLE Menu (ID integer primary key AUTOINCREMENT, Code text,Name text,IconName text,"
				+ " IsDisplay text,IsEnable text,IsNeedLogin text,ParentID text,Orders int,Paras text,"
				+ "IsNeedPermission text,CreateTime text)");
		Function faq = new Function(9, 0, "Faq", true, false, true, "icon_faq", 17, null, "常见问题", false);
		// Row ids come from AUTOINCREMENT, 1 and then 2, and no unique constraint stops the same
		// object from being inserted twice.
		assertEquals(1, dao.insert(faq));
		assertEquals(2, dao.insert(faq));

		// Before Menu is registered, query returns an empty list even though two matching rows
		// exist.
		assertTrue(dao.query("Code='Faq'", "ID").isEmpty());
		// The registry is static, so this entry stays in place for the rest of the JVM.
		DomainRegistry.register("Menu", Function.class.getName());
		List rows = dao.query("Code='Faq'", "ID desc");
		assertEquals(2, rows.size());
		// With "ID desc" the row with id 2 comes first; the values read back include null for
		// Paras and the text "false" for IsNeedPermission.
		Function row = (Function) rows.get(0);
		assertEquals(2, row.getID());
		assertEquals("常见问题", row.getName());
		assertEquals("icon_faq", row.getIconName());
		assertTrue(row.getIsEnable());
		assertFalse(row.getIsDisplay());
		assertTrue(row.getIsNeedLogin());
		assertEquals(17, row.getOrders());
		assertNull(row.getParas());
		assertEquals("false", row.getIsNeedPermission());
		assertEquals(faq.getCreateTime(), row.getCreateTime());
	}

	@Test
	public void upgradeAddsTheMessageColumnsStepByStep() {
		// From version 1 or 2 both UserID and MessageID are added, and from version 3 only
		// MessageID, so the step from 3 adds MessageID and an earlier step adds UserID.
		assertEquals(Arrays.asList("ID", "UserID", "MessageID"), upgraded("from1.db", 1, 4, "ID integer"));
		assertEquals(Arrays.asList("ID", "UserID", "MessageID"), upgraded("from2.db", 2, 4, "ID integer"));
		assertEquals(Arrays.asList("ID", "MessageID"), upgraded("from3.db", 3, 4, "ID integer"));
		// a failed step stops the later ones
		assertEquals(Arrays.asList("ID", "UserID"), upgraded("failed.db", 2, 4, "ID integer, UserID text"));

		// Creating the file at version 2 first makes SchoolDbHelper take the upgrade path instead
		// of onCreate.
		DatabaseHelper old = new DatabaseHelper(context, "brameza_schoolcard.db", 2);
		old.execSql("CREATE TABLE MyCardMessageInfo (ID integer)");
		SQLiteDatabase db = new SchoolDbHelper(context).getWritableDatabase();
		assertEquals(Arrays.asList("ID", "UserID", "MessageID"), columns(db));
	}

	/**
	 * Each call uses its own file so versions do not mix; reopening at to makes SQLiteOpenHelper
	 * upgrade from from.
	 */
	private List<String> upgraded(String file, int from, int to, String columns) {
		new DatabaseHelper(context, file, from).execSql("CREATE TABLE MyCardMessageInfo (" + columns + ")");
		return columns(new DatabaseHelper(context, file, to).getWritableDatabase());
	}

	/**
	 * Closes both the cursor and the database, so a later helper on the same file opens it fresh;
	 * names come back in the table's column order.
	 */
	private static List<String> columns(SQLiteDatabase db) {
		Cursor cursor = db.rawQuery("select * from MyCardMessageInfo", null);
		List<String> names = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
		cursor.close();
		db.close();
		return names;
	}
}
