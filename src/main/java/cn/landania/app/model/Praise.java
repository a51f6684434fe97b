/*
 * Plain bean for one user who praised a post, with a nested Relation object. It has no parsing
 * helper.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * User who praised a post: id, nickname, avatar and time.
 */
public class Praise implements Serializable {

    private int uid;
    private String nickname;
    private String avatar;
    /**
     * The time is held as text, not as a parsed date.
     */
    private String posttime;
    /**
     * Null until set. The getter returns the stored object itself, so changes made through it
     * change this praise.
     */
    private Relation userData;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public Relation getUserData() {
        return userData;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }
}
