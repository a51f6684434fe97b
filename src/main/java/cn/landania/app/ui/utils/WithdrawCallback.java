/*
 * Handles the reply to WithdrawTask's withdraw request. On a "success" status in any case, it
 * refreshes the stored balance when the reply's data carries subtotal_money, then calls success
 * with a fixed message. Any other status forwards msg. Transport failures, empty bodies and
 * unparsable JSON give the unknown-error string.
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

class WithdrawCallback extends RequestCallBack<String> {
    final WithdrawTask task;

    WithdrawCallback(WithdrawTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // The HttpException and its text are dropped; the caller only gets the unknown-error
        // string.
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
                    MoneyDetail moneyDetail = null;
                    // optJSONObject gives null when data is absent or not an object, which skips
                    // the balance update.
                    JSONObject dataObject = obj.optJSONObject("data");
                    if (dataObject != null) {
                        moneyDetail = MoneyDetail.getMoneyDetailFromJSONObject(dataObject);
                    }
                    if (moneyDetail != null) {//更新本地用户余额信息
                        // Only a reply that reports a subtotal updates the balance, so a balance
                        // that drops to exactly zero is saved too.
                        if (dataObject.has("subtotal_money")) {
                            // The subtotal is written into the application's current user, which
                            // is then saved with saveUser(…, false).
                            task.mApp.getUser_2().setMoney(moneyDetail.getSubtotal_money());
                            task.mApp.getAccessTokenManager().saveUser(task.mApp.getUser_2(), false);
                        }
                    }
                    // success is called whether or not the balance was updated; the reply's own
                    // text is not used.
                    task.executeCallBack.success("提现成功");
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
