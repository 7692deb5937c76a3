/*
 * Copies the app's database file between its private databases directory and a data-bak folder on
 * external storage. backupData writes two copies, one named from DateUtil.getToday() and one with
 * a fixed name, and recoverData restores only from the fixed-name copy. Both methods return false
 * instead of throwing when a step fails.
 */
package selnotia.basic;

import android.os.Environment;

import java.io.File;

import selnotia.util.DateUtil;
import selnotia.util.FileIO;
import selnotia.util.Logger;

public class BackupTool {
	public static String TAG = "BackupTool-Tag";

	public static boolean recoverData() {
		boolean result = false;
		Logger.log(TAG, "into recoverData");

		String ibgDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/selnotia/data-bak";
		Logger.log(TAG, "ibgDir:" + ibgDir);

		File commFile = new File(ibgDir + "/selnotia.shuiji.db.bak");
		if (!commFile.exists()) {
			Logger.log(TAG, "commFile unExists!");
			return result;
		}

		File dbFile = new File(Environment.getDataDirectory()
				+ "/data/selnotia.keshang/databases"
				+ "/selnotia.shuiji.db");

		// Goes on if the database file exists or can be created, so a restore can also fill in a
		// missing database.
		if (!(dbFile.exists() || (!dbFile.exists() && FileIO.createFile(dbFile)))) {
			Logger.log(TAG, "create files failed!");
			return result;
		}

		// a backup smaller than the current database is not restored
		if (FileIO.getFileSize(commFile) < FileIO.getFileSize(dbFile)) {
			Logger.log(TAG, " comFile size < dbFile! recover failed!");
			return result;
		}

		// A failed copy is logged and leaves result false.
		try {
			FileIO.copyFileStreams(commFile, dbFile);
			result = true;
		} catch (Exception ex) {

			Logger.log(TAG, ex.getMessage());
		}
		return result;
	}

	public static boolean backupData() {
		boolean result = false;
		Logger.log(TAG, "into backupData");
		try {
			File sd = Environment.getExternalStorageDirectory();
			if (!FileIO.makeDirs(sd.getAbsolutePath() + "/selnotia"))
				return result;
			String ibgDir = sd.getAbsolutePath() + "/selnotia/data-bak";
			if (!FileIO.makeDirs(ibgDir))
				return result;

			File dbFile = new File(Environment.getDataDirectory()
					+ "/data/selnotia.keshang/databases"
					+ "/selnotia.shuiji.db");
			if (!dbFile.exists())
				return result;

			// The dated name changes only with the string DateUtil.getToday() returns, so two
			// backups that get the same string write the same file.
			File toDBFile = new File(ibgDir + "/" + DateUtil.getToday()
					+ "-selnotia.shuiji.db.bak");
			File commFile = new File(ibgDir + "/selnotia.shuiji.db.bak");

			// The && short-circuits, so if the dated file cannot be created the fixed-name file is
			// not created either and nothing is copied.
			if ((FileIO.createFile(toDBFile) && FileIO.createFile(commFile))) {

				FileIO.copyFileStreams(dbFile, toDBFile);
				FileIO.copyFileStreams(dbFile, commFile);
				result = true;
			}
		} catch (Exception ex) {
			// Appending an empty string makes a null exception message log as the text null.
			Logger.log(TAG, ex.getMessage() + "");

		}
		return result;
	}

}
