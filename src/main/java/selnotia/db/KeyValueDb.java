/*
 * Stores string values under string keys in one SQLite table, system_info, kept in its own
 * database file inside a subdirectory obtained from FileIO. The constructor only fixes the file
 * path. insert, update and getValue each call open(), run one statement and close the handle
 * again, so no connection is held between calls. open() builds the table only when the file did
 * not exist before the call. save() chooses between insert and update by first reading the key
 * through getValue. Failures are logged and turned into false or null rather than thrown.
 */
package selnotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import selnotia.util.FileIO;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import java.io.File;

public class KeyValueDb {
	/**
	 * Log tag used by getValue's error path.
	 */
	public static String tag = "SdKeyValueDb-TAG";
	Context context = null;
	private String dbDirName = "ibg_db";
	private String dbFileName = "ibg_kv.db";
	String dbPath = null;

	/**
	 * Only computes the path, the FileIO subdirectory plus "/" plus dbFileName. No file or table
	 * is created until the first open().
	 */
	public KeyValueDb(Context c) {
		this.context = c;
		FileIO fileIO = new FileIO(context);
		String dbDir = fileIO.getKindSubDir(dbDirName);
		dbPath = dbDir + "/" + this.dbFileName;

	}

	/**
	 * The exists check runs before createNewFile, which is what makes createTable run only on
	 * first use. Returns null if file creation or opening throws. The caller owns the returned
	 * handle and must close it.
	 */
	protected SQLiteDatabase open() {
		SQLiteDatabase db = null;
		try {
			File f = new File(dbPath);
			if (f != null && (!f.exists())) { // 文件不存在，则创建表
				f.createNewFile();
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
				createTable(db);
			} else {
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			db = null;
		}
		return db;
	}

	/**
	 * The string holds two statements, the table and an index on (key_name, info_value), and is
	 * run through SelnotiaDbHelper.execStatements. key_name is the primary key, so each key has at
	 * most one row.
	 */
	public void createTable(SQLiteDatabase db) {
		String create_system_info = "CREATE TABLE if not exists [system_info] "
				+ "([key_name] VARCHAR(20) NOT NULL PRIMARY KEY , "
				+ " [info_value] VARCHAR(32) NOT NULL, "
				+ " [int_value] INTEGER, " + " [json_info] TEXT, "
				+ "[etc0] INTEGER default 0, " + "[etc1] VARCHAR(10));"
				+ "CREATE INDEX IF NOT EXISTS [unique_key_value] "
				+ "ON [system_info] ([key_name],[info_value]);";

		SelnotiaDbHelper.execStatements(db, create_system_info);
	}

	/**
	 * Returns false for a null or empty key or value. A null json_data is stored as "". Key and
	 * value are escaped and spliced into the SQL, while json_data is bound as a parameter.
	 * Inserting an existing key breaks the primary key, which is logged and returns false.
	 */
	public boolean insert(String keyName, String value, String json_data) {
		SQLiteDatabase db = null;
		boolean ret = false;
		if (keyName == null || value == null || keyName.length() == 0
				|| value.length() == 0) {
			return ret;
		}
		try {

			if (json_data == null) {
				json_data = "";
			}

			String sql = "insert into system_info(key_name, info_value,json_info) values('"
					+ StringUtil.escapeSql(keyName)
					+ "','"
					+ StringUtil.escapeSql(value)
					+ "', ? );";

			db = open();
			db.execSQL(sql, new Object[] { json_data });
			if (db != null) {
				db.close();
			}

			ret = true;

		} catch (Exception e) {
			Logger.log("error", e.getMessage() + "");
			if (db != null) {
				db.close();
			}
		}

		return ret;
	}

	/**
	 * Returns null for an empty key, a missing key or a failed query. A null result therefore does
	 * not tell absence apart from error.
	 */
	public String getValue(String keyName) {
		String ret = null;

		Cursor cr = null;
		SQLiteDatabase db = null;
		try {
			if (keyName == null || keyName.length() == 0) {
				return ret;
			}
			String sql = "select info_value from system_info where key_name='"
					+ StringUtil.escapeSql(keyName) + "'";

			db = open();

			cr = db.rawQuery(sql, null);

			if (cr != null && cr.moveToNext()) {
				ret = cr.getString(0);
			}

			if (cr != null) {
				cr.close();
			}

			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			if (cr != null) {
				cr.close();
			}
			if (db != null) {
				db.close();
			}
			Log.e(tag, "" + (e != null ? e.getMessage() : "null"));
			ret = null;
		}
		return ret;
	}

	/**
	 * Returns true even when no row has the key, since execSQL does not report affected rows.
	 */
	public boolean update(String keyName, String value, String json_data) {

		SQLiteDatabase db = null;
		boolean ret = false;
		if (keyName == null || value == null || keyName.length() == 0
				|| value.length() == 0) {
			Logger.log("updateRecord", "input error!");
			return ret;
		}
		try {
			if (json_data == null) {
				json_data = "";
			}
			keyName = StringUtil.escapeSql(keyName);

			String sql = "update system_info set info_value='"
					+ StringUtil.escapeSql(value) + "', json_info=?"
					+ "  where key_name='" + keyName + "';";

			db = open();

			db.execSQL(sql, new Object[] { json_data });

			if (db != null) {
				db.close();
			}
			ret = true;
		} catch (Exception e) {
			Logger.log("updateRecord", e.getMessage());
			if (db != null) {
				db.close();
			}
		}

		return ret;
	}

	/**
	 * Example: on an empty table, save("a","1",null) finds no value and inserts.
	 * save("a","2",null) then finds "1" and updates. A read error also yields null and so leads to
	 * an insert attempt.
	 */
	public boolean save(String keyName, String value, String json_data) {
		if (this.getValue(keyName) == null) {
			return this.insert(keyName, value, json_data);
		}
		return this.update(keyName, value, json_data);
	}

}
