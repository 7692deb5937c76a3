/* Stand-in for the com.waychel.tools library (HTTP, SQLite ORM, logging), written from its callers. */
package com.waychel.tools.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.waychel.tools.db.sqlite.Selector;
import com.waychel.tools.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small ORM: one table per entity class (its simple name), one column per declared
 * non-static, non-transient field (String: TEXT; int, long, boolean: INTEGER), plus an
 * internal autoincrement row id column.
 */
public class DbManager {
	public static final String ROW_ID = "_rowid_pk";

	private final SQLiteDatabase db;

	public DbManager(File dbFile) {
		this.db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}

	public synchronized boolean tableExists(Class<?> entityType) throws DbException {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { tableName(entityType) });
			return cursor.moveToFirst();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
		sql.append(quote(tableName(entityType))).append(" (").append(quote(ROW_ID))
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(entityType)) {
			sql.append(", ").append(quote(field.getName())).append(' ')
					.append(field.getType() == String.class ? "TEXT" : "INTEGER");
		}
		sql.append(")");
		exec(sql.toString());
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		exec("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
	}

	/** Deletes every row; nothing to do when the table does not exist. */
	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		if (tableExists(entityType))
			exec("DELETE FROM " + quote(tableName(entityType)));
	}

	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty())
			return;
		Set<Class<?>> created = new HashSet<Class<?>>();
		try {
			db.beginTransaction();
			try {
				for (Object entity : entities) {
					Class<?> type = entity.getClass();
					if (created.add(type))
						createTableIfNotExist(type);
					List<Field> fields = columns(type);
					StringBuilder names = new StringBuilder();
					StringBuilder marks = new StringBuilder();
					Object[] args = new Object[fields.size()];
					for (int i = 0; i < fields.size(); i++) {
						Field field = fields.get(i);
						if (i > 0) {
							names.append(", ");
							marks.append(", ");
						}
						names.append(quote(field.getName()));
						marks.append('?');
						Object value = field.get(entity);
						// a field named id is the entity's key: saving it again replaces the row
						if (field.getName().equals("id") && value != null)
							db.execSQL("DELETE FROM " + quote(tableName(type)) + " WHERE \"id\" = ?", new Object[]{value});
						if (value instanceof Boolean)
							value = ((Boolean) value) ? 1L : 0L;
						else if (value instanceof Number)
							value = ((Number) value).longValue();
						args[i] = value;
					}
					if (fields.isEmpty())
						db.execSQL("INSERT INTO " + quote(tableName(type)) + " DEFAULT VALUES");
					else
						db.execSQL("INSERT INTO " + quote(tableName(type)) + " (" + names + ") VALUES ("
								+ marks + ")", args);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	/** Rows in insert order; an empty list when the table does not exist. */
	public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		if (!tableExists(type))
			return result;
		String sql = "SELECT * FROM " + quote(tableName(type)) + " ORDER BY " + quote(ROW_ID);
		if (selector.getLimit() >= 0)
			sql += " LIMIT " + selector.getLimit();
		List<Field> fields = columns(type);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				T entity = type.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || cursor.isNull(index))
						continue;
					Class<?> ft = field.getType();
					if (ft == String.class)
						field.set(entity, cursor.getString(index));
					else if (ft == int.class || ft == Integer.class)
						field.set(entity, cursor.getInt(index));
					else if (ft == long.class || ft == Long.class)
						field.set(entity, cursor.getLong(index));
					else
						field.set(entity, cursor.getInt(index) != 0);
				}
				result.add(entity);
			}
			return result;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	private void exec(String sql) throws DbException {
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getSimpleName();
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	/** The stored fields: declared here or in a superclass, non-static, non-transient, of a supported type. */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = entityType; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic())
					continue;
				Class<?> ft = field.getType();
				if (ft == String.class || ft == int.class || ft == Integer.class || ft == long.class
						|| ft == Long.class || ft == boolean.class || ft == Boolean.class) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
