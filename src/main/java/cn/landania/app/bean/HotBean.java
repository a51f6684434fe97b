/*
 * Holds one hot search keyword as parsed from the server; it has no logic beyond its getter and
 * setter.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Hot search word.
 */
public class HotBean implements Serializable {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
