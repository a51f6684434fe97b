/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMMin), which no registry here
 * serves: a WeChat mini program card to share; the url is the page for clients without mini
 * programs.
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    public UMMin(String url) {
        super(url);
    }

    /** The page of the mini program to open. */
    public void setPath(String path) {
    }

    /** The id of the mini program. */
    public void setUserName(String userName) {
    }
}
