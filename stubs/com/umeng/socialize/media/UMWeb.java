/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMWeb), which no registry here
 * serves: a web page to share.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
