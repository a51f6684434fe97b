/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareAPI), which no registry here
 * serves. No share platform (WeChat, Weibo, QQ) is installed or set up here, so a login through a
 * platform answers with onError: not available.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /** Results of platform screens; none is started here, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Asks the platform for the user's profile: answers that the platform is not available. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always fails here, unlike Umeng, which fetches the profile from the platform.
                listener.onError(platform, 0, new IllegalStateException(platform + " is not available"));
            }
        });
    }
}
