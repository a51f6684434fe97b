/*
 * Parses the reply to DepositPayTask's encrypted createdeposit request and routes it by the task's
 * payType. For "alipay", the fields of the data object go to the seven-argument
 * PayCallback.success. For "weixinpay" and "answeixinpay", the data object's JSON text goes to
 * success(String). A non-success status forwards msg. Transport failures, empty or unparsable
 * bodies, a missing status and a missing data object all end in error with the unknown-error
 * string.
 */
package cn.landania.app.ui.utils;

import android.text.TextUtils;

import cn.landania.app.R;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class DepositPayCallback extends RequestCallBack<String> {
    /**
     * The sending task; its payType chooses the branch below, and its executeCallBack and context
     * receive the outcome.
     */
    final DepositPayTask task;
    DepositPayCallback(DepositPayTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        task.executeCallBack.error(task.context.getString(R.string.error_unknown));
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        final String data = info.result;
        if (TextUtils.isEmpty(data)) {
            task.executeCallBack.error(task.context.getString(R.string.error_unknown));
        } else {
            try {
                JSONObject obj = new JSONObject(data);
                final String status = obj.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    // payType is compared case-sensitively. A success reply for any payType other
                    // than these three calls neither success nor error.
                    if(task.payType.equals("alipay")){
                        JSONObject dataObject = obj.optJSONObject("data");
                        if (dataObject != null) {
                            final String sellerId = dataObject.optString("sellerID");
                            final String pid = dataObject.optString("PID");
                            final String appId = dataObject.optString("APPID");
                            final String rsa = dataObject.optString("rsaPub");
                            // optInt gives 0 when depositId is absent; this value fills the
                            // orderId parameter of the seven-argument success.
                            final int depositId = dataObject.optInt("depositId");
                            // optDouble gives NaN when money is absent, and the cast keeps NaN; a
                            // present 12.5 becomes 12.5f.
                            final float money = (float) dataObject.optDouble("money");
                            // callBack is read from the top-level reply, not from the data object.
                            final String callBack = obj.optString("callBack");
                            task.executeCallBack.success(sellerId, pid, appId, rsa, depositId, money, callBack);
                        } else {
                            task.executeCallBack.error(task.context.getString(R.string.error_unknown));
                        }
                    }else if(task.payType.equals("weixinpay")){
                        JSONObject dataObject = obj.optJSONObject("data");
                        // A missing data object is reported as an error.
                        if (dataObject != null) {
                            // The data object is handed on as its JSON text, for the caller to
                            // parse.
                            task.executeCallBack.success(dataObject.toString());
                        } else {
                            task.executeCallBack.error(task.context.getString(R.string.error_unknown));
                        }
                    }else if(task.payType.equals("answeixinpay")){
                        JSONObject dataObject = obj.optJSONObject("data");
                        if (dataObject != null) {
                            task.executeCallBack.success(dataObject.toString());
                        } else {
                            task.executeCallBack.error(task.context.getString(R.string.error_unknown));
                        }
                    }
                } else {
                    // getString throws when msg is absent, so such a reply ends in the catch below
                    // with the unknown-error string.
                    String message = obj.getString("msg");
                    if (message == null) {
                        message = task.context.getString(R.string.error_unknown);
                    }
                    task.executeCallBack.error(message);
                }
            } catch (JSONException e) {
                task.executeCallBack.error(task.context.getString(R.string.error_unknown));
            }
        }
    }
}
