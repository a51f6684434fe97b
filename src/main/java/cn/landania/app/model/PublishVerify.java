/*
 * Holds posting limits and the current user's data, built from a JSON object. Gson fills the
 * simple fields by name, then myUserInfo is re-parsed with User.parseJson and replaces the Gson
 * value only when that gives a non-null user.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 发布供求信息的验证数据
 */
public class PublishVerify implements Serializable{
	private static final long serialVersionUID = 4315181403569246472L;
	public static final String MYUSERINFO = "myUserInfo";
	
	/**
	 * Flags such as canAdd, sendNeedWeixin and sendNeedPhone stay as the numbers from the JSON;
	 * nothing here turns them into booleans.
	 */
	private long timeLimit;//时间控制
	private int canAdd;//时间是否允许加入
	private int canSendNum; //可发条数
	private int surplusSendNum;//剩余可发
	private String sendRule;//发布规则
	private int sendNeedWeixin;//是否需要微信
	private int sendNeedPhone;//是否需要手机号
	private int sendMinLevel;//最低等级
	private User myUserInfo;//用户信息
	
	/**
	 * The argument must not be null, because toString is called on it before the try block. Any
	 * exception in the myUserInfo step is swallowed, so the caller still gets the Gson result with
	 * Gson's own myUserInfo mapping.
	 */
	public static final PublishVerify getPublishVerifyFromJSONObject(JSONObject public_jsonObject){
        Gson gson = new Gson();
        PublishVerify publishVerify = gson.fromJson(public_jsonObject.toString(), PublishVerify.class);
		
		try {
			if (public_jsonObject.has(PublishVerify.MYUSERINFO)) {
				JSONObject myUserInfoUO = public_jsonObject.optJSONObject(PublishVerify.MYUSERINFO);
				if (myUserInfoUO != null) {
					User myUserInfo = User.parseJson(null, myUserInfoUO);
					if (myUserInfo != null) {
						publishVerify.setMyUserInfo(myUserInfo);
					}
				}
			}
		} catch (Exception e) {
			
		}
		
		return publishVerify;
	}

	public int getCanAdd() {
		return canAdd;
	}

	public int getCanSendNum() {
		return canSendNum;
	}

	public User getMyUserInfo() {
		return myUserInfo;
	}

	public int getSendMinLevel() {
		return sendMinLevel;
	}

	public int getSendNeedPhone() {
		return sendNeedPhone;
	}

	public int getSendNeedWeixin() {
		return sendNeedWeixin;
	}

	public String getSendRule() {
		return sendRule;
	}

	public int getSurplusSendNum() {
		return surplusSendNum;
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	public void setCanAdd(int canAdd) {
		this.canAdd = canAdd;
	}

	public void setCanSendNum(int canSendNum) {
		this.canSendNum = canSendNum;
	}

	public void setMyUserInfo(User myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	public void setSendMinLevel(int sendMinLevel) {
		this.sendMinLevel = sendMinLevel;
	}

	public void setSendNeedPhone(int sendNeedPhone) {
		this.sendNeedPhone = sendNeedPhone;
	}

	public void setSendNeedWeixin(int sendNeedWeixin) {
		this.sendNeedWeixin = sendNeedWeixin;
	}

	public void setSendRule(String sendRule) {
		this.sendRule = sendRule;
	}

	public void setSurplusSendNum(int surplusSendNum) {
		this.surplusSendNum = surplusSendNum;
	}

	public void setTimeLimit(long timeLimit) {
		this.timeLimit = timeLimit;
	}
	
}
