/*
 * Holds one comment with its author fields, nested replies and attached images, and builds
 * comments from JSON. Both parsers first let Gson fill the fields whose names match JSON keys.
 * They then replace userData with the result of Relation's parser on the userData object, copy
 * uid, avatar and nickname out of it, and rebuild repList and imglist by hand.
 * getCommentFromJSONObject takes one object and recurses once per reply;
 * getCommentListFromJSONObject takes an array and recurses on each repList array. Parse failures
 * are swallowed, so a bad entry is skipped rather than reported.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.CommonUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论实体
 */
public class Comment implements Serializable {

	/**
	 * Key strings; of these only USERDATA is read in this class.
	 */
	public static final String COMMENT = "comment";
	public static final String COMMENT_BODY = "comment_body";
	public static final String POSTTIME = "posttime";
	public static final String ID = "id";
	public static final String UID = "uid";
	public static final String NICKNAME = "nickname";
	public static final String AVATAR = "avatar";

	public static final String USERDATA = "userData";

	public static final int SCORE_LIKE = 1;
	public static final int SCORE_NORMAL = 2;
	public static final int SCORE_DISLIKE = 3;

	private static final long serialVersionUID = 4893277170609207636L;

	public static final Comment getCommentFromJSONObject(Gson gson,
			JSONObject json) {
		Comment comment = gson.fromJson(json
				.toString(), Comment.class);
		// The nested author object replaces whatever Gson put into userData, and uid, avatar and
		// nickname are then overwritten from it, so these three top-level fields mirror the author
		// object and not the comment's own keys.
		comment.setUserData(Relation.getUserFromJSONObject(gson, json
				.optJSONObject(USERDATA)));
		comment.setUid(comment.getUserData().getUid());
		comment.setAvatar(comment.getUserData().getAvatar());
		comment.setNickname(comment.getUserData().getNickname());
		if (json.has("repList")) {
			JSONArray arr = json.optJSONArray("repList");
			Comment ct = null;
			// An absent or empty repList array leaves repList as Gson set it. Each reply is parsed
			// by this same method, so replies can nest to any depth; a reply that throws
			// JSONException is dropped and the others are kept.
			if (arr != null && arr.length() > 0) {
				ArrayList<Comment> tmp = new ArrayList<Comment>();
				for (int i = 0; i < arr.length(); i++)
					try {
						ct = Comment.getCommentFromJSONObject(gson, arr
								.getJSONObject(i));
					if (ct != null)
						tmp.add(ct);
				} catch (JSONException e) {
				}
				comment.setRepList(tmp);
			}
		}
		// Image entries use getString and getInt, which throw when a key is missing or not
		// convertible. The catch then skips setImglist, so one bad entry leaves imglist as Gson
		// filled it. With no imglist array, an empty list is set.
		try {
			JSONArray arr = json.optJSONArray("imglist");
			List<ImageDataList> mylist = new ArrayList<ImageDataList>();
			if (arr != null && arr.length() > 0) {
				for (int i = 0; i < arr.length(); i++) {
					ImageDataList imgs = new ImageDataList();
					imgs.setFilepath(arr.getJSONObject(i).getString("filepath"));
					imgs.setImgwidth(arr.getJSONObject(i).getInt("imgwidth"));
					imgs.setImgheight(arr.getJSONObject(i).getInt("imgheight"));
					mylist.add(imgs);
				}
			}
			comment.setImglist(mylist);
		}catch (Exception e){

		}
		return comment;
	}

	public static final ArrayList<Comment> getCommentListFromJSONObject(
			Gson gson, JSONArray arr) {
		ArrayList<Comment> comments = new ArrayList<Comment>();
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				// All work for one element sits in this single try, so any failure while building
				// it drops only that comment and the loop goes on to the next element.
				try {
					JSONObject obj = arr.getJSONObject(i);
					Comment com = gson.fromJson(obj
							.toString(), Comment.class);
					com.setUserData(Relation.getUserFromJSONObject(gson, obj
							.optJSONObject(USERDATA)));
					com.setUid(com.getUserData().getUid());
					com.setAvatar(com.getUserData().getAvatar());
					com.setNickname(com.getUserData().getNickname());
					if (obj.has("repList")) {
						// Replies go through this list method recursively; a repList value that is
						// not an array makes optJSONArray return null, which gives an empty list
						// here.
						com.setRepList(getCommentListFromJSONObject(gson,
								obj.optJSONArray("repList")));
					}
					JSONArray arr1 = obj.optJSONArray("imglist");
					List<ImageDataList> mylist = new ArrayList<ImageDataList>();
					if (arr1 != null && arr1.length() > 0) {
						for (int j = 0; j < arr1.length(); j++) {
							ImageDataList imgs = new ImageDataList();
							// Unlike the single-object parser, optString and optInt are used, so a
							// missing key gives "" or 0 instead of throwing.
							imgs.setFilepath(arr1.getJSONObject(j).optString("filepath"));
							imgs.setImgwidth(arr1.getJSONObject(j).optInt("imgwidth"));
							imgs.setImgheight(arr1.getJSONObject(j).optInt("imgheight"));
							mylist.add(imgs);
						}
					}
					com.setImglist(mylist);
					comments.add(com);
				} catch (Exception e) {
					CommonUtils.ignore(e.getMessage());
				}
			}
		}
		return comments;
	}

	/**
	 * cid, reply_num, con_uid and score are set only by Gson from same-named keys and stay 0 when
	 * the key is absent.
	 */
	private int id;
	private int uid;
	private String nickname;
	private String avatar;
	private int cid;
	private int reply_num;
	private int con_uid;

	private String comment_body;

	private String posttime;
	private int score;

	private Relation userData;

	private ArrayList<Comment> repList;

	private List<ImageDataList> imglist;

	public String getAvatar() {
		return avatar;
	}

	public int getCid() {
		return cid;
	}

	public String getComment_body() {
		return comment_body;
	}

	public int getCon_uid() {
		return con_uid;
	}

	public int getId() {
		return id;
	}

	public List<ImageDataList> getImglist() {
		return imglist;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPosttime() {
		return posttime;
	}

	public ArrayList<Comment> getRepList() {
		return repList;
	}

	public int getReply_num() {
		return reply_num;
	}

	public int getScore() {
		return score;
	}

	public int getUid() {
		return uid;
	}

	public Relation getUserData() {
		return userData;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setComment_body(String comment_body) {
		this.comment_body = comment_body;
	}

	public void setCon_uid(int con_uid) {
		this.con_uid = con_uid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImglist(List<ImageDataList> imglist) {
		this.imglist = imglist;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPosttime(String posttime) {
		this.posttime = posttime;
	}

	public void setRepList(ArrayList<Comment> repList) {
		this.repList = repList;
	}

	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserData(Relation userData) {
		this.userData = userData;
	}

}
