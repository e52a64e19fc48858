/*
 * Wraps an SQLiteOpenHelper so each write call opens the writable database, runs one statement and
 * closes it again, keeping the open handle in a shared field. queryRows differs: it leaves the
 * database open because its returned Cursor reads from it, and the caller closes the cursor.
 * onCreate creates no tables; tables come from callers running SQL through execSql. onUpgrade adds
 * columns to MyCardMessageInfo one version at a time.
 */
package brameza.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds whichever handle openReadable or openWritable got last; closeDatabase closes that one.
     */
    private SQLiteDatabase database;

    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * 插入
     */
    public final long insertRow(String table, ContentValues values) {
        openWritable();
        long returnCode = database.insert(table, null, values);
        closeDatabase();
        return returnCode;
    }

    /**
     * 查询
     */
    public final Cursor queryRows(String table, String[] columns, String selection, String orderBy) {
        System.out.println();
        openReadable();
        // The selection is raw SQL with no bound arguments, and grouping and having are not used.
        return database.query(table, columns, selection, null, null, null, orderBy);
    }

    public final void openReadable() {
        database = this.getReadableDatabase();
    }

    /**
     * 删除
     */
    public final boolean deleteRows(String table) {
        openWritable();
        // A null where clause deletes every row; the result is true only if at least one was
        // deleted.
        boolean returnCode = database.delete(table, null, null) > 0;
        closeDatabase();
        return returnCode;
    }

    /**
     * 修改
     */
    public final boolean updateRows(String table, ContentValues values, String selection) {
        openWritable();
        int returnCode = database.update(table, values, selection, null);
        closeDatabase();
        // True only when at least one row matched the selection.
        return returnCode > 0;
    }

    public final void openWritable() {
        database = this.getWritableDatabase();
    }

    /**
     * 用来执行一些查询，修改，删除，create table
     */
    public final void execSql(String sql) {
        openWritable();
        database.execSQL(sql);
        closeDatabase();
    }

    /**
     * 关闭数据库
     */
    public final void closeDatabase() {
        // Skips the close when nothing was opened yet or the handle is already closed.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * 检查表是否存在
     */
    public final boolean tableExists(String tableName) {
        // Counts sqlite_master entries of type table whose name equals the trimmed name; a null
        // name or any exception gives false.
        boolean flag = false;
        if (tableName != null) {
            try {
                openReadable();
                String sql = "select count(1) as c from sqlite_master where type ='table' and name =? ";
                Cursor cursor = database.rawQuery(sql, new String[] { tableName.trim() });
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        flag = true;
                    }
                }
                cursor.close();
                closeDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("AbstractDbHelper", "DataOpenHelper-->onCreate");
    }

    /**
     * Steps oldVersion up one version per block, so each change runs once and in order. From 1 to
     * 3: version 1 needs no change, version 2 adds UserID, and version 3 adds MessageID. If the
     * UserID statement throws, oldVersion stays 2 and the MessageID step is skipped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("oldVersion----------->" + oldVersion);
        System.out.println("newVersion----------->" + newVersion);
        if (oldVersion <= newVersion) {
            if (oldVersion == 1) {
                oldVersion++;
            }
            if (oldVersion == 2) {
                try {
                    db.execSQL("ALTER table MyCardMessageInfo ADD COLUMN  UserID text");
                    oldVersion++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oldVersion == 3) {// 添加MessageID字段
                try {
                    db.execSQL("ALTER table MyCardMessageInfo ADD COLUMN  MessageID text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
