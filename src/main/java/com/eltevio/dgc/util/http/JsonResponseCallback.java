package com.eltevio.dgc.util.http;

import com.waychel.tools.exception.HttpException;
import com.waychel.tools.http.ResponseInfo;

/** The answer of an HttpRequest; called on the request's background thread. */
public abstract class JsonResponseCallback<T> {

	public void onSuccess(ResponseInfo<T> response) {
	}

	public abstract void onFailure(HttpException error, String msg);
}
