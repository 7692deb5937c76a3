/*
 * Keeps the app's local SQLite store: it creates the note_list, system_info, plan_list,
 * shop_im_msg, life_items, tb_loading and tb_tjpindao tables, stores key/value settings in
 * system_info, and saves and pages shop chat messages in shop_im_msg. createTables runs both on
 * first creation and on a version change, and every CREATE uses if not exists, so an upgrade only
 * adds missing tables or indexes. Each setting and message method opens its own database handle
 * and closes it before returning on success, so callers hold no connection between calls. Setting
 * SQL is built by concatenation with quotes escaped through StringUtil.escapeSqlQuotes, message
 * inserts use bind arguments, and the message queries first check ids with
 * StringUtil.isIntegerString. saveOrUpdateSetting reads the key first and then chooses between
 * insert and update.
 */
package selnotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import selnotia.util.DataStore;
import selnotia.util.Logger;
import selnotia.util.StringUtil;

import java.util.Calendar;
import java.util.Vector;

public class SelnotiaDbHelper extends SQLiteOpenHelper {
	/**
	 * Tag passed to Log.e when getSettingValue fails.
	 */
	public static String logTag = "SelnotiaDb-TAG";
	protected Context context = null;

	public SelnotiaDbHelper(Context context) {
		// Opens selnotia.shuiji.db at schema version 10; a device holding a lower version gets
		// onUpgrade instead of onCreate.
		super(context, "selnotia.shuiji.db", null, 10);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	public Context getContext() {
		return context;
	}

	/**
	 * No table is dropped or altered here, so a column added to an existing CREATE TABLE never
	 * reaches a table that already exists; only new tables and indexes appear.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.debug("dbg", "update:" + oldVersion+" new:"+newVersion);
		createTables(db);
	}
	
	/** Runs each of the ;-separated statements in sql (execSQL runs only the first). */
	static void execStatements(SQLiteDatabase db, String sql) {
		// Java's split drops trailing empty strings, so the final ';' adds no empty statement; a
		// ';' inside a quoted literal would still split a statement, so SQL passed here must not
		// contain one.
		for (String statement : sql.split(";"))
			db.execSQL(statement);
	}

	/**
	 * The note_list, system_info, plan_list and shop_im_msg blocks each hold several statements
	 * and go through execStatements, while the single-statement tables further down call execSQL
	 * directly.
	 */
	public void createTables(SQLiteDatabase db){
		execStatements(db, "CREATE TABLE if not exists [note_list] ("
				+ "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  "
				+ "[title] VARCHAR(30) NOT NULL,  "
				+ "[content] TEXT,  "
				
				+ "[create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')),"
				+ "[edite_time] DATETIME, " + "[kind] VARCHAR(12),"
				+ "[level] INTEGER default 0,"
				+ "[json_info] TEXT," + "[net_id] INTEGER , [md5_value] VARCHAR(32),"
				+ "[etc0] INTEGER default 0, [etc1] VARCHAR(20));"
				+ "CREATE INDEX IF NOT EXISTS [unique_title] ON [note_list] ([title]);"
				+ "CREATE INDEX IF NOT EXISTS [ctime_index] ON [note_list] ([create_time]);"
				+ "CREATE INDEX IF NOT EXISTS [net_id_index] ON [note_list] ([net_id]);");


		execStatements(db, "CREATE TABLE if not exists  [note_list] ("
				+ "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  "
				+ "[title] VARCHAR(30) NOT NULL,  "
				+ "[content] TEXT,  "
				+ "[create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')),"
				+ "[edite_time] DATETIME, " + "[kind] VARCHAR(12),"
				+ "[level] INTEGER default 0,"
				+ "[json_info] TEXT," + "[net_id] INTEGER , [md5_value] VARCHAR(32),"
				+ "[etc0] INTEGER default 0, [etc1] VARCHAR(20));"
				+ "CREATE INDEX IF NOT EXISTS [unique_title] ON [note_list] ([title]);"
				+ "CREATE INDEX IF NOT EXISTS [ctime_index] ON [note_list] ([create_time]);"
				+ "CREATE INDEX IF NOT EXISTS [net_id_index] ON [note_list] ([net_id]);");

		execStatements(db, "CREATE TABLE if not exists [system_info] ("
				+ "[key_name] VARCHAR(20) NOT NULL PRIMARY KEY ,  "
				+ "[info_value] VARCHAR(32) NOT NULL,  " + "[int_value] INTEGER,  "
				+ "[json_info] TEXT, " + "[etc0] INTEGER default 0, [etc1] VARCHAR(10));"
				+ "CREATE INDEX IF NOT EXISTS [unique_key_value] ON [system_info] ([key_name],[info_value]);");

		execStatements(db, "create table if not exists [plan_list]("
				+ "[id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  "
				+ "[begin_time] TIMESTAMP not null, "
				+ "[next_time]  TIMESTAMP not null,"
				+ "[dup_style] INTEGER not null , "
				+ "[alarm_style] INTEGER not null ,   "
				+ "[content] TEXT not null,  "
				
				+ "[create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')),"
				+ "[level] INTEGER default 0,"
				+ "[json_info] TEXT," + "[net_id] INTEGER );"+
				"CREATE INDEX IF NOT EXISTS [unique_next_time] ON [plan_list] ([next_time]);"
				+ "CREATE INDEX IF NOT EXISTS [dup_style_index] ON [plan_list] ([dup_style]);"
				+ "CREATE INDEX IF NOT EXISTS [plan_net_id_index] ON [plan_list] ([net_id]);");
		
		// msg_id is the ordering key for every message query below; from is bracketed here and
		// backquoted in the later queries because it is an SQL keyword.
		execStatements(db, "CREATE TABLE if not exists [shop_im_msg] ("
				+ "[msg_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "[shop_id] INTEGER NOT NULL ,  [phone_uid] INTEGER NOT NULL,  "
				+ "[from] varchar(10)," + "[type] varchar(10)," 
				+ "[msg] TEXT," +"[save_time] INTEGER,"
				+ "[send_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')),"
				 + "[json_info] TEXT, [etc0] INTEGER default 0, [etc1] VARCHAR(10));"
				 + "CREATE INDEX IF NOT EXISTS [from_to_value] ON [shop_im_msg] ([shop_id],[phone_uid]);");


		db.execSQL("CREATE TABLE if not exists [life_items]("
				+ "[life_id] INTEGER NOT NULL PRIMARY KEY , "
				+ "[sort_id]  INTEGER NOT NULL," 
				+ "[life_name] varchar(20)," 
				+ "[keywords] varchar(60)," 
				+ "[img_id] INTEGER NOT NULL,"
				+ "[img_name] varchar(60)," 
				+ "[mod_version] INTEGER NOT NULL," 
				+ "[save_time] varchar(20),"
				+ "[save_time_i] INTEGER NOT NULL,"
				+ "[del] INTEGER NOT NULL)"
				);
	
		db.execSQL("CREATE TABLE if not exists tb_loading (img_id  INT  auto_increment PRIMARY KEY,"
	            + "img_name varchar( 150 ) NOT NULL,img_addr varchar( 500 ) NOT NULL,img_addr2  varchar( 500 ) NOT NULL);");
			
		db.execSQL("CREATE TABLE if not exists tb_tjpindao (tj_id INTEGER auto_increment PRIMARY KEY,pd_id varchar(50),pd_name varchar( 150 )," +
				"pd_img varchar( 500 ));");
		
	}

	/**
	 * A plain insert, so a key_name that already exists violates the primary key; the exception is
	 * logged and false is returned, which is why saveOrUpdateSetting picks update for stored keys.
	 */
	public boolean saveSetting(String key_name, String info_value,String json_info) {
		boolean bRet = false;

		// A null or empty key or value returns false before any database work.
		if (key_name == null || info_value == null || key_name.length() == 0 || info_value.length() == 0)
			return false;
		
		// A null json_info is stored as an empty string.
		if(json_info==null)json_info="";					 

		String sqlStr = "insert into system_info(key_name, info_value,json_info) values(" + 
		
				"'"+StringUtil.escapeSqlQuotes(key_name) + "'," + 
				"'"+StringUtil.escapeSqlQuotes(info_value) + "'," + 
				"'" + StringUtil.escapeSqlQuotes(json_info == null ? "" : json_info) + "'"+" );";

		SQLiteDatabase sdb = null;
		try {
			sdb = this.getWritableDatabase();
			sdb.execSQL(sqlStr);

			bRet = true;
		} catch (Exception e) {
			Logger.error("error", ""+			
					e.getMessage());
		} finally {
			if (sdb != null)
				sdb.close();
		}

		return bRet;
	}

	/**
	 * Has no try block, so a failure in getWritableDatabase or execSQL reaches the caller;
	 * deleting a missing key just matches no rows.
	 */
	public void deleteSetting(String key_name) {
		String sqlStr = "delete from system_info where key_name = '" + StringUtil.escapeSqlQuotes(key_name) + "'";

		SQLiteDatabase sdb = this.getWritableDatabase();
		sdb.execSQL(sqlStr);
		if (sdb != null)
			sdb.close();

	}

	/**
	 * Returns a DataStore with key_name, info_value, int_value and json_info read by position from
	 * select *, so it depends on system_info's column order. Returns null for an empty key, a
	 * missing row or any error.
	 */
	public DataStore loadSetting(String key_name) {
		if(key_name==null||key_name.length()==0)return null;
		String sqlStr = "select * from system_info where key_name='" + StringUtil.escapeSqlQuotes(key_name) + "'";
		SQLiteDatabase sdb = null;
		Cursor cursor = null;
		DataStore cv = null;

		try {
			sdb = getReadableDatabase();
			cursor = sdb.rawQuery(sqlStr, null);

			if (cursor != null) {
				// Only the first row is read; key_name is the primary key, so at most one row can
				// match.
				while (cursor.moveToNext()) {
					cv = new DataStore();

					cv.put("key_name", cursor.getString(0));
					cv.put("info_value", cursor.getString(1));
					cv.put("int_value", cursor.getInt(2));
					cv.put("json_info", cursor.getString(3));
					break;
				}
			}
			if (cursor != null)
				cursor.close();

			if (sdb != null)
				sdb.close();
		} catch (Exception e) {
			if (cursor != null)
				cursor.close();
			if (sdb != null)
				sdb.close();

			Log.e("error", "" + e.getMessage());
			cv = null;
		}

		return cv;
	}

	/**
	 * Returns only info_value; null means an empty key, no row, or a failed query, and
	 * saveOrUpdateSetting treats all three as not stored.
	 */
	public synchronized String getSettingValue(String key_name) {
        if(key_name==null||key_name.length()==0)return null;
		String sqlStr = "select info_value from system_info where key_name='" + StringUtil.escapeSqlQuotes(key_name) + "'";
		SQLiteDatabase sdb = null;
		Cursor cursor = null;
		String setting = null;

		try {
			sdb = this.getReadableDatabase();
			cursor = sdb.rawQuery(sqlStr, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					setting = cursor.getString(0);
					break;
				}
			}
			if (cursor != null)
				cursor.close();
			if (sdb != null)
				sdb.close();
		} catch (Exception e) {
			if (cursor != null)
				cursor.close();
			Log.e(logTag, "" + (e == null ? "null" : e.getMessage()));
			setting = null;
		}
		return setting;
	}

	/**
	 * Returns true whenever the UPDATE runs without error, even when no row has this key, because
	 * execSQL reports no count of affected rows; it rejects a null or empty key or value the same
	 * way saveSetting does.
	 */
	public synchronized boolean updateSetting(String key_name, String info_value,String json_info) {
		boolean bUpdate = false;
		if (key_name == null || key_name.length() == 0 || info_value == null || info_value.length() == 0) {
			Logger.debug("updateRecord", "input error!");
			return bUpdate;
		}else{
			if(json_info==null)json_info="";
			
			String keyStr = StringUtil.escapeSqlQuotes(key_name);
			String updateSql="update system_info set "+
							 "info_value='" + StringUtil.escapeSqlQuotes(info_value) + "', "+ 	
							"json_info='"+StringUtil.escapeSqlQuotes(json_info)+"'  "+
			                "where key_name='"+keyStr+"';";
			SQLiteDatabase sdb = null;

			try {
				sdb = this.getWritableDatabase();
				sdb.execSQL(updateSql);

				bUpdate = true;
			} catch (Exception e) {
				Logger.error("error", "" +
						e.getMessage());
			} finally {
				if (sdb != null)
					sdb.close();
			}
		}
		return bUpdate;
	}

	/**
	 * The read and the write both run under this object's lock, and the nested synchronized calls
	 * re-enter it. Example: the first call with key k finds no row and inserts; a second call
	 * finds the stored value and updates info_value and json_info.
	 */
	public synchronized boolean saveOrUpdateSetting(String key_name, String info_value,String json_info) {
		String setting = getSettingValue(key_name);

		if (setting == null)
			return saveSetting(key_name, info_value,json_info);
		else
			return updateSetting(key_name, info_value,json_info);
	}
	
	
	/**
	 * Keeps the text before the first newline, then passes it to StringUtil.truncateByChineseWidth
	 * with 23. brIndex must be above 0, so "Buy milk\nand eggs" is cut to "Buy milk", but "\nBuy
	 * milk" keeps all its text before truncation.
	 */
	public static final String firstLineTitle(String title){
		if(title==null)return null;
		else{
			int brIndex=title.indexOf("\n");
			if(brIndex>0){
				title=title.substring(0, brIndex);
			}
			
			title=StringUtil.truncateByChineseWidth(title, 23);
			
			return title;
		}	
	}
	
	
	/**
	 * Values go in as bind arguments, so quotes in msg need no escaping; msg_id comes from
	 * AUTOINCREMENT and save_time is the current time in whole seconds since the epoch.
	 */
	public boolean insertShopMessage(String shop_id, String phone_uid, String msg, String from, String type,
			String json_info) {
		boolean bRet = false;

		String sqlStr = null;
		SQLiteDatabase sdb = null;
		// Null ids, an empty msg or an empty from return false; a null type or json_info becomes
		// an empty string.
		if (shop_id == null || phone_uid == null || msg == null || msg.length() == 0 || from == null
				|| from.length() == 0)
			return false;

		if(json_info==null)json_info="";
		if(type==null)type="";
		
		try {
			sqlStr = "insert into shop_im_msg(shop_id,phone_uid,`from`,msg,type,json_info,save_time) values(?,?,?,?,?,?,?)";

			sdb = this.getWritableDatabase();
			sdb.execSQL(sqlStr, new Object[] { shop_id, phone_uid, from, msg, type, json_info,
					Calendar.getInstance().getTimeInMillis() / 1000 });
			bRet = true;
		} catch (Exception e) {
			Logger.debug("updateRecord", ""+e.getLocalizedMessage());
		} finally {
			if (sdb != null)
				sdb.close();
		}
		return bRet;
	}
	
	/**
	 * The caller supplies msg_id and save_time; a msg_id that is already stored breaks the primary
	 * key, the error is logged, and false is returned. save_time is not checked for null.
	 */
	public boolean insertShopMessageWithId( String msg_id,String shop_id, String phone_uid, String msg, String from, String type,
			String json_info,String save_time) {
		boolean bRet = false;

		String sqlStr = null;
		SQLiteDatabase sdb = null;
		
		if (msg_id==null||shop_id == null || phone_uid == null || msg == null || msg.length() == 0 || from == null
				|| from.length() == 0)
			return false;

		if(json_info==null)json_info="";
		if(type==null)type="";
		
		try {
			sqlStr = "insert into shop_im_msg(msg_id,shop_id,phone_uid,`from`,msg,type,json_info,save_time) values(?,?,?,?,?,?,?,?)";

			sdb = this.getWritableDatabase();
			sdb.execSQL(sqlStr, new Object[] { msg_id, shop_id, phone_uid, from, msg, type, json_info, save_time });
			bRet = true;
		} catch (Exception e) {
			Logger.debug("updateRecord", ""+
					(e!=null?e.getMessage():"null"));
		} finally {
			if (sdb != null)
				sdb.close();
		}
		return bRet;
	}
	
	
	/**
	 * Returns the highest msg_id among messages from shop for this phone_uid, or -1 when phone_uid
	 * is not an integer string or the query fails.
	 */
	public int getMaxShopMessageId(String phone_uid){
		int maxId=-1;
		// phone_uid is concatenated straight into the SQL, so this check keeps that text numeric.
		if(!StringUtil.isIntegerString(phone_uid)){			
			return maxId;
		}
		SQLiteDatabase sdb=null;
		Cursor cursor=null;
		
		try{
			String sqlStr="select max(msg_id)  from shop_im_msg where phone_uid="+phone_uid+" and `from`='shop'";
			sdb=getReadableDatabase();
			cursor=sdb.rawQuery(sqlStr, null);
			
			if(cursor!=null){
				while(cursor.moveToNext()){
					maxId=cursor.getInt(0);
					break;
				}
			}
			
			if (cursor != null)
				cursor.close();
			if (sdb != null)
				sdb.close();
			
		}catch(Exception e){			
			if (cursor != null)
				cursor.close();
			Log.e("error", ""+e.getLocalizedMessage());
			if (sdb != null)
				sdb.close();
		}
		
		return maxId;
	}

	/**
	 * Pages backward from the newest message. With ids 1 to 50 and limit 20, offset 0 returns 31
	 * to 50 and offset 20 returns 11 to 30, each page oldest first.
	 */
	public Vector<DataStore> loadShopMessages(String shop_id, String phone_uid, int offset, int limit) {
		
		//offset==0 表示取最新的 limit 条数据
		if(shop_id==null||!StringUtil.isIntegerString(shop_id)
				||shop_id==null||!StringUtil.isIntegerString(phone_uid)
				) 
			return null;
		
		DataStore ds=null;
		Vector<DataStore> dsq=null;
		SQLiteDatabase sdb=null;
		Cursor cursor=null;
		
		try{
			dsq=new Vector<DataStore>();
			// The inner query takes the newest rows by msg_id desc with LIMIT offset,limit, and
			// the outer query re-sorts that page ascending for display order; offset and limit are
			// ints, so concatenating them cannot inject text.
			String sqlStr="select `from`,msg,save_time,msg_id  from "+
						  "(select msg_id,`from`,msg,save_time from shop_im_msg where shop_id ="+shop_id+" and phone_uid="+phone_uid+" order by msg_id desc limit "+offset+","+limit+") a order by msg_id asc";
			sdb=getReadableDatabase();
			cursor=sdb.rawQuery(sqlStr, null);
			
			while(cursor!=null&&cursor.moveToNext()){
				ds=new DataStore();
				
				ds.put("from", cursor.getString(0));
				ds.put("msg", cursor.getString(1));
				ds.put("save_time", cursor.getString(2));
				
				dsq.add(ds);
			}
		
			// An empty result comes back as null rather than an empty vector, so callers test for
			// null.
			if(dsq!=null&&dsq.size()==0)dsq=null;
			
			if (cursor != null)
				cursor.close();
			if (sdb != null)
				sdb.close();
		}catch(Exception e){
			if (cursor != null)
				cursor.close();
			Log.e("error", ""+e.getLocalizedMessage());
			
			if (sdb != null)
				sdb.close();
			dsq=null;
		}
		
		return dsq;		
	}
	
	/**
	 * Returns every message of this shop and phone with msg_id above the given one, oldest first
	 * and with no limit; for example, msg_id 30 with stored ids 1 to 35 returns 31 to 35. Returns
	 * null when no message is newer or on error.
	 */
	public Vector<DataStore> loadShopMessagesAfter(String shop_id, String phone_uid, int msg_id){
		
		if(shop_id==null||!StringUtil.isIntegerString(shop_id)
				||shop_id==null||!StringUtil.isIntegerString(phone_uid)
				) 
			return null;
		
		DataStore ds=null;
		Vector<DataStore> dsq=null;
		SQLiteDatabase sdb=null;
		Cursor cursor=null;
		
		try{
			dsq=new Vector<DataStore>();
			
			// Unlike loadShopMessages there is no LIMIT, so the inner desc order is fully undone
			// by the outer ascending sort.
			String sqlStr="select `from`,msg,save_time,msg_id  from "+
					"(select msg_id,`from`,msg,save_time from shop_im_msg where shop_id ="+shop_id+" and phone_uid="+phone_uid+" and msg_id>"+msg_id+" order by msg_id desc ) a order by msg_id asc";
			sdb=getReadableDatabase();
			cursor=sdb.rawQuery(sqlStr, null);
			while(cursor!=null&&cursor.moveToNext()){
				ds=new DataStore();
				
				ds.put("from", cursor.getString(0));
				ds.put("msg", cursor.getString(1));
				ds.put("save_time", cursor.getString(2));
				
				dsq.add(ds);
			}
		
			if(dsq.size()==0)dsq=null;
			
			if (cursor != null)
				cursor.close();
			if (sdb != null)
				sdb.close();
		}catch(Exception e){
			if (cursor != null)
				cursor.close();
			Log.e("error", ""+e.getLocalizedMessage());
			
			if (sdb != null)
				sdb.close();
			dsq=null;
		}
		
		return dsq;
	}

}
