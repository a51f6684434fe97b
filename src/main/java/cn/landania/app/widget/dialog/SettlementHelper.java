package cn.landania.app.widget.dialog;

import android.app.Activity;
import android.util.ArrayMap;

import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;

import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

/**
 * Sends the settlement of an amount for SettlementDialog: a POST with the amount and the common
 * parameters to the endpoint of the auction settlement screens. The server's message goes to the
 * callback, on success or on failure.
 */
public class SettlementHelper {

    private static final String SETTLE_URL = "https://data.vendor.example/app/auctMy.php?action=settle";

    public interface Callback {
        void success(String message);

        void error(String message);
    }

    public static void settle(final Activity activity, String money, final Callback callback) {
        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        params = params == null ? new ArrayMap<String, String>() : new ArrayMap<>(params);
        params.put("money", money);
        HttpHelper.post(SETTLE_URL, params).done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                if (activity.isFinishing() || !(result instanceof RequestSuccess)) {
                    return;
                }
                callback.success(((RequestSuccess) result).getData().optString("msg"));
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                if (activity.isFinishing()) {
                    return;
                }
                callback.error(result instanceof RequestFail ? ((RequestFail) result).getTitle() : "");
            }
        });
    }
}
