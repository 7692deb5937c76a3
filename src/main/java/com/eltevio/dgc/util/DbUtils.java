/*
 * Caches one DbManager per database file, creating the parent directory and the manager on the
 * first request for that file.
 */
package com.eltevio.dgc.util;

import android.content.Context;

import com.waychel.tools.db.DbManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** One database per user (device id): pindao_<uid>.db in the app's database dir. */
public class DbUtils {
	/**
	 * Keyed by full path, so calls with the same uid share one manager; entries are never removed.
	 */
	private static final Map<String, DbManager> dbs = new HashMap<String, DbManager>();

	/**
	 * synchronized, so two threads asking at once cannot build two managers for one file.
	 */
	public static synchronized DbManager getDb(Context context, String uid) {
		File file = context.getDatabasePath("pindao_" + uid + ".db");
		DbManager db = dbs.get(file.getPath());
		if (db == null) {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			db = new DbManager(file);
			dbs.put(file.getPath(), db);
		}
		return db;
	}
}
