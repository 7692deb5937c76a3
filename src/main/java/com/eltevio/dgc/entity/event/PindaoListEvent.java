package com.eltevio.dgc.entity.event;

/** Posted on the EventBus when the channel list changed ("pin_dao_load"). */
public class PindaoListEvent {
	private final String type;

	public PindaoListEvent(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
