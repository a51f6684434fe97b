package cn.landania.app.ui.utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.talnovik.base.BaseLib;
import com.lidroid.xutils.http.RequestParams;

/**
 * The one xUtils HttpUtils shared by the app's requests, and the factory of their RequestParams.
 * Callers set the cache expiry and the timeouts on the shared instance before each send, and add
 * the token ("token") and the version ("ver") themselves where the endpoint needs them, so a new
 * RequestParams starts empty. The instance starts with a 15 s connect and read timeout, so a
 * request to a server that cannot be reached ends in the caller's onFailure instead of hanging.
 */
public class HttpUtils2 {

    /** Connect and read timeout of the shared instance until a caller sets its own, in ms. */
    public static final int DEFAULT_TIMEOUT = 15000;

    private static HttpUtils httpUtils;

    public static synchronized HttpUtils getHttpUtils() {
        // Created once and shared; timeouts set by one caller apply to every later request.
        if (httpUtils == null) {
            // Requests go to the hosts the code names, or to BaseLib.serverOverride when set.
            httpUtils = new HttpUtils() {
                @Override
                public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                               RequestCallBack<T> callBack) {
                    // Every URL passes through BaseLib.serverUrl before the request is sent.
                    return super.send(method, BaseLib.serverUrl(url), params, callBack);
                }
            };
            // The connect timeout.
            httpUtils.configTimeout(DEFAULT_TIMEOUT);
            // The socket read timeout.
            httpUtils.configSoTimeout(DEFAULT_TIMEOUT);
        }
        return httpUtils;
    }

    public static RequestParams getRequestParams() {
        // A fresh object per request, so parameters never leak between requests.
        return new RequestParams();
    }
}
