/*
 * Defines the action strings, extra keys and type codes for broadcasts sent inside this app. It
 * also provides static helpers that build an Intent limited to the sender's own package, attach
 * extras and send it with Context.sendBroadcast. Receivers tell events apart by action; the four
 * user helpers share one action and differ only by the code in USER_TYPE_EXTRA. Senders and
 * receivers must use these same constants, or intents will not match and extras will read as
 * missing.
 */
package cn.landania.app.service;

import android.content.Context;
import android.content.Intent;

import cn.landania.app.model.BaseObject;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.User;

public class AppBroadcasts {
	
	public final static String LOGIN_STATE_CHANGE_ACTION = "cn.landania.app.loginStateChange.broadcast";
	
	/**
	 * Sent together with ARTICLE_STATE_CHANGE_EXTRA_TYPE: this key carries the changed object, and
	 * the type key carries one of the ARTICLE_STATE_* codes.
	 */
	public final static String ARTICLE_STATE_CHANGE_EXTRA = "articleStateChangeExtra";
	
	public final static String ARTICLE_STATE_CHANGE_EXTRA_TYPE = "articleStateChangeExtraType";
	
	public final static String ARTICLE_STATE_CHANGE_ACTION = "cn.landania.app.articleStateChange.broadcast";
	
	public final static String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
	
	public final static String MINI_PROGRAM_HOME_PATH = "/pages/home/home?scene=exec%3Dcid-";
	
	public final static String GOTO_TRADE_ACTION = "cn.landania.app.GOTOTRADE.broadcast";
	
	
	/**
	 * The article codes pair an action with its undo as a sign flip: like 1 and unlike -1, collect
	 * 4 and uncollect -4. Comment 2 and delete 3 have no negative counterpart.
	 */
	public final static int ARTICLE_STATE_LIKE = 1;
	
	public final static int ARTICLE_STATE_COMMENT = 2;
	
	public final static int ARTICLE_STATE_DELETE = 3;
	
	public final static int ARTICLE_STATE_UNLIKE = -1;
	
	public final static int ARTICLE_STATE_UNCOLLECT = -4;
	
	public final static int ARTICLE_STATE_COLLECT = 4;
	
	public final static String USER_EXTRA = "userExtra";
	
	public final static String USER_ID_EXTRA = "userIdExtra";
	
	public final static String USER_FLAG_EXTRA = "userFlagExtra";
	
	public final static String USER_TYPE_EXTRA = "userTypeExtra";
	
	public final static String USER_FOLLOW_ACTION = "cn.landania.app.userFollow.broadcast";
	
	
	/**
	 * These are the values of USER_TYPE_EXTRA. Every user helper sends USER_FOLLOW_ACTION, so a
	 * receiver must read this code to know which other extras are present.
	 */
	public final static int USER_CHANGE_TYPE_ID = 1;
	
	public final static int USER_CHANGE_TYPE_FOLLOW = 2;
	
	public final static int USER_CHANGE_TYPE_INFO = 3;
	
	public final static int USER_CHANGE_TYPE_PROFILE = 4;
	
	public final static String MESSAGE_EXTRA = "messageExtra";
	
	public final static String MESSAGE_DELETE_ACTION = "cn.landania.app.messageDelete.broadcast";
	
	public final static String TOPIC_EXTRA = "topicExtra";
	
	public final static String TOPIC_STATE_CHANGE_ACTION = "cn.landania.app.topicStateChange.broadcast";
	
	public final static String TOPIC_TYPE_EXTRA = "topicTypeExtra";
	
	/**
	 * These are the values for TOPIC_TYPE_EXTRA; no helper in this class sends them.
	 */
	public final static int TOPIC_TYPE_UPDATE = 1;
	
	public final static int TOPIC_TYPE_DELETE = 2;
	
	public final static String INDEX_RELATE_ACTION = "cn.landania.app.index_relate.broadcast";
	
	public final static String ORDER_STATE_CHANGE_ACTION = "cn.landania.app.topicStateChange.broadcast";
	
	public final static String ORDER_EXTRA_ID = "orderExtraId";
	
	public final static String MESSAGE_COUNT_CHANGE_ACTION = "cn.landania.app.messageCountChange.broadcast";
	
	public final static String PUBLISH_WINE_RATE_ACTION = "cn.landania.app.publishWineRate.broadcast";
	
	public final static String WXPAY_ACTION = "cn.landania.app.wxpay.broadcast";
	
	public final static String WXPAY_EXTRA_TYPE = "wxpayExtraType";
	
	/**
	 * These are the values sendWxpayResult puts in WXPAY_EXTRA_TYPE; the helper passes whatever
	 * int it is given without checking it.
	 */
	public final static int WXPAY_SUCCESS = 1;
	
	public final static int WXPAY_FAIL = 0;
	
	
	public final static void sendArticleStateChange(Context c, BaseObject obj, int type){
		Intent intent = new Intent();
		// Setting the package keeps the broadcast within this app, so only its own receivers get
		// it.
		intent.setPackage(c.getPackageName());
				
		intent.putExtra(ARTICLE_STATE_CHANGE_EXTRA, obj);
		intent.putExtra(ARTICLE_STATE_CHANGE_EXTRA_TYPE, type);
		intent.setAction(ARTICLE_STATE_CHANGE_ACTION);
		
		c.sendBroadcast(intent);
	}	
	
	public final static void sendGotoTrade(Context c){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.setAction(GOTO_TRADE_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	public final static void sendIndexRelate(Context c, NotifyMsg.Relate item){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.setAction(INDEX_RELATE_ACTION);
		// The key "relate" is a literal rather than one of the constants above, so receivers must
		// use this exact string.
		intent.putExtra("relate",item);
		
		c.sendBroadcast(intent);
	}
	
	public final static void sendLoginStateChange(Context c){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.setAction(LOGIN_STATE_CHANGE_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	public final static void sendMessageCountChange(Context c){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.setAction(MESSAGE_COUNT_CHANGE_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	public final static void sendMessageDelete(Context c, NotifyMsg message){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.putExtra(MESSAGE_EXTRA, message);
		intent.setAction(MESSAGE_DELETE_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	public final static void sendOrderStateChange(Context c, int orderId){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		// The receiver gets only the order id and has to fetch the order's new state itself.
		intent.putExtra(ORDER_EXTRA_ID, orderId);
		intent.setAction(ORDER_STATE_CHANGE_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	
	public final static void sendPublishWineRate(Context c){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.setAction(PUBLISH_WINE_RATE_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	/**
	 * Only the id is sent, tagged USER_CHANGE_TYPE_ID, with no User object, so receivers must
	 * reload the user.
	 */
	public final static void sendUserChanged(Context c, int userId){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.putExtra(USER_TYPE_EXTRA, USER_CHANGE_TYPE_ID);
		intent.putExtra(USER_ID_EXTRA, userId);
		intent.setAction(USER_FOLLOW_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	/**
	 * The user must not be null, because its id is read to fill USER_ID_EXTRA next to the object
	 * itself. Receivers can therefore match by id without unpacking the User.
	 */
	public final static void sendUserInfoChanged(Context c, User user){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.putExtra(USER_TYPE_EXTRA, USER_CHANGE_TYPE_INFO);
		intent.putExtra(USER_EXTRA, user);
		intent.putExtra(USER_ID_EXTRA, user.getId());
		intent.setAction(USER_FOLLOW_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	/**
	 * The flag is passed through unchanged in USER_FLAG_EXTRA; its meaning is set by the callers
	 * and receivers.
	 */
	public final static void sendUserFollowChanged(Context c, int userId, int flag){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.putExtra(USER_TYPE_EXTRA, USER_CHANGE_TYPE_FOLLOW);
		intent.putExtra(USER_ID_EXTRA, userId);
		intent.putExtra(USER_FLAG_EXTRA, flag);
		intent.setAction(USER_FOLLOW_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	/**
	 * This sends the same extras as sendUserInfoChanged, but the type code
	 * USER_CHANGE_TYPE_PROFILE lets receivers treat the two changes differently.
	 */
	public final static void sendUserProfileChanged(Context c, User user){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.putExtra(USER_TYPE_EXTRA, USER_CHANGE_TYPE_PROFILE);
		intent.putExtra(USER_EXTRA, user);
		intent.putExtra(USER_ID_EXTRA, user.getId());
		intent.setAction(USER_FOLLOW_ACTION);
		
		c.sendBroadcast(intent);
	}
	
	public final static void sendWxpayResult(Context c, int type){
		Intent intent = new Intent();
		intent.setPackage(c.getPackageName());
		
		intent.putExtra(WXPAY_EXTRA_TYPE, type);
		intent.setAction(WXPAY_ACTION);
		
		c.sendBroadcast(intent);
	}
}
