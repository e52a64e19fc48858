/*
 * Keeps a single function-version number in row ID 1 of the NewVesion table. The table is created,
 * and that row seeded with 0, the first time the service is built. getFunVersion reads the number
 * and saveFunVersion overwrites it, each through its own SchoolDbHelper opened and closed around
 * the call.
 */
package brameza.schoolcard.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import brameza.schoolcard.db.SchoolDbHelper;

/**
 * 最新版本服务
 */
public final class NewVersionService extends DataGateway {
	private final Context context;

	public NewVersionService(Context context) {
		super("NewVesion", context);
		this.context = context;
		// The seed insert runs only when the table was just created, so a stored version is not
		// reset. A failed seed is ignored, and later reads then return 0.
		if(!dao.tableExists()){
			String sql = "CREATE TABLE NewVesion (ID integer primary key , FunVesion int)";
			dao.createTable(sql);
			try{
				SchoolDbHelper help = new SchoolDbHelper(context);
				help.openWritable();
				ContentValues values = new ContentValues();
				values.put("ID", 1);
				values.put("FunVesion", 0);
				help.insertRow("NewVesion", values);
				help.closeDatabase();
			}catch(Exception e){}
		}
		
	}
	
	public final int getFunVersion(){
		int version = 0;
		try{
			SchoolDbHelper dbhelper = new SchoolDbHelper(context);
			dbhelper.openReadable();
			Cursor cursor = dbhelper.queryRows("NewVesion", new String[]{"FunVesion"}, "ID = '1'",null);
			// A missing row or any error leaves version at its starting 0.
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()){
					version = cursor.getInt(cursor.getColumnIndex("FunVesion"));
				}
				
			}
			cursor.close();
			dbhelper.closeDatabase();
		}catch(Exception e){}
		return version;
	}
	
	/**
	 * With no try block, database errors here reach the caller; only row ID 1 is targeted, so the
	 * seed row must exist.
	 */
	public final void saveFunVersion(int funVersion){
		SchoolDbHelper dbhelper = new SchoolDbHelper(context);
		dbhelper.openWritable();
		ContentValues values = new ContentValues();
		values.put("FunVesion", funVersion);
		dbhelper.updateRows("NewVesion", values, "ID = '1'");
		dbhelper.closeDatabase();
	}

	
}
