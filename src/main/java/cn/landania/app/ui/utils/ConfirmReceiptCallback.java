/*
 * Handles the server's reply to the order confirmation request sent by ConfirmReceiptTask. It
 * reports the outcome through that task's OrderCallBack. Transport failure, an empty body or JSON
 * that cannot be parsed each report the generic unknown-error string.
 */
package cn.landania.app.ui.utils;

import android.text.TextUtils;

import cn.landania.app.R;
import cn.landania.app.service.AppBroadcasts;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ConfirmReceiptCallback extends RequestCallBack<String> {
    final ConfirmReceiptTask task;

    ConfirmReceiptCallback(final ConfirmReceiptTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        task.callback.error(task.context.getString(R.string.error_unknown));
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        final String mcrStr = resp.result;

        if(!TextUtils.isEmpty(mcrStr)) {

            try {
                JSONObject jsonObject = new JSONObject(mcrStr);
                final String status = jsonObject.getString("status");
                // The match ignores case, so "SUCCESS" also counts. The order-state broadcast for
                // the task's order id is sent only after success has been reported to the caller.
                if("success".equalsIgnoreCase(status)) {
                    task.callback.success("确认收货成功");

                    AppBroadcasts.sendOrderStateChange(task.context, task.orderId);
                }
                else {
                    // For a non-success status, the server's "msg" field becomes the error text.
                    // If that field is absent, getString throws JSONException and the catch below
                    // reports the generic error instead.
                    String errorMsg = jsonObject.getString("msg");

                    task.callback.error(errorMsg == null ? task.context.getString(R.string.error_unknown) : errorMsg);
                }
            } catch (JSONException e) {
                task.callback.error(task.context.getString(R.string.error_unknown));
            }

        }
        else
            task.callback.error(task.context.getString(R.string.error_unknown));

    }

}
