/*
 * Wraps a HashMap as a string-keyed store. put returns the previous value, and getString casts
 * whatever is stored to String.
 */
package selnotia.util;

import java.util.HashMap;

/**
 * 数据存储器
 */
public class DataStore {
	private HashMap<String, Object> values = new HashMap<String, Object>();

	public Object put(String key, Object obj) {
		return values.put(key, obj);
	}

	public Object get(String key) {
		return values.get(key);
	}

	public String getString(String key) {
		return (String) values.get(key);
	}
}
