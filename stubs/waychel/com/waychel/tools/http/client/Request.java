/* Stand-in for the com.waychel.tools library (HTTP, SQLite ORM, logging), written from its callers. */
package com.waychel.tools.http.client;

public class Request {
	public enum HttpMethod { POST }
}
