/*
 * Holds one comment record (cid, title, comment_body, posttime, commentid). It is built from a
 * JSONObject by turning the object back into a string and letting Gson map keys onto fields by
 * name.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import org.json.JSONObject;

public class MineComment {

	private int cid;
	private String title;
	private String comment_body;
	private String posttime;
	private int commentid;
	/**
	 * These constants spell the field names, which Gson uses as JSON keys. Renaming a field
	 * changes the key it is read from unless the JSON changes as well.
	 */
	public final static String TITLE = "title";
	public final static String COMMENTID = "commentid";
	public final static String COMMENT_BODY = "comment_body";
	public final static String POSTTIME = "posttime";
	public final static String CID = "cid";

	public static final MineComment getMineCommentFromJSONObject(JSONObject jsonobj) {
		Gson gson = new Gson();
		return gson.fromJson(jsonobj.toString(), MineComment.class);
	}

	public int getCid() {
		return cid;
	}

	public String getComment_body() {
		return comment_body;
	}

	public int getCommentid() {
		return commentid;
	}

	public String getPosttime() {
		return posttime;
	}

	public String getTitle() {
		return title;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setComment_body(String comment_body) {
		this.comment_body = comment_body;
	}

	public void setCommentid(int commentid) {
		this.commentid = commentid;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
