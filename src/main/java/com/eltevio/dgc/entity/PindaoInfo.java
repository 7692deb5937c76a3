/*
 * Holds one channel as a plain bean: id, image id, title, description, kind, and user and post
 * counts, each with a getter and setter named after the underscore-style field.
 */
package com.eltevio.dgc.entity;

/** A channel of the user's list (stored per user by PindaoSync). */
public class PindaoInfo {
	private String id;
	private String img_id;
	private String title;
	private String desc;
	/**
	 * A new instance has kind huashuo_pd until setKind changes it; the counts start at 0 and the
	 * other strings at null.
	 */
	private String kind = "huashuo_pd";
	private int user_num;
	private int post_num;

	public PindaoInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public int getUser_num() {
		return user_num;
	}

	public void setUser_num(int user_num) {
		this.user_num = user_num;
	}

	public int getPost_num() {
		return post_num;
	}

	public void setPost_num(int post_num) {
		this.post_num = post_num;
	}
}
