package cn.landania.app.service;

import android.content.Context;
import android.content.Intent;

import cn.landania.app.model.Chat;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.ui.utils.AppPrefs;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	private static String logTag = "TPush";

	public static String msgNotifyAction = "cn.landania.app.MSG_NITIFY";
		
	@Override
	public void onDeleteAccountResult(Context context, int errorCode, String account) {
		String text = "onDeleteAccountResult --- " + "i = " + errorCode + ", s = "
				+ account;	
	}

	@Override
	public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {
		String text = "onDeleteAttributeResult --- " + "i = " + errorCode + ", s = "
				+ attribute;	
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		String text = "onDeleteTagResult --- " + "i = " + errorCode + ", s = "
				+ tagName;
		if (context == null) {
			return;
		}

		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"删除成功";			
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
	}

	@Override
	public void onNotificationClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			
			text = "通知被打开 :" + message;
		
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
			text = "通知被清除 :" + message;
		}

		String customContent = message.getCustomContent(); 
		
		if (customContent != null && customContent.length() != 0 && message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			try {
				JSONObject obj = new JSONObject(customContent);
				
				NotifyMsg.Relate relate = NotifyMsg.Relate.getRelateFromJSONObject(new Gson(), obj);
				
				AppPrefs.SettingPrefs.setStartRelate(context, relate);
				
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onNotificationShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		
		String customContent = notifiShowedRlt.getCustomContent();
		
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				
				Intent msgIntent = new Intent(msgNotifyAction);
				msgIntent.setPackage(context.getPackageName());
				
				Chat chat;
				
				if (!obj.isNull("msgtype")) {
					String msgType = obj.getString("msgtype");
					
					if("at".equals(msgType)){
						AppPrefs.MsgNotifyPrefs.incrementMsgCount(context, "atMsg");
						msgIntent.putExtra("toUserId", Chat.ID_AT);
					}else if("comment".equals(msgType)){
						AppPrefs.MsgNotifyPrefs.incrementMsgCount(context, "commentMsg");
						msgIntent.putExtra("toUserId", Chat.ID_COMMENT);
					}else if("praise".equals(msgType)){
						AppPrefs.MsgNotifyPrefs.incrementMsgCount(context, "praiseMsg");
						msgIntent.putExtra("toUserId", Chat.ID_PARISE);
					}else if("notice".equals(msgType)){
						AppPrefs.MsgNotifyPrefs.incrementMsgCount(context, "noticeMsg");
						msgIntent.putExtra("toUserId", Chat.ID_NOTICE);
					}else if("follow".equals(msgType)){
						AppPrefs.MsgNotifyPrefs.incrementMsgCount(context, "followMsg");
						msgIntent.putExtra("toUserId", Chat.ID_FOLLOW);
					}else if ("chat".equals(msgType)) {
						chat = new Chat();
						chat.setContent(obj.optString("body"));
						chat.setPic(obj.optString("avatar"));
						chat.setUserId(obj.optInt("uid"));
						chat.setToUserId(obj.optInt("senduid"));
						chat.setNotRead(1);
						chat.setType(Chat.TYPE_NOMAL);
						chat.setTitle(obj.optString("nickname"));
						chat.setDate(new Date().getTime() / 1000);
						
						msgIntent.putExtra("chat", chat);
					}
				}
				
				context.sendBroadcast(msgIntent);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		
		if (context == null || message == null) {
			return;
		}
		
		String text = "";
		
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + "注册成功";
						
			String token = message.getToken();
			
		} else {
			text = message + "注册失败，错误码：" + errorCode;				
		}
		String msg = "onRegisterResult -- " + "text = " + text;

	}

	@Override
	public void onSetAccountResult(Context context, int errorCode, String account) {
		String text = "onSetAccountResult --- " + "i = " + errorCode + ", s = "
				+ account;		
	}

	@Override
	public void onSetAttributeResult(Context context, int errorCode, String attribute) {
		String text = "onSetAttributeResult --- " + "i = " + errorCode + ", s = "
				+ attribute;		
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		String text = "onSetTagResult --- " + "i = " + errorCode + ", s = "
				+ tagName;
		if (context == null) {
			return;
		}

		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"设置成功";			
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;		
		}
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		
		String customContent = message.getCustomContent();
		
		String msg = "onTextMessage customContent = " + customContent;
		
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		String text = "onUnregisterResult --- " + "i = " + errorCode;
		if (context == null) {
			return;
		}
		if (errorCode != XGPushBaseReceiver.SUCCESS) {
			text = "反注册失败" + errorCode;
		}
	}
	
	@Override
	public void onQueryTagsResult(Context context, int errorCode, String data,
			String operateName) {
	}
}
