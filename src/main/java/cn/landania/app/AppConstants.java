package cn.landania.app;

import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Constants shared by the requests. The app's requests carry their values in the query string and
 * may add files as body parts, so they are sent as POST.
 */
public class AppConstants {

    public static final HttpRequest.HttpMethod DEFAULT_HTTP_METHOD = HttpRequest.HttpMethod.POST;

    /**
     * HTTP_METHOD and REQUEST_METHOD are aliases; changing DEFAULT_HTTP_METHOD changes all three.
     */
    public static final HttpRequest.HttpMethod HTTP_METHOD = DEFAULT_HTTP_METHOD;

    public static final HttpRequest.HttpMethod REQUEST_METHOD = DEFAULT_HTTP_METHOD;

    /** Name of the request parameter that carries the channel the app was installed from. */
    public static final String KEY_STORE_WAY = "storeWay";
}
