package cn.landania.app.ui.branch.auction.question;

import android.app.Activity;
import android.util.ArrayMap;

import cn.landania.app.R;

import com.talnovik.base.http.HttpHelper;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;

import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

/**
 * Posts the questions to a lot's seller and the seller's answers, on the same interact.php whose
 * getList gives QuestionActivity its rows: a question goes with the lot's id (cid), an answer with
 * the question's id. The callback gets the server's message.
 */
public class ApiClient {

    private static final String URL = "https://api.example/app/interact.php";

    public interface ResultCallback {
        void error(String message);

        void success(String message);
    }

    public static void askQuestion(Activity activity, int cid, String content, ResultCallback callback) {
        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        params.put("action", "save");
        params.put("cid", cid + "");
        params.put("content", content);
        post(activity, params, callback);
    }

    public static void answerQuestion(Activity activity, int id, String content, ResultCallback callback) {
        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        params.put("action", "reply");
        params.put("id", id + "");
        params.put("content", content);
        post(activity, params, callback);
    }

    private static void post(final Activity activity, ArrayMap<String, String> params, final ResultCallback callback) {
        HttpHelper.post(URL, params).done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                RequestSuccess success = (RequestSuccess) result;
                callback.success(success.getData() == null ? "" : success.getData().optString("msg"));
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String title = result instanceof RequestFail ? ((RequestFail) result).getTitle() : null;
                callback.error(title == null ? activity.getString(R.string.error_unknown) : title);
            }
        });
    }
}
