/*
 * Plain bean for one gallery picture. Nothing here parses or checks its values.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * Picture shown in the gallery, with its size and an optional video it opens.
 */
public class Photo implements Serializable {

    private String url;
    /**
     * Stays null unless it is set.
     */
    private String videoUrl;
    /**
     * Width and height start at 0 until set, so code that scales by their ratio must guard against
     * zero.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
