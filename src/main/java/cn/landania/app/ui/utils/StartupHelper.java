/*
 * Supports the launch screen by working out how long the start image stays up, building a
 * NotifyMsg.Relate from the launching intent's data URI, and fetching the start configuration from
 * the server. getStartDelayMillis goes through getStartDelaySeconds, which calls resolveStartImg
 * to fall back from the passed StartImg to the one AppPrefs.SettingPrefs has saved.
 * fetchStartConfig sends the OS version, parses the JSON reply into a StartImg and a Relate, and
 * hands them, or an error message, to a StartupListener. No state is kept between calls.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.StartImg;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupHelper {

    public static final int getStartDelayMillis(Context mContext, Gson gson,
                                                StartImg startImg) {
        // Example: a second value of "5" gives 5000; no image gives the default of 3000.
        return getStartDelaySeconds(mContext, gson, startImg) * 1000;
    }

    public static final int getStartDelaySeconds(Context mContext, Gson gson,
                                                 StartImg startImg) {
        StartImg img = resolveStartImg(mContext, gson, startImg);
        // The default of 3 seconds is kept when no image is found, its second is empty, or it does
        // not parse as an int; "abc" throws NumberFormatException, which is swallowed below. A
        // parsed value is used unchecked, so "0" or "-1" pass through.
        int second = 3;
        if (img != null) {
            try {
                if (!StringUtils.isEmpty(img.getSecond())) {
                    second = Integer.valueOf(img.getSecond());
                }
            }
            catch (Exception e) {
            }
        }
        return second;
    }

    public static final NotifyMsg.Relate getRelateFromIntent(Activity mContext) {
        Uri data = mContext.getIntent().getData();
        NotifyMsg.Relate relate = null;
        // Without a data URI the result is null. Otherwise a Relate is built even when every
        // parameter is absent, and absent parameters stay null. Example: ?title=A&contype=2 gives
        // title A and contype 2, with execcmd and exectype null.
        if (data != null) {
            String title = data.getQueryParameter("title");
            String contype = data.getQueryParameter("contype");
            String execcmd = data.getQueryParameter("execcmd");
            String exectype = data.getQueryParameter("exectype");
            relate = new NotifyMsg.Relate();
            relate.setContype(contype);
            relate.setExeccmd(execcmd);
            relate.setExectype(exectype);
            relate.setTitle(title);
        }
        return relate;
    }

    public static final StartImg resolveStartImg(Context mContext, Gson gson,
                                                 StartImg startImg) {
        // The passed image wins, and the saved one is read only when it is null. The result is
        // still null when nothing valid is saved.
        if (startImg == null) {
            startImg = AppPrefs.SettingPrefs.getStartImg(mContext, gson);
        }
        return startImg;
    }

    public static final void fetchStartConfig(final Context context, final Gson gson, final StartupListener listener) {

        RequestParams params = HttpUtils2.getRequestParams();
        // Adds "Android " plus the release string, such as "Android 9", to whatever parameters
        // getRequestParams supplies.
        params.addQueryStringParameter("osVer", "Android "
                + android.os.Build.VERSION.RELEASE);
        // Cache expiry 0 and 2000 ms connect and read timeouts are set on the client returned by
        // getHttpUtils before the request is sent.
        HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
        HttpUtils2.getHttpUtils().configTimeout(2000);
        HttpUtils2.getHttpUtils().configSoTimeout(2000);

        HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://app-data.example/app/_start.php", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // An empty body ends in error, like the other failures.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject response = new JSONObject(result);
                        // The status is compared ignoring case, and a missing status key throws
                        // JSONException, which is reported as an unknown error.
                        if ("success".equalsIgnoreCase(response.getString("status"))) {
                            // A missing data, startImg or reach key throws JSONException.
                            JSONObject data = response.getJSONObject("data");
                            StartImg startImg = StartImg.getStartImgFromJSONObject(gson, data.getJSONObject("startImg"));
                            NotifyMsg.Relate relate = NotifyMsg.Relate.getRelateFromJSONObject(gson, data.getJSONObject("reach"));
                            listener.onSuccess(startImg, relate);
                        }
                        else {
                            // getString throws when msg is absent, and the catch turns that into
                            // the unknown-error text; an empty msg is replaced with the same text.
                            String errorMsg = response.getString("msg");
                            if (TextUtils.isEmpty(errorMsg))
                                errorMsg = context.getResources().getString(R.string.error_unknown);
                            listener.error(errorMsg);
                        }
                    }
                    catch (JSONException e) {
                        listener.error(context.getResources().getString(R.string.error_unknown));
                    }
                }
                else {
                    listener.error(context.getResources().getString(R.string.error_unknown));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure drops the library's message and reports the unknown-error
                // text.
                listener.error(context.getResources().getString(R.string.error_unknown));
            }
        });
    }

    /**
     * fetchStartConfig calls one of these on each response path it handles: onSuccess with both
     * parsed objects, or error with a message.
     */
    public interface StartupListener {
        void onSuccess(StartImg startImg, NotifyMsg.Relate relate);

        void error(String message);
    }
}
