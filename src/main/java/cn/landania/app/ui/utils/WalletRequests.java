/*
 * Static entry points for wallet and account requests. Most of them first check the network and
 * report its absence through their callback. Operations that carry a password hand a task to
 * ServerApi.ServerTimeApi.fetchServerTime, and the task's onServerTime later builds the encrypted
 * ekey and edata request. The rest build plain query parameters with the access token and parse
 * the JSON reply inline, where a "success" status leads to the success callback and any other
 * status forwards msg. createAlipayOrder and createDeposit switch to the encrypted path when a pay
 * password is given.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.text.TextUtils;

import app.common.AppUpdater;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.PayBean;
import cn.landania.app.model.MoneyAccount;
import cn.landania.app.model.NumberBean;
import cn.landania.app.model.User;
import cn.landania.app.service.AppBroadcasts;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付费用数据
 */
public class WalletRequests {
    /**
     * Used by WithdrawTask as its action parameter; the two constants below are action values of
     * the same form.
     */
    public static final String withdrawAction = "withdraw";
    public static final String moneyToCashDepositAction = "moneyToCashDeposit";
    public static final String cashDepositToMoneyAction = "cashDepositToMoney";


    /**
     * Result sink for operations that end in a message only. Each operation picks the text given
     * to success; bindPushDevice and refreshUserInfo pass "".
     */
    public interface SimpleCallback {
        public void error(String error);

        public void success(String msg);
    }

    /**
     * Only the network is checked here. The passwords go out later, encrypted, when
     * PayPasswordEditTask receives the server time.
     */
    public static void changePayPassword(final Activity context, final String oldPassword, final String newPassword, final SimpleCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // The task's constructor takes the new password before the old one, the reverse of this
        // method's parameters.
        ServerApi.ServerTimeApi.fetchServerTime(context, new PayPasswordEditTask(mApp, newPassword, oldPassword, executeCallBack, context));
    }



    /**
     * Sends the account details as plain query parameters with action addbank. On success, it
     * reports the first account in the returned list, or onEmpty when none can be read.
     */
    public static void addBankAccount(final Activity activity, final String payment_id, String true_name, String account_num, String phone, String smscon, final BankAccountCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "addbank");
        // Cache expiry 0 and 15-second connect and socket timeouts are set on the HttpUtils2
        // client before this send.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        params.addQueryStringParameter("payment_id", payment_id);
        params.addQueryStringParameter("true_name", true_name);
        params.addQueryStringParameter("account_num", account_num);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("smscon", smscon);
        // The token is sent in the clear here, beside the other fields, since this request has no
        // ekey or edata.
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // optJSONArray gives null when list is absent or not an array, which
                            // leads to onEmpty below.
                            JSONArray array = obj.optJSONArray("list");
                            List<MoneyAccount> moneyAccountsList = new ArrayList<MoneyAccount>();
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Entries that are not objects, or that
                                    // getMoneyAccountFromJSONObject returns null for, are skipped.
                                    // With a list of [1, a valid account object], the second entry
                                    // is reported.
                                    if (array.optJSONObject(i) != null) {
                                        final MoneyAccount account = MoneyAccount.getMoneyAccountFromJSONObject(array.optJSONObject(i));
                                        if (account != null)
                                            moneyAccountsList.add(account);
                                    }
                                }
                            }
                            // Only the first account that could be read is passed on, even when
                            // several came back.
                            if (moneyAccountsList.size() > 0) {
                                callback.onAccountLoaded(moneyAccountsList.get(0));
                            } else {
                                callback.onEmpty();
                            }
                        } else {
                            // getString throws when msg is absent, so such a reply ends in the
                            // catch with the unknown-error string.
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Receiver for bank account requests. A successful reply calls onAccountLoaded or onEmpty; no
     * network, transport failures, unparsable replies and refusals call error.
     */
    public interface BankAccountCallback {
        public void onAccountLoaded(MoneyAccount account);

        public void onEmpty();

        public void error(String error);
    }

    /**
     * Sends the stored device token with action bindpush, together with the client version, the OS
     * name and the access token. It calls success("") on a "success" reply.
     */
    public static void bindPushDevice(final Activity activity, final SimpleCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // The login check comes after the network check, so with neither, the caller gets the
        // no-network text.
        if (!mApp.isLogin()) {
            callback.error("未登录");
            return;
        }
        // With no device token, nothing is sent and neither success nor error is called.
        if (mApp.getDeviceToken() == null || mApp.getDeviceToken().isEmpty()) {
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "bindpush");
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        // This request uses 8-second timeouts rather than the 15 seconds used by the account
        // requests.
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("deviceos", "android");
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        params.addQueryStringParameter("devicetoken", mApp.getDeviceToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/sign.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            callback.success("");
                        } else {
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Like addBankAccount, but with action editbank and the account's id. The reply is parsed the
     * same way, reporting the first account returned or onEmpty.
     */
    public static void editBankAccount(final Activity activity, final int accountId, final String payment_id, String true_name, String account_num, String phone, String smscon, final BankAccountCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }

        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "editbank");
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);

        params.addQueryStringParameter("payment_id", payment_id);
        params.addQueryStringParameter("true_name", true_name);
        params.addQueryStringParameter("account_num", account_num);
        params.addQueryStringParameter("phone", phone);
        params.addQueryStringParameter("smscon", smscon);

        // The account being edited is named by id: accountId 12 is sent as "12".
        params.addQueryStringParameter("id", String.valueOf(accountId));
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // An absent or empty list, or one with no readable entries, ends in
                            // onEmpty instead of an error.
                            JSONArray array = obj.optJSONArray("list");
                            List<MoneyAccount> moneyAccountsList = new ArrayList<MoneyAccount>();
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.optJSONObject(i) != null) {
                                        final MoneyAccount account = MoneyAccount.getMoneyAccountFromJSONObject(array.optJSONObject(i));
                                        if (account != null)
                                            moneyAccountsList.add(account);
                                    }
                                }
                            }
                            if (moneyAccountsList.size() > 0) {
                                callback.onAccountLoaded(moneyAccountsList.get(0));
                            } else {
                                callback.onEmpty();
                            }
                        } else {
                            // getString throws when msg is absent, so such a reply ends in the
                            // catch with the unknown-error string.
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Receiver for payment requests. success(String) gets an orderString or a data object's JSON
     * text. The "alipay" deposit replies use the seven-argument form and put depositId in its
     * orderId slot.
     */
    public interface PayCallback {
        public void success(String data);

        public void success(String sellerId, String pid, String appid, String rsa, int orderId, float money, String callBack);

        public void error(String error);
    }


    /**
     * Encrypted form of createAlipayOrder, which calls it when a pay password is present.
     * AlipayOrderTask builds the request once the server time arrives and sends money minus
     * walletMoney.
     */
    public static void payCombined(final Activity context, final float money, final int orderId, int cId, PayBean payBean,
                                final float walletMoney, final String psw,final String intent, final PayCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        LogUtils.d("支付宝组合支付来了....");
        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // Nothing is sent until fetchServerTime calls back into the task, with either onServerTime
        // or error.
        ServerApi.ServerTimeApi.fetchServerTime(context,new AlipayOrderTask(executeCallBack, intent, money, walletMoney, cId, payBean, orderId, mApp, psw, context));
    }

    /**
     * Encrypted form of createDeposit, which calls it when a pay password is present.
     * DepositPayTask builds the request once the server time arrives.
     */
    public static void payDeposit(final Activity context, final float money, String payType, final int orderId, int cId,
                                   PayBean payBean, final float walletMoney, final String psw,final String intent, final PayCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // DepositPayTask takes cId before payType, unlike this method's parameter order.
        ServerApi.ServerTimeApi.fetchServerTime(context, new DepositPayTask(executeCallBack, cId, payType, intent, money, walletMoney, payBean, orderId, mApp, psw, context));
    }


    /**
     * Receiver for loadUserInfo: the parsed NumberBean on success, or a message on error.
     */
    public interface UserInfoCallback {
        public void onUserInfoLoaded(NumberBean bean);

        public void error(String error);
    }

    /**
     * Receiver for loadWithdrawConfig. Each number arrives as a float and is NaN when its field
     * was missing from the reply.
     */
    public interface WithdrawConfigCallback {
        public void onConfigLoaded(float withdraw_rates, float withdraw_min, float withdraw_max, float withdraw_fee_max,String withdrawRule);

        public void error(String error);
    }

    /**
     * Asks for the user's bank accounts with action mybanklist and reports only the first readable
     * one, or onEmpty when none come back.
     */
    public static void loadBankAccounts(final Activity activity, final BankAccountCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "mybanklist");
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        // Only the token identifies whose accounts are listed; no other parameter is sent.
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // The list is read the same way as in addBankAccount: non-object and
                            // unreadable entries are skipped.
                            JSONArray array = obj.optJSONArray("list");
                            List<MoneyAccount> moneyAccountsList = new ArrayList<MoneyAccount>();
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    if (array.optJSONObject(i) != null) {
                                        final MoneyAccount account = MoneyAccount.getMoneyAccountFromJSONObject(array.optJSONObject(i));
                                        if (account != null)
                                            moneyAccountsList.add(account);
                                    }
                                }
                            }
                            if (moneyAccountsList.size() > 0) {
                                callback.onAccountLoaded(moneyAccountsList.get(0));
                            } else {
                                callback.onEmpty();
                            }
                        } else {
                            // getString throws when msg is absent, so such a reply ends in the
                            // catch with the unknown-error string.
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Without a pay password, this sends a plain order request carrying the full money and the
     * token, and passes orderString to success. A non-empty psw hands the whole request to
     * payCombined instead, which subtracts walletMoney and encrypts the password.
     */
    public static void createAlipayOrder(final Activity activity, final float money, final int orderId, int cId, PayBean payBean,
                                     final float walletMoney, final String psw,final String intent, final PayCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // A null psw and an empty psw both count as no password and keep this plain path.
        if (psw != null && !psw.isEmpty()) {
            payCombined(activity, money, orderId, cId, payBean, walletMoney, psw,intent, callback);
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        LogUtils.e("TAG","支付宝createdeposit   -->intent = "+ intent);
        if(!StringUtils.isEmpty(intent))
            params.addQueryStringParameter("intent", intent);
        params.addQueryStringParameter("deviceos", "android");
        // The full amount is sent on this path: money 100 with walletMoney 30 still sends "100.0",
        // and walletMoney is never sent here.
        params.addQueryStringParameter("money", String.valueOf(money));
        // cid is sent only when it is nonzero.
        if (cId != 0) {
            params.addQueryStringParameter("cid", "" + cId);
        }
        // Without a PayBean, orderId is sent unless it is 0. With a PayBean, its getOrderIds text
        // is sent instead.
        if (payBean == null) {
            if (orderId != 0)
                params.addQueryStringParameter("orderIds", String.valueOf(orderId));
            params.addQueryStringParameter("money", String.valueOf(money));
        } else {
            params.addQueryStringParameter("orderIds", payBean.getOrderIds());
        }
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        // The reply is read as in AlipayOrderCallback, but the outcome goes straight to this
        // method's callback.
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.shop.example/alipay/app_order.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // optString gives "" when orderString is absent, so success can
                            // receive an empty string.
                            final String orderString = obj.optString("orderString");
                            callback.success(orderString);
                        } else {
                            // getString throws when msg is absent, so such a reply ends in the
                            // catch with the unknown-error string.
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * @param payType  支付方式
     * @param orderId  订单ID
     */
    public static void createDeposit(final Activity activity, final float money, final String payType, final int orderId, int cId,PayBean payBean,
                                     final float walletMoney, final String psw, final String intent, final PayCallback callback) {
        // Without a pay password, this sends createdeposit in the clear with the full money,
        // adding walletMoney only when it is above 0. With a password, payDeposit takes over and
        // encrypts it. The reply is routed by payType exactly as in DepositPayCallback.
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // A null psw and an empty psw both keep the plain path below.
        if (psw != null && !psw.isEmpty()) {
            payDeposit(activity, money, payType, orderId, cId, payBean, walletMoney, psw, intent, callback);
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "createdeposit");
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        // payType is sent as payment_id and later chooses which branch reads the reply.
        params.addQueryStringParameter("payment_id", payType);
        LogUtils.e("TAG","微信createdeposit   -->intent = "+ intent);
        if(!StringUtils.isEmpty(intent))
            params.addQueryStringParameter("intent", intent);
        if (cId != 0) {
            params.addQueryStringParameter("cid", "" + cId);
        }
        params.addQueryStringParameter("deviceos", "android");
        // Unlike payDeposit, the full amount is sent: money 80 with walletMoney 20 sends "80.0",
        // and the wallet share goes separately.
        params.addQueryStringParameter("money", String.valueOf(money));

        if (payBean == null) {
            if (orderId != 0)
                params.addQueryStringParameter("orderIds", String.valueOf(orderId));
            params.addQueryStringParameter("money", String.valueOf(money));
        } else {
            params.addQueryStringParameter("orderIds", payBean.getOrderIds());
        }
        if (psw != null && !psw.isEmpty()) {
            params.addQueryStringParameter("password", psw);
        }
        // A walletMoney of 0 or less is not sent; 12.5 is sent as "12.5".
        if (walletMoney > 0)
            params.addQueryStringParameter("walletMoney", String.valueOf(walletMoney));
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                // The raw reply is logged before parsing.
                LogUtils.d(data);
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            // payType is compared case-sensitively. A success reply for any value
                            // other than these three calls neither success nor error.
                            if(payType.equals("alipay")){
                                JSONObject dataObject = obj.optJSONObject("data");

                                if (dataObject != null) {
                                    final String sellerId = dataObject.optString("sellerID");
                                    final String pid = dataObject.optString("PID");
                                    final String appId = dataObject.optString("APPID");
                                    final String rsa = dataObject.optString("rsaPub");
                                    // optInt gives 0 when depositId is absent; it fills the
                                    // orderId slot of the seven-argument success.
                                    final int depositId = dataObject.optInt("depositId");
                                    // This local shadows the money parameter, so success gets the
                                    // server's amount: NaN when absent, 12.5f for 12.5.
                                    final float money = (float) dataObject.optDouble("money");
                                    // callBack is read from the top-level reply, not from data.
                                    final String callBack = obj.optString("callBack");
                                    callback.success(sellerId, pid, appId, rsa, depositId, money, callBack);
                                } else {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }else if(payType.equals("weixinpay")){
                                JSONObject dataObject = obj.optJSONObject("data");
                                // When data is absent optJSONObject returns null, which is
                                // reported as an error.
                                if (dataObject != null) {
                                    callback.success(dataObject.toString());
                                } else {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }else if(payType.equals("answeixinpay")){
                                JSONObject dataObject = obj.optJSONObject("data");
                                if (dataObject != null) {
                                    callback.success(dataObject.toString());
                                } else {
                                    callback.error(activity.getString(R.string.error_unknown));
                                }
                            }

                        } else {
                            // getString throws when msg is absent, so such a reply ends in the
                            // catch with the unknown-error string.
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Fetches the withdrawal settings with action withdrawCFG and passes five values from the
     * reply's data object to onConfigLoaded.
     */
    public static void loadWithdrawConfig(final Activity activity, final WithdrawConfigCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "withdrawCFG");
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(15000);
        HttpUtils2.getHttpUtils().configSoTimeout(15000);
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/account.php", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        final String status = obj.getString("status");
                        if ("success".equalsIgnoreCase(status)) {
                            JSONObject dataObject = obj.optJSONObject("data");
                            // A success reply without a data object is reported as an error; the
                            // return keeps onConfigLoaded from running.
                            if (dataObject == null) {
                                callback.error(activity.getString(R.string.error_unknown));
                                return;
                            }
                            // optDouble accepts numbers or numeric strings, so "0.006" gives
                            // 0.006. An absent or non-numeric field gives NaN, which stays NaN
                            // after the float cast below.
                            double withdraw_rates = dataObject.optDouble("withdraw_rates");
                            double withdraw_min = dataObject.optDouble("withdraw_min");
                            double withdraw_max = dataObject.optDouble("withdraw_max");
                            double withdraw_fee_max = dataObject.optDouble("withdraw_fee_max");
                            // optString gives "" when withdrawRule is absent.
                            String withdrawRule = dataObject.optString("withdrawRule");
                            callback.onConfigLoaded((float) withdraw_rates, (float) withdraw_min, (float) withdraw_max, (float) withdraw_fee_max, withdrawRule);
                        } else {
                            // getString throws when msg is absent, so such a reply ends in the
                            // catch with the unknown-error string.
                            String message = obj.getString("msg");
                            if (message == null) {
                                message = activity.getString(R.string.error_unknown);
                            }
                            callback.error(message);
                        }
                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }



    /**
     * Checks login before the network, unlike the other entry points. TransferTask then sends the
     * caller's action with the password and amount encrypted.
     */
    public static void transferMoney(final Activity context, final String password, final float money, final String action, final SimpleCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!mApp.isLogin()) {
            // The not-logged-in text here is fixed, not taken from the string resources.
            executeCallBack.error("请先登录");
            return;
        }

        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // The action is passed through unchanged, so any action value the server accepts can be
        // used.
        ServerApi.ServerTimeApi.fetchServerTime(context, new TransferTask(action, mApp, password, money, executeCallBack, context));
    }

    /**
     * Refreshes and stores the current user. A refusal, or a success with no usable data, clears
     * the stored user and is reported as an error.
     */
    public static void refreshUserInfo(final Activity activity, final SimpleCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // The login check follows the network check, so with neither, the caller gets the
        // no-network text.
        if (!mApp.isLogin()) {
            callback.error("未登录");
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        // The action is fixed in the request address, so no action parameter is added; only the
        // version and the token are sent.
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/member.php?action=getinfo", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        User user = null;
                        // status is compared case-sensitively here, so "SUCCESS" counts as a
                        // refusal and clears the user. A reply with no status throws into the
                        // catch, which leaves the stored user alone.
                        if ("success".equals(obj.getString("status"))){
                            // data must exist and must not be the empty string. getString returns
                            // a nested object's JSON text, so any object passes.
                            if (obj.has("data") && !"".equals(obj.getString("data"))){
                                // User.parseJson receives the current token and the whole reply,
                                // not just data.
                                user = User.parseJson(mApp.getAccessTokenManager().getToken(), obj);
                            }
                        }
                        if (user != null) {
                            // The refreshed user is saved before the profile-change broadcast is
                            // sent with that same object.
                            mApp.getAccessTokenManager().saveUser(user, false);
                            AppBroadcasts.sendUserProfileChanged(activity, user);

                            NumberBean userInfo = JSON.parseObject(obj.getString("data"), new TypeReference<NumberBean>() {
                            });

                            callback.success("");
                        } else {
                            // Any parsed reply that gave no user, including a non-success status
                            // or an empty data, clears the stored user.
                            mApp.getAccessTokenManager().clearUser();
                            // optString falls back to the unknown-error string when msg is absent.
                            callback.error(obj.optString("msg", activity.getString(R.string.error_unknown)));
                        }

                    } catch (JSONException e) {
                        // A reply that cannot be parsed reports an error without clearing the
                        // stored user.
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Same request as refreshUserInfo, but the parsed NumberBean is passed to onUserInfoLoaded.
     * Clearing the user likewise is reported as an error.
     */
    public static void loadUserInfo(final Activity activity, final UserInfoCallback callback) {
        final BaseApplication mApp = (BaseApplication) activity.getApplication();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            callback.error(activity.getString(R.string.tip_load_wifi_failure));
            return;
        }
        if (!mApp.isLogin()) {
            callback.error("未登录");
            return;
        }
        RequestParams params = HttpUtils2.getRequestParams();
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(8000);
        HttpUtils2.getHttpUtils().configSoTimeout(8000);
        params.addQueryStringParameter("ver", AppUpdater.getClientVersion());
        // The same request as refreshUserInfo, with the version and token as the only parameters.
        params.addQueryStringParameter("token", mApp.getAccessTokenManager().getToken());
        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://sdata.shop.example/app/member.php?action=getinfo", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                callback.error(activity.getString(R.string.error_unknown));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                final String data = info.result;
                if (TextUtils.isEmpty(data)) {
                    callback.error(activity.getString(R.string.error_unknown));
                } else {
                    try {
                        JSONObject obj = new JSONObject(data);
                        User user = null;
                        // As in refreshUserInfo, status is compared case-sensitively and a missing
                        // status ends in the catch without clearing the user.
                        if ("success".equals(obj.getString("status"))){
                            if (obj.has("data") && !"".equals(obj.getString("data"))){
                                user = User.parseJson(mApp.getAccessTokenManager().getToken(), obj);
                            }

                        }
                        if (user != null) {
                            mApp.getAccessTokenManager().saveUser(user, false);
                            AppBroadcasts.sendUserProfileChanged(activity, user);

                            // The data text is parsed a second time, with fastjson, into the
                            // NumberBean passed to onUserInfoLoaded.
                            NumberBean userInfo = JSON.parseObject(obj.getString("data"), new TypeReference<NumberBean>() {
                            });

                            callback.onUserInfoLoaded(userInfo);
                        } else {
                            // A parsed reply that gave no user clears the stored user, and the
                            // caller gets msg or the unknown-error string.
                            mApp.getAccessTokenManager().clearUser();
                            callback.error(obj.optString("msg", activity.getString(R.string.error_unknown)));
                        }

                    } catch (JSONException e) {
                        callback.error(activity.getString(R.string.error_unknown));
                    }
                }
            }
        });
    }

    /**
     * Only the network is checked here. SetPayPasswordTask later sends the SMS code, phone and new
     * password inside edata.
     */
    public static void setPayPassword(final Activity context, final String smscon, final String phone, final String newPassword, final SimpleCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        // The task takes newPassword first, then smscon and phone, unlike this method's parameter
        // order.
        ServerApi.ServerTimeApi.fetchServerTime(context, new SetPayPasswordTask(mApp, newPassword, smscon, phone, executeCallBack, context));
    }



    /**
     * The password to be checked arrives as newPassword and is sent encrypted by
     * VerifyPayPasswordTask.
     */
    public static void verifyPayPassword(final Activity context, final String newPassword, final SimpleCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        ServerApi.ServerTimeApi.fetchServerTime(context, new VerifyPayPasswordTask(mApp, newPassword, executeCallBack, context));
    }

    /**
     * Withdraws money to the account chosen by accountId. WithdrawTask sends the password, the
     * amount and the account id, as mybankid, inside edata.
     */
    public static void withdrawMoney(final Activity context, final String password, final float money, final int accountId, final SimpleCallback executeCallBack) {
        final BaseApplication mApp = (BaseApplication) context.getApplication();
        if (!CommonUtils.isNetworkAvailable(context)) {
            executeCallBack.error(context.getString(R.string.tip_load_wifi_failure));
            return;
        }
        ServerApi.ServerTimeApi.fetchServerTime(context, new WithdrawTask(mApp, password, money, accountId, executeCallBack, context));
    }

    /**
     * Receiver for checkAuth: success when the real-name check is done, error otherwise.
     */
    public interface AuthCallback {
        void success(String message);
        void error(String message);
    }

    /**
     * Reloads the user (refreshUserInfo) and tells whether the real-name authentication is done:
     * success when it is, error otherwise or when the reload failed.
     */
    public static void checkAuth(final Activity activity, final AuthCallback callback) {
        // No network or login check of its own; those of refreshUserInfo apply, and their errors
        // pass through unchanged.
        refreshUserInfo(activity, new SimpleCallback() {
            @Override
            public void success(String msg) {
                // The user is read from BaseApplication only after refreshUserInfo reported
                // success.
                User user = BaseApplication.getInstance().getUser_2();
                // An auth_realname above 0 counts as done. A value of 0 or less, or a null user,
                // gives the unknown-error string rather than a specific message.
                if (user != null && user.getAuth_realname() > 0) {
                    callback.success(msg);
                } else {
                    callback.error(activity.getString(R.string.error_unknown));
                }
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * Receiver for settle: success with the reply's msg, or error with a message.
     */
    public interface Callback {
        void success(String message);
        void error(String message);
    }

    /**
     * Settles the given amount of the seller's auction account. The code names no URL for it: it
     * follows the settlement list endpoint (auctMy.php, action=settle, money).
     */
    public static void settle(final Activity activity, String money, final Callback callback) {
        // Only action settle and the money text are added here, with no network check and no
        // token. ServerApi.sendForJson does the sending and decides between onJson and error.
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "settle");
        // The amount is passed through as the caller's text, without any parsing or formatting
        // here.
        params.addQueryStringParameter("money", money);
        ServerApi.sendForJson(activity, "https://data.vendor.example/app/auctMy.php", params, new ServerApi.JsonReply() {
            @Override
            public void onJson(JSONObject json) {
                // Whatever JSON sendForJson passes to onJson counts as success; its msg, or ""
                // when absent, is handed on.
                callback.success(json.optString("msg"));
            }

            @Override
            public void error(String msg) {
                callback.error(msg);
            }
        });
    }
}
