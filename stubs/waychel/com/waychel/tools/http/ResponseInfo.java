/* Stand-in for the com.waychel.tools library (HTTP, SQLite ORM, logging), written from its callers. */
package com.waychel.tools.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
