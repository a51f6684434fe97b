/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.UMShareConfig), which no registry here
 * serves: the options given to UMShareAPI.setShareConfig.
 */
package com.umeng.socialize;

public class UMShareConfig {
    /** Whether getPlatformInfo authorises first, so that it also returns the access token. */
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        // Ignored here, unlike in Umeng.
        return this;
    }
}
