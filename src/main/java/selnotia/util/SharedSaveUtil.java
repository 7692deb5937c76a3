/*
 * Reads and writes strings and longs in the SharedPreferences file named at construction, which
 * each call opens in private mode. Writes use commit, which stores synchronously and returns
 * whether it succeeded. Every method rejects a null key before touching the file.
 */
package selnotia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 使用SharedPreferences进行存取数据的工具类（可根据prefs name创建本地文件）
 */
public class SharedSaveUtil {
	public static String TAG = "SharedSaveUtil-TAG";
	Context context = null;
	String prefsName = null; // 创建本地文件名称

	public SharedSaveUtil(Context ctx, String prefs) {
		this.context = ctx;
		this.prefsName = prefs;
	}

	public String getString(String key) {
		if (key == null)
			return null;
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		// A missing key returns null here, and getLong returns 0, which cannot be told apart from
		// a stored 0.
		return sp.getString(key, null);
	}

	public long getLong(String key) {
		if (key == null)
			return 0;
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	public boolean remove(String key) {
		if (key == null)
			return false;
		SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		edit.remove(key);
		return edit.commit();
	}

	public boolean putString(String key, String value) {
		if (key == null)
			return false;
		if (value == null)
			value = "";
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		return edit.commit();
	}

	public boolean putLong(String key, long value) {
		if (key == null)
			return false;
		SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		return edit.commit();
	}

}
