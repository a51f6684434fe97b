/*
 * Models one block of mixed content, either text or an image, together with the upload state of an
 * image block. The key constants TYPE, CON, SW and SH name the fields type, con, w and h.
 */
package cn.landania.app.model;

import java.io.Serializable;

public class PicTxt implements Serializable {
	private static final long serialVersionUID = -1862921594852082868L;

	public static final String TYPE = "type";
	public static final String CON = "con";
	public static final String SW = "w";
	public static final String SH = "h";

	/**
	 * The two values type is meant to hold; nothing here checks that type is one of them.
	 */
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_IMG = "img";
	private String type; // "text"=文字，"img"=图片
	private String con; // 文字内容或图片链接地址
	private String title;
	private String uploadUrl;   // 上传的图片地址
	/**
	 * Starts as false; its getter is isUploadError and its setter is setUploadError.
	 */
	private boolean isUploadError; // 标示是否上传出错
	private int w;
	private int h;

	/**
	 * Leaves every reference field null, isUploadError false and w and h at 0.
	 */
	public PicTxt() {

	}

	public PicTxt(String type, String con) {
		super();
		this.type = type;
		this.con = con;
	}

	public String getCon() {
		return con;
	}

	public int getH() {
		return h;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public int getW() {
		return w;
	}

	public boolean isUploadError() {
		return isUploadError;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUploadError(boolean isUploadError) {
		this.isUploadError = isUploadError;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}
	public void setW(int w) {
		this.w = w;
	}

	/**
	 * Includes every field.
	 */
	@Override
	public String toString() {
		return "PicTxt{" +
				"type='" + type + '\'' +
				", con='" + con + '\'' +
				", title='" + title + '\'' +
				", uploadUrl='" + uploadUrl + '\'' +
				", isUploadError=" + isUploadError +
				", w=" + w +
				", h=" + h +
				'}';
	}
}
