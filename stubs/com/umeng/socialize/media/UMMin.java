/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMMin), which no registry here
 * serves: a WeChat mini program card to share; the url is the page for clients without mini
 * programs.
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    /** The page of the mini program to open. */
    public void setPath(String path) {
        this.path = path;
    }

    /** The id of the mini program. */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public String getUserName() {
        return userName;
    }
}
