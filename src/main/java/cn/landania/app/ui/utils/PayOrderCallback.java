/*
 * Handles the server's reply to the payment request sent by PayOrderTask. It reports the outcome
 * through that task's OrderCallBack. Transport failure, an empty body or JSON that cannot be
 * parsed each report the generic unknown-error string.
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

class PayOrderCallback extends RequestCallBack<String> {
    final PayOrderTask task;
    PayOrderCallback(final PayOrderTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        task.callback.error(task.context.getString(R.string.error_unknown));
    }

    @Override
    public void onSuccess(ResponseInfo<String> resp) {
        final String mcrStr = resp.result;
        // The raw response body is logged under the "payorder" tag before any parsing, including
        // when it is empty.
        LogUtils.e("payorder", mcrStr);
        if(!TextUtils.isEmpty(mcrStr)) {

            try {
                JSONObject jsonObject = new JSONObject(mcrStr);
                final String status = jsonObject.getString("status");
                // The match ignores case. The order-state broadcast for the task's orderId follows
                // the success report. It uses the single orderId even when a PayBean supplied the
                // order ids.
                if("success".equalsIgnoreCase(status)) {
                    task.callback.success("付款成功");

                    AppBroadcasts.sendOrderStateChange(task.context, task.orderId);
                }
                else {
                    // A missing "msg" field throws JSONException, which is caught below and
                    // reported as the generic error.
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
