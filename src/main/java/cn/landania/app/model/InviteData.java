/*
 * Serializable invite record: points, invite title and content, invite code, invite count, the
 * inviting uid and a share link. It is built from JSON through Gson and otherwise holds plain
 * accessors. INVITEDATA holds a key string.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class InviteData implements Serializable  {

	private static final long serialVersionUID = -9147276765297004728L;
	
	public static final String INVITEDATA = "InviteData";
	
	private int integral;
	private String inviteContent;
	private String inviteTitle;
	private String invitecode;
	private int invitenum;
	private int inviteuid;
	private String shareurl;

	/**
	 * The json argument must be non-null, since it is serialised first. Gson fills fields whose
	 * names match the JSON keys exactly, so a key spelled differently, such as "inviteCode"
	 * instead of "invitecode", leaves the field at null or 0.
	 */
	public static final InviteData getInviteDataFromJSONObject(JSONObject json) {
		return new Gson().fromJson(json.toString(), InviteData.class);
	}

	public int getIntegral() {
		return integral;
	}

	public String getInviteContent() {
		return inviteContent;
	}

	public String getInviteTitle() {
		return inviteTitle;
	}

	public String getInvitecode() {
		return invitecode;
	}

	public int getInvitenum() {
		return invitenum;
	}

	public int getInviteuid() {
		return inviteuid;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setIntegral(int v) {
		this.integral = v;
	}

	public void setInviteContent(String v) {
		this.inviteContent = v;
	}

	public void setInviteTitle(String v) {
		this.inviteTitle = v;
	}

	public void setInvitecode(String v) {
		this.invitecode = v;
	}

	public void setInvitenum(int v) {
		this.invitenum = v;
	}

	public void setInviteuid(int v) {
		this.inviteuid = v;
	}

	public void setShareurl(String v) {
		this.shareurl = v;
	}
}
