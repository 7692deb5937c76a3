package com.eltevio.dgc;

import android.content.Context;

import selnotia.keshang.R;

/** The server's urls: the server-address setting joined with a url string resource. */
public class ServerUrls {
	final Context context;

	public ServerUrls(Context context) {
		this.context = context;
	}

	public String getUrl(int urlId) {
		return getUrl(context, urlId);
	}

	public static String getUrl(Context context, int urlId) {
		return context.getString(R.string.server_url) + context.getString(urlId);
	}
}
