/*
 * Network helpers for the SVIP feature, plus a view helper for user avatars. addSvipOrder and
 * requestVipInfo each send the user's token to an svip endpoint on the HttpUtils2 client and
 * report back through VipCallback. They call onOrderCreated or onVipInfo on a success status and
 * error otherwise, falling back to the error_unknown string. showUserIcon inflates the avatar
 * layout into a container and sets its badges from a Relation.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.model.Order;
import cn.landania.app.model.Relation;
import cn.landania.app.model.VipCard;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * VIP工具类
 */
public class VipUtils {

	/**
	 * VIP网络请求回调
	 */
	public interface VipCallback {

		/**
		 * 订单创建成功的回调函数
		 * @param Order 订单
		 */
		void onOrderCreated(Order Order);

		/**
		 * 获取VIP卡信息成功回调函数
		 * @param vipCard VIP卡
		 */
		void onVipInfo(VipCard vipCard);

		/**
		 * 获取VIP卡与创建订单失败的回调函数
		 * @param msg 失败信息
		 */
		void error(String msg);
	}

	/**
	 * 添加VIP订单
	 * @param activity Activity
	 * @param gson 将JSON字符串解析为对象的Gson工具类
	 * @param vipType VIP类型
	 * @param callback VIP网络请求回调
	 */
	public static void addSvipOrder(final Activity activity, final Gson gson, final
										String vipType, final VipCallback callback) {
		// Unlike requestBarInfo, no connectivity check is made; the token comes from the
		// application's current user, and the action is fixed in the URL query rather than in
		// params.
		final BaseApplication application = (BaseApplication) activity.getApplication();

		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("token", application.getUser_2().getToken());
		// vipType is already a String, so String.valueOf only turns a null into the text "null".
		params.addQueryStringParameter("svipType", String.valueOf(vipType));

		HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0); //配置默认缓存, HTTP缓存过期时间
		HttpUtils2.getHttpUtils().configTimeout(8000); //配置请求超时时间
		HttpUtils2.getHttpUtils().configSoTimeout(8000); //配置读取超时时间
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
				"https://data.service.example/app/svip.php?action=addOrder",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.error(activity.getString(R.string.error_unknown));
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String response = responseInfo.result;

						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
									// If data is absent optJSONObject returns null, the next
									// optInt throws, and the broad catch reports error_unknown.
									JSONObject data = jsonObject.optJSONObject("data");
									// The single money value fills the goods, order and pay
									// amounts alike, cast from double to float; e.g. money 30.0
									// gives 30.0f for all three, and a missing money key yields
									// NaN from optDouble.
									Order Order = new Order();
									Order.setId(data.optInt("id"));
									Order.setUid(data.optInt("uid"));
									Order.setGoods_amount((float) data.optDouble("money"));
									Order.setOrder_amount((float) data.optDouble("money"));
									Order.setPay_money((float) data.optDouble("money"));
									callback.onOrderCreated(Order);
								} else {
									String errorMsg = jsonObject.getString("msg");
									callback.error(errorMsg != null ?
											errorMsg :
											activity.getString(R.string.error_unknown));
								}
							} catch (Exception e) {
								callback.error(activity.getString(R.string.error_unknown));
							}
						} else {
							callback.error(activity.getString(R.string.error_unknown));
						}

					}
		});
	}

	/**
	 * 请求VIP卡信息
	 * @param activity Activity
	 * @param gson 将JSON字符串解析为对象的Gson工具类
	 * @param callback VIP网络请求回调
	 */
	public static void requestVipInfo(final Activity activity, final Gson gson,
			final VipCallback callback) {
		final BaseApplication application = (BaseApplication) activity.getApplication();

		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("token", application.getUser_2().getToken());

		HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
		HttpUtils2.getHttpUtils().configTimeout(8000);
		HttpUtils2.getHttpUtils().configSoTimeout(8000);
		HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD,
				"https://data.service.example/app/svip.php?action=getInfoV2",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String response = responseInfo.result;

						if (!TextUtils.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
									JSONObject data = jsonObject.optJSONObject("data");
									// serverTime sits at the top level of the response, beside
									// data; optLong gives 0 when it is missing, and the value is
									// copied onto the card after parsing.
									long serverTime = jsonObject.optLong("serverTime");
									VipCard vipCard = VipCard.getVipCardFromJSONObject(gson, data);
									// A null card from VipCard.getVipCardFromJSONObject is
									// reported as error_unknown rather than passed on.
									if (vipCard != null) {
										vipCard.setServerTime(serverTime);
										callback.onVipInfo(vipCard);
									} else {
										callback.error(activity.getString(R.string.error_unknown));
									}
								} else {
									String errorMsg = jsonObject.getString("msg");
									callback.error(errorMsg != null ?
											errorMsg :
											activity.getString(R.string.error_unknown));
								}
							} catch (Exception e) {
								callback.error(activity.getString(R.string.error_unknown));
							}
						} else {
							callback.error(activity.getString(R.string.error_unknown));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						callback.error(activity.getString(R.string.error_unknown));
					}
		});
	}

	/**
	 * 显示用户头像，头像角标
	 * @param mContext 上下文
	 * @param mUser 联系人
	 * @param mWrap 装载头像的容器
	 */
	public static final void showUserIcon(final Context mContext, final Relation mUser,
										  final ViewGroup mWrap) {
		// A null user or container leaves the view untouched.
		if (null == mUser || null == mWrap) {
			return;
		}

		// Clearing first means repeated calls, e.g. on a recycled list row, keep a single icon in
		// the container.
		mWrap.removeAllViews();

		//包含头像与头像角标: SVIP，品鉴认证，等级，酒窖认证
		ViewGroup userIcon = (ViewGroup) LayoutInflater.from(mContext).inflate(
                R.layout.view_user_ic, null);
		// Child views are looked up by tag, so the view_user_ic layout must carry these tags.
		ViewGroup vUserLevel = (ViewGroup) userIcon.findViewWithTag("user_ic_lv");
		TextView userLv = (TextView) userIcon.findViewWithTag("user_ic_lv_txt");
		ImageView uSvip = (ImageView) userIcon.findViewWithTag("user_ic_svip");
		ImageView uAuth = (ImageView) userIcon.findViewWithTag("user_ic_vip");
		ImageView uCws = (ImageView) userIcon.findViewWithTag("user_ic_cws");
		if (mUser.getSvip_level() > 0) {
            uSvip.setVisibility(View.VISIBLE);
		} else {
            uSvip.setVisibility(View.GONE);
		}
		// Whatever the branch above chose, the svip badge ends hidden.
		uSvip.setVisibility(View.GONE);
		vUserLevel.setVisibility(View.VISIBLE);
		// The level badge is always shown; vip_level 3 renders as "Lv3".
		userLv.setText("Lv" + String.valueOf(mUser.getVip_level()));
		// Both branches hide the cws badge, and the auth badge below is hidden either way too, so
		// only the level badge is visible in the result.
		if (mUser.getCws() > 0) {
            uCws.setVisibility(View.GONE);  //不显示
		} else {
            uCws.setVisibility(View.GONE);
		}

		if (mUser.getAuth_expert() > 0) { //品鉴认证
            uAuth.setVisibility(View.GONE);
		} else {
            uAuth.setVisibility(View.GONE);
		}

		uCws.setVisibility(View.GONE);
		uAuth.setVisibility(View.GONE);
		mWrap.addView(userIcon);
	}

}
