package com.eltevio.dgc.util.user;

/** The current user: the device id (ibg_udid), set by the app at start. */
public class UserInfo {
	private static final UserInfo instance = new UserInfo();
	private volatile String uid;

	private UserInfo() {
	}

	public static UserInfo getInstance() {
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
