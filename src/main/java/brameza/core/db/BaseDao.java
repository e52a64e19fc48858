/*
 * Maps model objects to rows of one SQLite table by reflection. Each declared field is paired with
 * a same-named column through its get or set method, along with the shared ID, Name and CreateTime
 * columns of BaseModel. Every call goes through the DatabaseHelper passed to setHelper, so that
 * must be set first. Most failures are logged and turned into a -1 or false result rather than
 * thrown, and the row loop in query drops a row that fails.
 */
package brameza.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import brameza.util.StringUtils;
import brameza.core.domain.BaseModel;

public class BaseDao {

    /**
     * Serves both as the table acted on and as the log tag; query also passes it to DomainRegistry
     * to find the model class for each row.
     */
    private final String tableName;
    private final String logTag;
    private final Context context;

    /**
     * Null until setHelper is called; every other public method dereferences it.
     */
    private DatabaseHelper helper;

    public BaseDao(String tableName, Context context) {
        this.tableName = tableName;
        this.logTag = tableName;
        this.context = context;
    }

    /**
     * Builds the values for update. For each declared field, e.g. cardNo, it calls the public
     * getter getCardNo and stores the result's text under the field name, skipping text that
     * StringUtils.isEmpty rejects, so an update never blanks a column. A field with no getter is
     * logged and skipped, and a null getter result throws on toString, which the outer catch logs
     * before moving on.
     */
    private ContentValues toContentValues(BaseModel model) {
        ContentValues cv = new ContentValues();
        Field[] fields = model.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                try {
                    String str = name.substring(0, 1).toUpperCase() + name.substring(1);
                    Method getMethod = model.getClass().getMethod("get" + str);
                    Object value = getMethod.invoke(model);
                    String strvalue = value.toString();
                    Log.i("AbstractDataBaseService", name + "   "+strvalue);
                    if (!StringUtils.isEmpty(strvalue)) {
                        cv.put(name, strvalue);
                    }
                } catch (SecurityException e) {
                    Log.e(logTag, e.getMessage());
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    Log.e(logTag, e.getMessage());
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(logTag, ex.getMessage());
            }
        }
        // Unlike toValues, this writes the ID column, so the update rewrites it with the same
        // value the WHERE clause matches on.
        cv.put("ID", model.getID());
        cv.put("Name", model.getName());
        // A null CreateTime throws here and out of the method; update catches it and returns
        // false.
        cv.put("CreateTime", model.getCreateTime().toString());
        return cv;
    }

    /**
     * Walks the fields as toContentValues does, but for insert: a null getter result becomes an
     * empty string and is skipped, and ID is left out of the row.
     */
    private ContentValues toValues(BaseModel model) {
        ContentValues cv = new ContentValues();
        Field[] fields = model.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                String name = field.getName();
                try {
                    String str = name.substring(0, 1).toUpperCase() + name.substring(1);
                    Method getMethod = model.getClass().getMethod("get" + str);
                    Object value = getMethod.invoke(model);
                    String strvalue = "";
                    if (value != null) {
                        strvalue = value.toString();
                    }
                    Log.i("AbstractDataBaseService2", name + "   "+strvalue);
                    if (!StringUtils.isEmpty(strvalue)) {
                        cv.put(name, strvalue);
                    }
                } catch (SecurityException e) {
                    Log.e(logTag, e.getMessage());
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    Log.e(logTag, e.getMessage());
                    e.printStackTrace();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(logTag, ex.getMessage());
            }
        }
        cv.put("Name", model.getName());
        cv.put("CreateTime", model.getCreateTime().toString());
        return cv;
    }

    /**
     * 插入一条记录
     */

    public final long insert(BaseModel model) {
        // -1 covers both a thrown exception and SQLiteDatabase.insert's own failure result, so
        // callers see a single error value.
        long stat = -1;
        try {
            ContentValues cv = toValues(model);
            stat = helper.insertRow(tableName, cv);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, e.getMessage());
        }
        return stat;
    }

    /**
     * 根据条件返回所有记录
     */
    public final List query(String where, String sortStr) {

        List list = new ArrayList();
        Cursor cur = helper.queryRows(tableName, null, where, sortStr);
        while (cur.moveToNext()) {
            try {
                // The class is resolved and instantiated through its no-argument constructor once
                // per row; if that fails, only this row is dropped.
                String classname = DomainRegistry.resolveModelClass(tableName);
                Class clazz = Class.forName(classname);
                BaseModel model = (BaseModel) clazz.newInstance();
                Field[] fields = model.getClass().getDeclaredFields();
                /** 根据类成员类型取值 */
                for (Field field : fields) {
                    try {
                        String fname = field.getName();
                        String fstr = fname.substring(0, 1).toUpperCase() + fname.substring(1);
                        // getDeclaredMethod finds only setters declared on the model class itself,
                        // taking the field's own type. Each column is read as a String, so
                        // invoking the setter of a non-String field throws; that field keeps its
                        // default and the row is still added.
                        Method setMethod = model.getClass().getDeclaredMethod("set" + fstr, field.getType());
                        setMethod.setAccessible(true);
                        // getColumnIndex gives -1 for a column not in the result, and the read
                        // then throws into the catch below.
                        String value = cur.getString(cur.getColumnIndex(fname));
                        setMethod.invoke(model, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(logTag, e.getMessage());
                    }
                }
                /** 获取公共属性 */
                model.setID(cur.getInt(cur.getColumnIndex("ID")));
                model.setName(cur.getString(cur.getColumnIndex("Name")));
                model.setCreateTime(cur.getString(cur.getColumnIndex("CreateTime")));
                list.add(model);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(logTag, e.getMessage());
            }
        }
        // This is the only close here; queryRows left the database open for this cursor.
        cur.close();
        return list;
    }

    public final void setHelper(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * 检查表是否存在
     */
    public final boolean tableExists() {
        return helper.tableExists(tableName);
    }

    /**
     * 创建表
     */
    public final boolean createTable(String createSql) {
        // Drops any table of this name first, so existing rows are lost. Returns false if either
        // statement throws, e.g. for invalid createSql, and in that case the table may already be
        // dropped.
        boolean result = true;
        try {
            String delsql = "drop table if exists " + tableName;
            helper.execSql(delsql);
            helper.execSql(createSql);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            Log.e(logTag, e.getMessage());
        }
        return result;
    }

    /**
     * 检查表是否存在，不存在则创建表
     */
    public final boolean createTableIfMissing(String createSql) {
        // False means either the table already existed or creating it failed; true only when it
        // was just created.
        return tableExists() ? false : createTable(createSql);
    }

    /**
     * 清空表
     */
    public final boolean clearTable() {
        boolean result = true;
        try {
            // deleteRows reports true only when at least one row was removed, so clearing an empty
            // table returns false.
            result = helper.deleteRows(tableName);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            Log.e(logTag, e.getMessage());
        }
        return result;

    }

    /**
     * 修改一条记录
     */
    public final boolean update(BaseModel model) {
        boolean result = true;
        try {
            ContentValues cv = toContentValues(model);
            // Matches the row by ID, e.g. ID 7 gives the clause ID ='7'. Returns false when no row
            // has that ID, since updateRows reports whether any row changed.
            String where = " ID ='" + model.getID() + "'";
            result = helper.updateRows(tableName, cv, where);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
            Log.e(logTag, e.getMessage());
        }
        return result;
    }
}
