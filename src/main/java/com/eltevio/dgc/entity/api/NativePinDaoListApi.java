package com.eltevio.dgc.entity.api;

import com.eltevio.dgc.entity.NativePindaoInfo;

import java.util.List;

/** The answer of the initial channel list request. */
public class NativePinDaoListApi {
	private List<NativePindaoInfo> list;

	public List<NativePindaoInfo> getList() {
		return list;
	}
}
