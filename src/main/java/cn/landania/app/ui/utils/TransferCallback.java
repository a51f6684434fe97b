/*
 * Handles the reply to TransferTask's request. On a "success" status in any case, it refreshes the
 * locally stored balance when the reply's data carries subtotal_money, then calls success with a
 * fixed message. Any other status forwards msg. Transport failures, empty bodies and unparsable
 * JSON give the unknown-error string.
 */
package cn.landania.app.ui.utils;

import android.text.TextUtils;

import cn.landania.app.R;
import cn.landania.app.model.MoneyDetail;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TransferCallback extends RequestCallBack<String> {
    final TransferTask task;

    TransferCallback(TransferTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        task.executeCallBack.error(task.context.getString(R.string.error_unknown));
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        final String data = info.result;
        // The raw reply is logged before any parsing.
        LogUtils.d(data);
        if (TextUtils.isEmpty(data)) {
            task.executeCallBack.error(task.context.getString(R.string.error_unknown));
        } else {
            try {
                JSONObject obj = new JSONObject(data);
                final String status = obj.getString("status");
                if ("success".equalsIgnoreCase(status)) {
                    MoneyDetail moneyDetail = null;
                    // optJSONObject gives null when data is absent or not an object, and the
                    // balance update is then skipped.
                    JSONObject dataObject = obj.optJSONObject("data");
                    if (dataObject != null) {
                        moneyDetail = MoneyDetail.getMoneyDetailFromJSONObject(dataObject);
                    }
                    // Only a reply that reports a subtotal updates the balance, so a true zero
                    // balance is stored too.
                    if (moneyDetail != null) {//更新本地用户余额信息
                        if (dataObject.has("subtotal_money")) {
                            // The new subtotal is written into the application's current user, and
                            // that user is then saved with saveUser(…, false).
                            task.mApp.getUser_2().setMoney(moneyDetail.getSubtotal_money());
                            task.mApp.getAccessTokenManager().saveUser(task.mApp.getUser_2(), false);
                        }
                    }
                    // success is called whether or not the balance was updated.
                    task.executeCallBack.success("付款成功");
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
