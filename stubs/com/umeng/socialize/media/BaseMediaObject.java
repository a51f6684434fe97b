/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.media), which no registry here serves: what
 * the share media (UMWeb, UMMin, UMImage) have in common: a url, a title, a description and a
 * thumbnail.
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

}
