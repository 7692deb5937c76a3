/* Stand-in for the com.waychel.tools library (HTTP, SQLite ORM, logging), written from its callers. */
package com.waychel.tools.db.sqlite;

public class Selector<T> {
	private final Class<T> entityType;
	private int limit = -1;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Selector<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Class<T> getEntityType() {
		return entityType;
	}

	/** The row limit, or -1 for none. */
	public int getLimit() {
		return limit;
	}
}
