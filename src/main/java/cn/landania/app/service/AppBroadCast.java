/*
 * Static helpers that build implicit Intents and send them with Context.sendBroadcast, so screens
 * can tell each other about order, payment, message, article, user and login changes. Each event
 * pairs a public action string, which receivers filter on, with extra-key constants and integer
 * type codes that receivers use to read the payload. The class holds no state, and every sender
 * builds a new Intent with no target component, so any receiver registered for that action gets
 * it. Four user events share one action and differ only in the type extra.
 */
package cn.landania.app.service;

import android.content.Context;
import android.content.Intent;

import cn.landania.app.model.BaseObject;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.User;

/**
 * 全局广播
 *
 */
public class AppBroadCast {


	/********************** 获取类封装的广播方法 **************************/


	/**
	 * 订单状态改变广播
	 */
	public static final String BROADCAST_ORDER_ACTION="cn.landania.app.topicStateChange.broadcast";

	/**
	 * Key for the int order id that the order sender stores.
	 */
	public static final String BROADCAST_ORDER_EXTRA_ID="orderExtraId";

	/**
	 * Receivers should read the id with getIntExtra under BROADCAST_ORDER_EXTRA_ID.
	 */
	public static final void sendOrderStateChangeBroadCast(Context context, int orderId) {
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_ORDER_EXTRA_ID, orderId);
		intent.setAction(BROADCAST_ORDER_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 * 微信支付状态改变广播
	 */
	public static final String BROADCAST_WXPAY_ACTION="cn.landania.app.wxpay.broadcast";

	/**
	 * Key for the payment result code; the sender fills it with one of the two codes below.
	 */
	public static final String BROADCAST_WXPAY_EXTRA_TYPE="wxpayExtraType";
	public static final int BROADCAST_WXPAY_EXTRA_TYPE_ERROR=0;//错误
	public static final int BROADCAST_WXPAY_EXTRA_TYPE_SUCCESS=1;//成功

	/**
	 * The type is stored without a check, so any int the caller passes is sent, not only 0 or 1.
	 */
	public static final void sendWxPayStateChangeBroadCast(Context context, int type) {
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_WXPAY_EXTRA_TYPE,type);
		intent.setAction(BROADCAST_WXPAY_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 * 消息数量变化广播
	 */
	public static final String BROADCAST_MESSAGE_COUNT_CHANGE_ACTION = "cn.landania.app.messageCountChange.broadcast";

	/**
	 * Carries no extras: a receiver learns only that the count changed and must fetch the new
	 * value itself.
	 */
	public static final void sendMessageCountChangeBroadCast(Context context) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_MESSAGE_COUNT_CHANGE_ACTION);
		context
				. sendBroadcast(intent);
	}

	/**
	 * 发表酒评
	 *
	 */
	public static final String BROADCAST_PUBLISH_WINE_RATE_ACTION = "cn.landania.app.publishWineRate.broadcast";

	/**
	 * Carries no extras, only the action.
	 */
	public static final void sendPublishWineRateBroadCast(Context context) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_PUBLISH_WINE_RATE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 * 首页相关消息广播
	 *
	 */
	public static final String BROADCAST_INDEX_RELATE_ACTION = "cn.landania.app.index_relate.broadcast";


	/**
	 * The relate value goes under the literal key "relate", not a shared constant, so receivers
	 * must use that exact string.
	 */
	public static final void sendIndexRelateBroadCast(Context context, NotifyMsg.Relate relate) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_INDEX_RELATE_ACTION);
		intent.putExtra("relate", relate);
		context. sendBroadcast(intent);
	}

	/**
	 * 登录状态变化广播
	 * 
	 *
	 */
	public static final String BROADCAST_LOGIN_ACTION = "cn.landania.app.loginStateChange.broadcast";

	public static final void sendLoginStateChangeBroadCast(Context context) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_LOGIN_ACTION);
		context
				. sendBroadcast(intent);
	}

	/**
	 * 消息删除变化广播
	 * 
	 * 
	 */
	public static final String BROADCAST_MSSAGE_DELETE_ACTION = "cn.landania.app.messageDelete.broadcast";

	/**
	 * Key for the NotifyMsg object attached to the delete broadcast.
	 */
	public static final String BROADCAST_MESSAGE_EXTRA= "messageExtra";

	public static final void sendMessageDeleteBroadCast(Context context, NotifyMsg msg) {
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_MESSAGE_EXTRA, msg);
		intent.setAction(BROADCAST_MSSAGE_DELETE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 *文章状态变化广播
	 *
	 */

	public static final String BROADCAST_ARTICLE_ACTION="cn.landania.app.articleStateChange.broadcast";
	/**
	 * The changed object and the kind of change travel under these two separate keys.
	 */
	public static final String BROADCAST_ARTICLE_EXTRA = "articleStateChangeExtra";
	public static final String BROADCAST_ARTICLE_EXTRA_TYPE= "articleStateChangeExtraType";

	/**
	 * Codes for the type extra; the sender does not check them, so a receiver must handle values
	 * outside this set.
	 */
	public static final int BROADCAST_ARTICLE_EXTRA_TYPE_DELETE = -1;//删除
	public static final int BROADCAST_ARTICLE_EXTRA_TYPE_COLLECT=1;//收藏
	public static final int BROADCAST_ARTICLE_EXTRA_TYPE_ZAN = 2;//点赞
	public static final int BROADCAST_ARTICLE_EXTRA_TYPE_FOLLOW=3;//关注
	public static final int BROADCAST_ARTICLE_EXTRA_TYPE_NOTICE=4;
	public static final int BROADCAST_ARTICLE_EXTRA_TYPE_EDIT=-4;//修改

	/**
	 * The object can be any BaseObject, so receivers need the type extra to know what happened to
	 * it.
	 */
	public static final void sendArticleStateChangeBroadCast(Context context,BaseObject object, int type) {
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_ARTICLE_EXTRA, object);
		intent.putExtra(BROADCAST_ARTICLE_EXTRA_TYPE, type);
		intent.setAction(BROADCAST_ARTICLE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 *去交易
	 *
	 */

	public static final String BROADCAST_GOTOTRADE_ACTION="cn.landania.app.GOTOTRADE.broadcast";

	public static final void sendGotoTradeBroadCast(Context context) {
		Intent intent = new Intent();
		intent.setAction(BROADCAST_GOTOTRADE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 *用户拉黑广播
	 */

	public static final String BROADCAST_USER_STATE_ACTION = "cn.landania.app.userFollow.broadcast";

	/**
	 * The user events below all send BROADCAST_USER_STATE_ACTION; the type extra tells them apart,
	 * and the other keys are filled only by the events that use them.
	 */
	public static final String BROADCAST_USER_EXTRA= "userExtra";
	public static final String BROADCAST_USER_ID_EXTRA = "userIdExtra";
	public static final String BROADCAST_USER_TYPE_EXTRA= "userTypeExtra";
	public static final String BROADCAST_USER_FLAG_EXTRA = "userFlagExtra";
	public static final int BROADCAST_USER_EXTRA_TYPE_ADDBLACK= 1;
	public static final int BROADCAST_USER_EXTRA_TYPE_FOLLOW=2;
	/**
	 * Sent by sendUserCoverBroadCast.
	 */
	public static final int BROADCAST_USER_EXTRA_TYPE_COVER= 3;//用户名和头像变化
	/**
	 * Sent by sendUserInfoBroadCast; it carries the same extras as code 3.
	 */
	public static final int BROADCAST_USER_EXTRA_TYPE_REFLASH = 4;//用户名和头像变化


	/**
	 * Only the type code and the user id are attached.
	 */
	public static final void sendUserAddBlackBroadCast(Context context, int userId) {
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_USER_TYPE_EXTRA, BROADCAST_USER_EXTRA_TYPE_ADDBLACK);
		intent.putExtra(BROADCAST_USER_ID_EXTRA, userId);
		intent.setAction(BROADCAST_USER_STATE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 *用户信息变化广播
	 */

	public static final void sendUserCoverBroadCast(Context context, User user) {
		// The user must be non-null because getId is read. The id also goes under its own key, so
		// receivers can match it without unpacking the user.
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_USER_TYPE_EXTRA, BROADCAST_USER_EXTRA_TYPE_COVER);
		intent.putExtra(BROADCAST_USER_EXTRA, user);
		intent.putExtra(BROADCAST_USER_ID_EXTRA, user.getId());
		intent.setAction(BROADCAST_USER_STATE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 *用户信息变化广播
	 */

	public static final void sendUserInfoBroadCast(Context context, User user) {
		// Same extras as sendUserCoverBroadCast, but with type code 4.
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_USER_TYPE_EXTRA, BROADCAST_USER_EXTRA_TYPE_REFLASH);
		intent.putExtra(BROADCAST_USER_EXTRA, user);
		intent.putExtra(BROADCAST_USER_ID_EXTRA, user.getId());
		intent.setAction(BROADCAST_USER_STATE_ACTION);
		context. sendBroadcast(intent);
	}


	/**
	 * The flag is passed through unchanged under BROADCAST_USER_FLAG_EXTRA; its meaning comes from
	 * the caller.
	 */
	public static final void sendUserFollowBroadCast(Context context, int userId, int flag) {
		Intent intent = new Intent();
		intent.putExtra(BROADCAST_USER_TYPE_EXTRA, BROADCAST_USER_EXTRA_TYPE_FOLLOW);
		intent.putExtra(BROADCAST_USER_ID_EXTRA, userId);
		intent.putExtra(BROADCAST_USER_FLAG_EXTRA, flag);
		intent.setAction(BROADCAST_USER_STATE_ACTION);
		context. sendBroadcast(intent);
	}

	/**
	 *话题状态改变广播
	 */

	public static final String BROADCAST_TOPIC_ACTION="cn.landania.app.topicStateChange.broadcast";

	/**
	 * Topic extra keys and type codes; no sender in this class fills them.
	 */
	public static final String BROADCAST_TOPIC_EXTRA = "topicExtra";
	public static final String BROADCAST_TOPIC_TYPE_EXTRA= "topicTypeExtra";
	public static final int BROADCAST_TOPIC_EXTRA_TYPE_ADDHOT= 1;
	public static final int BROADCAST_TOPIC_EXTRA_TYPE_FOLLOW=2;


}
