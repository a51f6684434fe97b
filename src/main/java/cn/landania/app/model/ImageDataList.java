/*
 * Plain bean for one picture with its pixel size and the tags placed on it. It has no parsing
 * helper.
 */
package cn.landania.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Picture of a post, comment or lot: its url, pixel size and the tags placed on it.
 */
public class ImageDataList implements Serializable {

    private String filepath;
    /**
     * Width and height are 0 until set, so any code that scales by their ratio must guard against
     * dividing by zero.
     */
    private int imgwidth;
    private int imgheight;
    /**
     * Null when no tags were set. The getter hands back the stored list itself, so changes made
     * through it change this picture.
     */
    private ArrayList<Tag> imgTags;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public ArrayList<Tag> getImgTags() {
        return imgTags;
    }

    public void setImgTags(ArrayList<Tag> imgTags) {
        this.imgTags = imgTags;
    }

}
