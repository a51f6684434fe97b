/*
 * Turns the reply to VerifyPayPasswordTask's verifypassword request into a single SimpleCallback
 * call. A "success" status in any case gives success with a fixed message, and any other status
 * forwards msg to error. Transport failures, empty bodies and bad JSON give the unknown-error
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

class VerifyPayPasswordCallback extends RequestCallBack<String> {
    final VerifyPayPasswordTask task;

    VerifyPayPasswordCallback(VerifyPayPasswordTask task) {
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
                    // The reply's own text is not used; success always carries this fixed message.
                    task.executeCallBack.success("验证成功");
                } else {
                    // getString throws when msg is absent, so such a reply ends in the catch with
                    // the unknown-error string.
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
