/*
 * Handles VIP membership: it draws a user's badge row, and it makes two requests to the svip
 * endpoint, one to read the current VIP card and one to create an order for a chosen tier. Both
 * requests carry the stored access token and reset the HttpUtils2 cache expiry to 0 ms with
 * 8-second timeouts. Both treat only a case-insensitive "success" status as success and send every
 * other outcome to the CallBack error branch. Results come back through the success overload that
 * matches the payload type.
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

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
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

public class MemberUtils {

    /**
     * A VipCard arrives only from getVipData and an Order only from getVipConfirmOrder; for a
     * given request, the other success overload is never called.
     */
    public interface CallBack {
        void success(VipCard vipCard);
        void success(Order order);
        void error(String msg);
    }

    /**
     * Replaces the contents of mViewGroup with a newly inflated badge view; a null relation or
     * container leaves it untouched. Children are found by tag, so view_user_ic must declare
     * user_ic_lv, user_ic_lv_txt, user_ic_svip, user_ic_vip and user_ic_cws, or the calls below
     * throw a NullPointerException.
     */
    public static final void iniUserIc(Context mContext, Relation relation, ViewGroup mViewGroup){
        if (relation==null||mViewGroup==null)return;

        mViewGroup.removeAllViews();
        // With a null parent, the layout parameters on the root of view_user_ic are not applied;
        // addView below gives it default ones from mViewGroup.
        ViewGroup icViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.view_user_ic,null);
        if (relation!=null){
            ViewGroup lvViewGroup = (ViewGroup) icViewGroup.findViewWithTag("user_ic_lv");
            TextView lvViewGroupText = (TextView) icViewGroup.findViewWithTag("user_ic_lv_txt");
            ImageView svipImageView = (ImageView) icViewGroup.findViewWithTag("user_ic_svip");
            ImageView vipImageView = (ImageView) icViewGroup.findViewWithTag("user_ic_vip");
            ImageView cwsImageView = (ImageView) icViewGroup.findViewWithTag("user_ic_cws");

            if (relation.getSvip_level()>0){//SVIP  不显示
                svipImageView.setVisibility(View.VISIBLE);
            }else {
                svipImageView.setVisibility(View.GONE);
            }
            svipImageView.setVisibility(View.GONE);
            lvViewGroup.setVisibility(View.VISIBLE);
            // The text is "Lv" followed by the vip level, so level 3 shows Lv3.
            lvViewGroupText.setText("Lv"+String.valueOf(relation.getVip_level()));

            cwsImageView.setVisibility(View.GONE);

            vipImageView.setVisibility(View.GONE);
            relation.getCws();
            relation.getAuth_expert();
        }
        mViewGroup.addView(icViewGroup);
    }

    /**
     * Reads the user's VIP card through the getInfoV2 action; callBack must be non-null. There is
     * no connectivity check here, so an offline device is reported through onFailure as
     * error_unknown.
     */
    public static void getVipData(final Activity context, final Gson gson, final CallBack callBack) {

        final BaseApplication mApp = (BaseApplication) context.getApplication();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        String apiPath = "https://api.example/app/svip.php?action=getInfoV2";

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(1000*0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, apiPath,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String message) {
                        callBack.error(context
                                .getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultData) {
                        String result = resultData.result;
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                                    JSONObject childNode = jsonObject.optJSONObject("data");
                                    long serverTime = jsonObject.optLong("serverTime");
                                    // Built from the data object with the supplied Gson; a null
                                    // card is reported as error_unknown instead of being passed
                                    // on.
                                    VipCard vipCard = VipCard.getVipCardFromJSONObject(gson,childNode);
                                    if (vipCard != null) {
                                        vipCard.setServerTime(serverTime);
                                        callBack.success(vipCard);
                                    }else {
                                        callBack.error(context.getString(R.string.error_unknown));
                                    }
                                }else{
                                    String msg = jsonObject.getString("msg");
                                    if (msg == null) {
                                        msg = context.getString(R.string.error_unknown);
                                    }
                                    callBack.error(msg);
                                }

                            } catch (Exception e) {
                                // The broad catch also turns runtime exceptions during parsing,
                                // not only JSONException, into error_unknown.
                                callBack.error(context
                                        .getString(R.string.error_unknown));
                            }
                        }else {
                            callBack.error(context
                                    .getString(R.string.error_unknown));
                        }
                    }

                });

    }

    /**
     * Creates an order for the tier named by vip, sent as svipType. A null vip would be sent as
     * the text "null", because String.valueOf takes the Object overload.
     */
    public static void getVipConfirmOrder(final Activity context, Gson gson, String vip, final CallBack callBack) {

        final BaseApplication mApp = (BaseApplication) context.getApplication();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        params.addQueryStringParameter("svipType", String.valueOf(vip));
        String apiPath = "https://api.example/app/svip.php?action=addOrder";

        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(1000*0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, apiPath,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String message) {
                        callBack.error(context
                                .getString(R.string.error_unknown));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> resultData) {
                        String result = resultData.result;
                        if(!TextUtils.isEmpty(result)){
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                                    JSONObject childNode = jsonObject.optJSONObject("data");
                                    // The order is filled in by hand. id and uid become 0 when
                                    // absent, and the one money field fills the goods, order and
                                    // pay amounts, so money 30.5 gives 30.5f for all three, while
                                    // a missing money gives NaN. A missing data object leaves
                                    // childNode null, and the resulting exception is caught below
                                    // as error_unknown.
                                    Order order = new Order();
                                    order.setId(childNode.optInt("id"));
                                    order.setUid(childNode.optInt("uid"));
                                    order.setGoods_amount((float)childNode.optDouble("money"));
                                    order.setOrder_amount((float)childNode.optDouble("money"));
                                    order.setPay_money((float)childNode.optDouble("money"));
                                    callBack.success(order);
                                }else{
                                    String msg = jsonObject.getString("msg");
                                    if (msg == null) {
                                        msg = context.getString(R.string.error_unknown);
                                    }
                                    callBack.error(msg);
                                }
                            } catch (Exception e) {
                                callBack.error(context
                                        .getString(R.string.error_unknown));
                            }
                        }else {
                            callBack.error(context
                                    .getString(R.string.error_unknown));
                        }
                    }

                });

    }
}
