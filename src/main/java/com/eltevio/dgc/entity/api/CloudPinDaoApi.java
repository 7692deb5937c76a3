package com.eltevio.dgc.entity.api;

/** The answer of the user channel list request; list is a CloudPinDaoInfo as a JSON string. */
public class CloudPinDaoApi {
	private boolean ret;
	private int ver;
	private String list;

	public boolean isRet() {
		return ret;
	}

	public int getVer() {
		return ver;
	}

	public String getList() {
		return list;
	}
}
