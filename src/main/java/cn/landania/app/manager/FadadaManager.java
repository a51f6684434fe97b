/*
 * Singleton that drives the Fadada signing and authentication prompts and loads orders that may be
 * held back by a pending Fadada step. showAuthDialog picks the sign or auth dialog from a Fadada
 * object, and each positive button opens the matching URL in the in-app web view. loadOrders sends
 * the order ids, client version and token, then parses the JSON reply. It reports a Fadada step,
 * the parsed orders with optional pay data, or an error message. The result goes to exactly one
 * OrderCallback method per request.
 */
package cn.landania.app.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.common.AppUpdater;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.Fadada;
import cn.landania.app.bean.PayBean;
import cn.landania.app.model.Order;
import cn.landania.app.service.AppBroadcasts;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.widget.dialog.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles Fadada (法大大) sign and auth prompts and the order list request
 * that may report a pending Fadada step in its "data" field.
 */
public class FadadaManager {

    public static final String FADADA_TYPE = "FaDaDa";

    private static FadadaManager instance;

    private FadadaManager() {}

    /**
     * Lazily creates the single instance with double-checked locking, so concurrent first calls
     * still produce one object.
     */
    public static FadadaManager getInstance() {
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                if (instance == null) {
                    instance = new FadadaManager();
                }
            }
        }
        return instance;
    }

    public interface AuthCallback {
        void onResult(boolean isAuthenticated);
    }

    public interface OrderCallback {
        /**
         * Only one of these methods is called for each loadOrders request.
         */
        void onOrdersLoaded(ArrayList<Order> orders, PayBean payData);
        void onFadadaRequired(Fadada fadada);
        void error(String msg);
    }

    /**
     * Shows the sign dialog when a sign URL is present, otherwise the auth dialog
     * when an auth URL is present. The auth dialog has no cancel button when
     * authentication is mandatory.
     *
     * @param context         Activity context
     * @param fadada          Fadada data (may be null)
     * @param finishOnCancel  if true, calls onBackPressed on the activity on cancel
     */
    public void showAuthDialog(final Context context, final Fadada fadada, final boolean finishOnCancel) {
        // A null Fadada shows nothing. The same happens when both URLs are null or empty, since
        // neither branch matches. context must be an Activity, because both the cancel path and
        // the web view launch cast it.
        if (fadada == null) return;
        AlertDialog dialog;
        // The sign URL takes priority: when both URLs are set, only the sign dialog appears.
        if (fadada.getSignUrl() != null && !fadada.getSignUrl().isEmpty()) {
            dialog = new AlertDialog(context);
            dialog.build().setCancelable(false)
                    .setMessage(context.getString(R.string.authentication3))
                    .setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                            // When finishOnCancel is true, cancelling also backs out of the
                            // calling screen.
                            if (finishOnCancel) {
                                ((Activity) context).onBackPressed();
                            }
                        }
                    })
                    .setPositiveButton(context.getString(R.string.authentication4), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Navigator.openWebViewFromActivity((Activity) context, fadada.getSignUrl(), "");
                        }
                    }).show();
        }else if (fadada.getAuthUrl() != null && !fadada.getAuthUrl().isEmpty()) {
            dialog = new AlertDialog(context);
            dialog.build()
                    .setCancelable(false)
                    .setMessage(context.getString(R.string.authentication));
            // A mustAuth value other than 0 leaves only the positive button, and the dialog cannot
            // be cancelled, so the user must go to the auth page.
            if(fadada.getMustAuth()==0) {
                dialog.setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        if (finishOnCancel) {
                            ((Activity) context).onBackPressed();
                        }
                    }
                });
            }
            dialog.setPositiveButton(context.getString(R.string.authentication1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Navigator.openWebViewFromActivity((Activity) context, fadada.getAuthUrl(), "");
                }
            });
            dialog.show();
        }
    }

    /**
     * Loads the orders for the given ids. Reports a Fadada step instead of the
     * orders when the response data contains one.
     */
    public void loadOrders(final Activity activity, final int ordersId, final String orderIds, final OrderCallback callback) {
        // Without a callback nothing is sent, because every outcome is delivered through it.
        if (callback == null) return;
        final BaseApplication application = (BaseApplication) activity.getApplication();
        RequestParams params = HttpUtils2.getRequestParams();
        // Disables caching and uses 8-second connect and read timeouts for this request.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        // When orderIds is null or empty, ordersId is also sent under the same parameter name
        // after it.
        params.addQueryStringParameter("orderIds", ""+orderIds);
        if(orderIds==null||orderIds.isEmpty()){
            params.addQueryStringParameter("orderIds", ""+ordersId);
        }
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", application.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(
                AppConstants.DEFAULT_HTTP_METHOD,
                "https://sdata.shop.example/app/order.php?action=buylist",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {}

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {

                        String response = result.result;
                        if (!TextUtils.isEmpty(response)) {
                            try {

                                JSONObject json = new JSONObject(response);

                                String status = json.getString("status");
                                // The status is compared ignoring case. A missing status throws
                                // JSONException and is reported as the unknown error.
                                if ("success".equalsIgnoreCase(status)) {

                                    // optString yields an empty string when payData is absent, so
                                    // payData stays null unless the server sent something.
                                    String payDatas = json.optString("payData");

                                    PayBean payData = null;
                                    if (payDatas != null && !payDatas.isEmpty()){
                                        payData = JSON.parseObject(payDatas, new TypeReference<PayBean>() {});
                                    }
                                    JSONObject dataField = json.optJSONObject("data");
                                    // A fadada object inside data takes precedence: the orders
                                    // list is not parsed, and onFadadaRequired gets the
                                    // Gson-mapped object.
                                    if (dataField != null && dataField.has("fadada")) {
                                        JSONObject fadadaJson = dataField.getJSONObject("fadada");
                                        Fadada fadadaData = new Gson().fromJson(fadadaJson.toString(), Fadada.class);
                                        callback.onFadadaRequired(fadadaData);
                                    } else {
                                        JSONArray jsonArray = json.optJSONArray("list");

                                        ArrayList<Order> orders = new ArrayList<>();

                                        if (jsonArray != null) {
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                // Entries that are not JSON objects, or that Order
                                                // cannot build, are skipped. An absent list yields
                                                // an empty order list rather than an error.
                                                if (jsonArray.optJSONObject(i) != null) {
                                                    Order order = Order.getOrderFromJSONObject(jsonArray.optJSONObject(i));
                                                    if (order != null) {
                                                        orders.add(order);
                                                    }
                                                }

                                            }
                                        }

                                        callback.onOrdersLoaded(orders, payData);
                                        // After the callback, a state-change broadcast goes out
                                        // with the first order's id only when at least one order
                                        // was parsed.
                                        if(orders.size()>0) {
                                            AppBroadcasts.sendOrderStateChange(activity, orders.get(0).getId());
                                        }
                                    }
                                } else {
                                    // A missing msg throws JSONException and falls into the
                                    // unknown-error path below.
                                    String msg = json.getString("msg");
                                    callback.error(msg != null ? msg : activity.getString(R.string.error_unknown));
                                }

                            } catch (JSONException e) {
                                callback.error(activity.getString(R.string.error_unknown));
                            }
                        } else {
                            callback.error(activity.getString(R.string.error_unknown));
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
        );
    }

}
