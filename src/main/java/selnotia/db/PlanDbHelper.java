/*
 * Keeps scheduled plans in the plan_list table of a database managed by SQLiteOpenHelper. onCreate
 * and onUpgrade both just run createTables, whose IF NOT EXISTS clauses make repeating it harmless
 * and keep existing rows. Writes build SQL text from escaped strings. Reads copy each row into a
 * DataStore keyed by column name and indexed by column position. next_time drives scheduling:
 * inserts set it equal to begin_time, the range, exact-time and nextTimeAfter lookups compare
 * against it, and updateNextTime moves a plan to a new time. Comparisons use the stored strings,
 * so next_time values must sort in time order for these lookups to be right.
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

import java.util.Vector;

public class PlanDbHelper extends SQLiteOpenHelper {
	protected static String tag = "Plan2Db-TAG";

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTables(db);
	}

	/**
	 * The second argument is the database file name and the last is the schema version, 10. A
	 * larger version makes the helper call onUpgrade on existing databases.
	 */
	public PlanDbHelper(Context context) {
		super(context, "selnotia.shuiji.db", null, 10);
	}

	/**
	 * An upgrade only adds a missing table or index. A column added to the create statement is not
	 * added to a table that already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.log("dbg", "update:" + oldVersion + " new:" + newVersion);
		createTables(db);
	}

	/**
	 * id is autoincrement and create_time defaults to local time. Indexes cover next_time,
	 * dup_style and net_id. All statements are joined with semicolons into one string for
	 * execStatements.
	 */
	public void createTables(SQLiteDatabase db) {
		String create_plan_list = "create table if not exists [plan_list]"
				+ "([id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ " [begin_time] TIMESTAMP not null, [next_time]  TIMESTAMP not null,"
				+ "[dup_style] INTEGER not null , [alarm_style] INTEGER not null , "
				+ "  [content] TEXT not null, "
				+ " [create_time] TIMESTAMP NOT NULL DEFAULT (datetime('now','localtime')),"
				+ "[level] INTEGER default 0," + "[json_info] TEXT,"
				+ "[net_id] INTEGER );"
				+ "CREATE INDEX IF NOT EXISTS [unique_next_time] ON [plan_list] ([next_time]);"
				+ "CREATE INDEX IF NOT EXISTS [dup_style_index] ON [plan_list] ([dup_style]);"
				+ "CREATE INDEX IF NOT EXISTS [plan_net_id_index] ON [plan_list] ([net_id]);";

		SelnotiaDbHelper.execStatements(db, create_plan_list);
	}

	/**
	 * Returns false for dup_style above 4 or for an empty next_time or content. next_time fills
	 * both begin_time and next_time: inserting with time T stores begin_time=T and next_time=T.
	 * level and net_id are left to their defaults.
	 */
	public boolean insertPlan(String next_time, int dup_style, int alarm_style,
			String content, String json_info) {
		boolean ret = false;
		if (dup_style > 4 || dup_style > 8) {
			return ret;
		}

		if (next_time == null || content == null || next_time.length() == 0
				|| content.length() == 0) {
			return ret;
		}

		try {
			next_time = StringUtil.escapeSql(next_time);
			content = StringUtil.escapeSql(content);
			json_info = StringUtil.escapeSql(json_info);

			String sql = "insert into "
					+ "plan_list(begin_time,next_time,dup_style,alarm_style,content,json_info)"
					+ " values('" + next_time + "','" + next_time + "',"
					+ dup_style + "," + alarm_style + ",'" + content + "','"
					+ (json_info == null ? "" : json_info) + "');";
			getWritableDatabase().execSQL(sql);
			ret = true;
		} catch (Exception e) {
			Logger.log("dbg", "" + e.getMessage());
		}
		return ret;
	}

	/**
	 * Both bounds are inclusive and results are sorted by next_time ascending. An empty argument,
	 * no matching rows or an error all return null rather than an empty vector.
	 */
	public Vector<DataStore> queryPlansByRange(String begin_range,
			String end_range) {
		Vector<DataStore> dv = null;

		if (begin_range == null || begin_range.length() == 0
				|| end_range == null || end_range.length() == 0) {
			return dv;
		}

		begin_range = StringUtil.escapeSql(begin_range);
		end_range = StringUtil.escapeSql(end_range);

		Cursor cr = null;
		SQLiteDatabase sk = null;
		try {
			dv = new Vector<DataStore>();

			String sql = "select * from plan_list where next_time >='"
					+ begin_range + "' and next_time<='" + end_range + "' "
					+ "order by next_time asc  ";

			sk = this.getReadableDatabase();

			cr = sk.rawQuery(sql, null);
			DataStore ds = null;
			while (cr != null && cr.moveToNext()) {
				ds = new DataStore();
				// These positions follow the column order in createTables: 0 id, 1 begin_time, 2
				// next_time, and so on. Changing that order means changing every such mapping in
				// this class.
				ds.put("id", cr.getInt(0));
				ds.put("begin_time", cr.getString(1));
				ds.put("next_time", cr.getString(2));
				ds.put("dup_style", cr.getInt(3));
				ds.put("alarm_style", cr.getInt(4));
				ds.put("content", cr.getString(5));
				ds.put("create_time", cr.getString(6));
				ds.put("level", cr.getInt(7));
				ds.put("json_info", cr.getString(8));
				ds.put("net_id", cr.getInt(9));
				dv.add(ds);
			}
			if (dv.size() == 0) {
				dv = null;
			}
			if (cr != null) {
				cr.close();
			}
			if (sk != null) {
				sk.close();
			}
		} catch (Exception e) {
			if (cr != null) {
				cr.close();
			}
			Log.e("error", e.getMessage() + "");
			sk.close();
			dv = null;
		}
		return dv;
	}

	/**
	 * Rejects a negative id or style and an empty content or next_time. The
	 * create_time=create_time and begin_time=begin_time assignments leave those columns unchanged.
	 * Returns true even when no row has the id.
	 */
	public boolean updatePlan(int id, String content, String json_info,
			String next_time, int dup_style, int alarm_style) {

		boolean ret = false;
		if (id < 0 || content == null || content.length() == 0
				|| next_time == null || next_time.length() == 0 || dup_style < 0  || alarm_style<0) {
			return ret;
		}

		SQLiteDatabase sk = null;
		try {
			content = StringUtil.escapeSql(content);
			json_info = StringUtil.escapeSql(json_info);
			
			String sql = "update plan_list set create_time =create_time,begin_time=begin_time,content='"
					+ content
					+ "',"
					+ "json_info='"
					+ (json_info == null ? "" : json_info)
					+ "',"
					+ "next_time='"
					+ StringUtil.escapeSql(next_time)
					+ "',"
					+ "dup_style="
					+ dup_style
					+ "," +
					    "alarm_style="+alarm_style+
					" where id=" + id;

			sk = this.getWritableDatabase();
			sk.execSQL(sql);
			ret = true;
		} catch (Exception e) {
			Log.e("error", e.getMessage() + "");
			sk.close();
		}
		return ret;
	}

	/**
	 * Returns true even when no row with the id existed.
	 */
	public boolean deletePlan(int id) {
		boolean ret = false;
		if (id < 0) {
			return ret;
		}

		SQLiteDatabase sk = null;
		try {
			String sql = "delete from plan_list where id=" + id;

			sk = this.getWritableDatabase();
			sk.execSQL(sql);
			ret = true;
		} catch (Exception e) {
			Log.e("error", e.getMessage() + "");
			sk.close();
		}
		return ret;
	}

	/**
	 * Returns null when no row has the id or the query fails. Negative ids are not rejected here;
	 * they just match nothing.
	 */
	public DataStore getPlan(int id) {
		DataStore ret = null;

		SQLiteDatabase sk = null;
		try {
			String sql = "select * from plan_list  where id=" + id;

			sk = this.getReadableDatabase();
			Cursor cr = sk.rawQuery(sql, null);

			if (cr.moveToNext()) {
				ret = new DataStore();
				ret.put("id", cr.getInt(0));
				ret.put("begin_time", cr.getString(1));
				ret.put("next_time", cr.getString(2));
				ret.put("dup_style", cr.getInt(3));
				ret.put("alarm_style", cr.getInt(4));
				ret.put("content", cr.getString(5));
				ret.put("create_time", cr.getString(6));
				ret.put("level", cr.getInt(7));
				ret.put("json_info", cr.getString(8));
				ret.put("net_id", cr.getInt(9));
				cr.close();
				sk.close();
			} else {
				cr.close();
				sk.close();
			}
		} catch (Exception e) {
			Log.e("error", e.getMessage() + "");
			if (sk != null) {
				sk.close();
			}
			ret = null;
		}
		return ret;
	}

	/**
	 * Column 2 is next_time. Because the comparison is >=, a plan at exactly the given time is
	 * returned. Returns null when no plan is at or after it.
	 */
	public String nextTimeAfter(String time) {
		String ret = null;
		String sql = "";

		Cursor cr = null;
		SQLiteDatabase sk = null;
		try {
			sql = "select * from plan_list where next_time >='"
					+ StringUtil.escapeSql(time) + "' order by next_time asc";

			sk = this.getReadableDatabase();
			cr = sk.rawQuery(sql, null);

			if (cr != null && cr.moveToNext()) {
				ret = cr.getString(2);
				cr.close();
				sk.close();
			} else {
				if (cr != null) {
					cr.close();
				}
				sk.close();
			}
		} catch (Exception e) {
			if (cr != null) {
				cr.close();
			}
			Log.e("error", e.getMessage() + "");
			if (sk != null) {
				sk.close();
			}
			ret = null;
		}
		return ret;
	}

	/**
	 * Exact match on next_time, ordered by id, which with autoincrement follows insertion order.
	 * Returns null when nothing matches.
	 */
	public Vector<DataStore> queryPlansByTime(String time) {
		Vector<DataStore> dv = null;
		Cursor cr = null;
		SQLiteDatabase sk = null;
		try {
			time = StringUtil.escapeSql(time);

			dv = new Vector<DataStore>();

			String sql = "select * from plan_list where next_time ='" + time
					+ "' order by id asc";

			sk = this.getReadableDatabase();

			cr = sk.rawQuery(sql, null);
			DataStore ds = null;

			while (cr != null && cr.moveToNext()) {
				ds = new DataStore();
				ds.put("id", cr.getInt(0));
				ds.put("begin_time", cr.getString(1));
				ds.put("next_time", cr.getString(2));
				ds.put("dup_style", cr.getInt(3));
				ds.put("alarm_style", cr.getInt(4));
				ds.put("content", cr.getString(5));
				ds.put("create_time", cr.getString(6));
				ds.put("level", cr.getInt(7));
				ds.put("json_info", cr.getString(8));
				ds.put("net_id", cr.getInt(9));
				dv.add(ds);
			}
			if (dv.size() == 0) {
				dv = null;
			}
			if (cr != null) {
				cr.close();
			}
			if (sk != null) {
				sk.close();
			}
		} catch (Exception e) {
			if (cr != null) {
				cr.close();
			}
			Log.e("error", e.getMessage() + "");
			if (sk != null) {
				sk.close();
			}
			dv = null;
		}
		return dv;
	}

	/**
	 * Moves a plan to its next occurrence. Only next_time changes, so begin_time keeps the value
	 * it had at insertion.
	 */
	public boolean updateNextTime(int id, String newTime) {
		boolean ret = false;
		if (id < 0) {
			return ret;
		}

		SQLiteDatabase sk = null;
		try {
			String sql = "update plan_list set create_time=create_time,next_time='"
					+ StringUtil.escapeSql(newTime) + "'" + " where id=" + id;

			sk = this.getWritableDatabase();
			sk.execSQL(sql);
			if (sk != null) {
				sk.close();
			}
			ret = true;
		} catch (Exception e) {
			Log.e("error", e.getMessage() + "");
			if (sk != null) {
				sk.close();
			}
		}
		return ret;
	}

}
