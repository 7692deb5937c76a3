/*
 * Serializable holder for the text, logo and liked flag that ShopListAdapter shows in one shop
 * list row; every field has a plain getter and setter.
 */
package selnotia.basic;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ShopItem implements Serializable {
	
	private String type;
	/**
	 * Drawable does not implement Serializable, so Java serialization of an item succeeds only
	 * while logo is null.
	 */
	private Drawable logo;
	private String name;
	private String distance;
	private String notice;
	private String etcInfo;
	
	/**
	 * code, address and liked are public, so callers may set them directly as well as through the
	 * setters.
	 */
	public String code = null;
	
	public String address = null;
	
	/**
	 * Decides whether ShopListAdapter shows or removes the like icon for this row.
	 */
	public boolean liked = false;
		
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Drawable getLogo() {
		return logo;
	}
	public void setLogo(Drawable logo) {
		this.logo = logo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public void setNotice(String notice){
		this.notice = notice;
	}
	
	public String getNotice(){
		return this.notice;
	}
	
	public void setEtcInfo(String etcinfo){
		this.etcInfo = etcinfo;
	}
	
	public String getEtcInfo(){
		return this.etcInfo;
	}
	
	public void setCode(String c) {
		this.code = c;
	}
	
	public String getCode() {
		return this.code;
	}
	
	/**
	 * Package access, unlike the other private fields.
	 */
	String remark=null;
	public void setRemark(String r){
		this.remark = r;
	}
	
	public String getRemark(){
		return this.remark;
	}
	
	public void setAddress(String addr) {
		this.address = addr;
	}
	
	public String getAddress() {
		return this.address;
	}
	
	public boolean isLiked() {
		return this.liked;
	}
	public void setLiked(boolean liked){
		this.liked = liked;
	}
		
}
