/*
 * Opens the local school-card SQLite database at schema version 4. It migrates older databases one
 * step at a time by adding columns to MyCardMessageInfo.
 */
package brameza.schoolcard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import brameza.core.db.DatabaseHelper;

/**
 * 学校本地数据库
 * 
 */
public final class SchoolDbHelper extends DatabaseHelper {

	private static String dbName = "brameza_schoolcard.db";
	/**
	 * Raising this number makes the platform call onUpgrade on existing databases with the stored
	 * and new versions.
	 */
	private static int version = 4;

	public SchoolDbHelper(Context context) {
		super(context, dbName, version);
	}

	@Override
	public final void onCreate(SQLiteDatabase database) {
		super.onCreate(database);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		System.out.println((new StringBuilder("oldVersion----------->"))
				.append(oldVersion).toString());
		System.out.println((new StringBuilder("newVersion----------->"))
				.append(newVersion).toString());
		// 逐级升级，某一步失败则不再继续后面的步骤
		if (oldVersion <= newVersion) {
			// Version 1 needs no schema change, so it only advances to 2; an upgrade from 1 to 4
			// then falls through the 2 and 3 steps in the same call.
			if (oldVersion == 1) {
				oldVersion++;
			}
			if (oldVersion == 2) {
				try {
					// 执行更新语句
					db.execSQL("ALTER table MyCardMessageInfo ADD COLUMN  UserID text");
					// From oldVersion 2, a successful ALTER makes it 3, so the MessageID step
					// below also runs in this call.
					oldVersion++;
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			// No increment follows this step, since version 3 is the last one handled here.
			if (oldVersion == 3) {
				try {
					db.execSQL("ALTER table MyCardMessageInfo ADD COLUMN  MessageID text");
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

}
