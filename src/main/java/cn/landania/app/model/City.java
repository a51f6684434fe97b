/*
 * Plain bean for a city or a located place. It has no parsing helper and no logic, only fields
 * with getters and setters.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * City (or located place) with its region ids and coordinates.
 */
public class City implements Serializable {

    private int id;
    private String name;
    private int level;
    private int upid;
    /**
     * findid is held as text, although id and upid are ints.
     */
    private String findid;
    /**
     * An int rather than a boolean, so the value is stored exactly as given with no range check.
     */
    private int hassub;
    private double lat;
    /**
     * Named log here, while Location names the same kind of value lng. Code that copies between
     * the two types must map this field by hand.
     */
    private double log;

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

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLog() {
        return log;
    }

    public void setLog(double log) {
        this.log = log;
    }

}
