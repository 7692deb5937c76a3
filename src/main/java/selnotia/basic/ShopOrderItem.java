/*
 * Plain holder for one shop order, read by ShopOrderAdapter. Fields have package access, so code
 * in this package can read them directly as well as through the accessors.
 */
package selnotia.basic;

public class ShopOrderItem {
	String orderId;
	String userName;
	String address;
	String phone;
	/**
	 * accepted and rejected are independent flags; ShopOrderAdapter gives rejected priority when
	 * both are true and shows an item with neither as unhandled.
	 */
	boolean accepted;
	boolean rejected;
	/**
	 * Passed to DateUtil.timeAgo when the row is drawn.
	 */
	long createTime;
	String price;
	String itemName;
	String note;

	public void setOrderId(String id) {
		this.orderId = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String name) {
		this.userName = name;
	}

	/**
	 * address and note have setters but no getters, so outside this package they can only be
	 * written.
	 */
	public void setAddress(String addr) {
		this.address = addr;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String ph) {
		this.phone = ph;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public boolean isAccepted() {
		return this.accepted;
	}

	public boolean isRejected() {
		return this.rejected;
	}

	public void setRejected(boolean rejected) {
		this.rejected = rejected;
	}

	public void setCreateTime(long t) {
		this.createTime = t;
	}

	public long getCreateTime() {
		return this.createTime;
	}

	public void setPrice(String p) {
		this.price = p;
	}

	public String getPrice() {
		return this.price;
	}

	public void setItemName(String name) {
		this.itemName = name;
	}

	public String getItemName() {
		return this.itemName;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
