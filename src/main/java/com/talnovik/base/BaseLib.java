package com.talnovik.base;

import android.app.Application;
import android.util.ArrayMap;

import androidx.appcompat.app.AppCompatActivity;

import com.talnovik.base.http.RequestFormat;

/**
 * What the base library needs from the app that uses it: the application, the app's names and a
 * handler that gives the response format, the common request parameters and the login state.
 * The app calls init once, in Application.onCreate.
 */
public class BaseLib {

    /** Implemented by the app. */
    public interface Handler {
        RequestFormat getRequestFormat();

        ArrayMap<String, String> getCommonParams();

        boolean isLogin();

        /** Opens the app's login screen. */
        void toLogin(AppCompatActivity activity);
    }

    /**
     * Created on the first getInstance call.
     */
    private static BaseLib instance;

    /**
     * The server that requests go to instead of the hosts the code names, as scheme://host[:port]
     * (e.g. a test server on this machine). Null by default, so the named hosts are used; it is
     * read from the system property "landania.server".
     */
    public static String serverOverride = System.getProperty("landania.server");

    /** The url itself, or the same path on serverOverride when that is set. */
    public static String serverUrl(String url) {
        // With no override set, or a null url, the url is returned unchanged.
        if (serverOverride == null || serverOverride.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        // A url without a scheme is returned as it is.
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return serverOverride + (path < 0 ? "" : url.substring(path));
    }

    public Application application;
    /** The app's display name. */
    public String appCnName;
    /** The app's name for files and folders. */
    public String appEnName;
    public Handler handler;

    private BaseLib() {
    }

    public static BaseLib getInstance() {
        if (instance == null) {
            instance = new BaseLib();
        }
        return instance;
    }

    /**
     * Each call overwrites all fields on the same single instance.
     */
    public static BaseLib init(Application application, String appCnName, String appEnName, Handler handler) {
        BaseLib lib = getInstance();
        lib.application = application;
        lib.appCnName = appCnName;
        lib.appEnName = appEnName;
        lib.handler = handler;
        return lib;
    }
}
