/*
 * Plain bean for one province. It has the same region fields as City but no coordinates, and there
 * is no link between the two types.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * Province of the region list with its region ids.
 */
public class Province implements Serializable {

    private int id;
    private String name;
    private int level;
    private int upid;
    /**
     * findid is text, while id and upid are ints.
     */
    private String findid;
    /**
     * An int rather than a boolean, stored exactly as given without a range check.
     */
    private int hassub;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUpid() {
        return upid;
    }

    public void setUpid(int upid) {
        this.upid = upid;
    }

    public String getFindid() {
        return findid;
    }

    public void setFindid(String findid) {
        this.findid = findid;
    }

    public int getHassub() {
        return hassub;
    }

    public void setHassub(int hassub) {
        this.hassub = hassub;
    }

}
