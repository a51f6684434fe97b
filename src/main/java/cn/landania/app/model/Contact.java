/*
 * Plain bean for one followed user in the contact list. It holds no parsing or sorting code.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * Followed user offered in the contact list, grouped under the first letter of the name.
 */
public class Contact implements Serializable {

    private int id;
    private String name;
    private String avatar;
    /**
     * Set by whoever builds the list. Nothing here derives it from name, so the two can disagree
     * if only one of them is changed.
     */
    private String sortLetters;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
