package com.eltevio.dgc.entity;

import java.util.List;

/** A user's channel list as kept on the server: the device id and its channels. */
public class CloudPinDaoInfo {
	private String ibg_udid;
	private List<PindaoInfo> list;

	public void setIbg_udid(String ibg_udid) {
		this.ibg_udid = ibg_udid;
	}

	/**
	 * Null until setList is called; callers must allow for null.
	 */
	public List<PindaoInfo> getList() {
		return list;
	}

	public void setList(List<PindaoInfo> list) {
		this.list = list;
	}
}
