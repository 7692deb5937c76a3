/* Stand-in for the com.waychel.tools library (HTTP, SQLite ORM, logging), written from its callers. */
package com.waychel.tools.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** Pairs: name, value, name, value...; values are turned to String. */
	public void addParams(Object... nameValuePairs) {
		for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
			Object value = nameValuePairs[i + 1];
			addBodyParameter(String.valueOf(nameValuePairs[i]), value == null ? null : String.valueOf(value));
		}
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
