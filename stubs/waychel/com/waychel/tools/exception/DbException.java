/* Stand-in for the com.waychel.tools library (HTTP, SQLite ORM, logging), written from its callers. */
package com.waychel.tools.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
