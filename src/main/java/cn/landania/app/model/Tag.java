/*
 * Describes one tag with a name, file paths, a dir value and two position pairs, plus the key
 * names those values use. Each constructor stores the given strings and sets dir to DIR_RIGHT, so
 * dir starts as "right" until setDir changes it.
 */
package cn.landania.app.model;

import java.io.Serializable;

public class Tag implements Serializable {

    /**
     * Key names that match the field names; DIR_LEFT and DIR_RIGHT are the two dir values the
     * constants provide.
     */
    public static final String NAME = "name";
    public static final String LOCALDIR = "localDir";
    public static final String MINDIR = "minDir";
    public static final String DIR = "dir";
    public static final String DIR_LEFT = "left";
    public static final String DIR_RIGHT = "right";

    public static final String X="x";
    public static final String Y="y";

    private String name;
    private String localDir;
    private String minDir;
    private String dir;
    /**
     * left and top are ints that default to 0, while x and y below are Strings, so the two
     * position pairs cannot be exchanged without parsing.
     */
    private int left;
    private int top;

    private String x;
    private String y;

    public String getDir() {
        return dir;
    }

    public int getLeft() {
        return left;
    }

    public String getLocalDir() {
        return localDir;
    }

    public String getMinDir() {
        return minDir;
    }

    public String getName() {
        return name;
    }

    public int getTop() {
        return top;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    /**
     * Any string is accepted; nothing limits dir to DIR_LEFT or DIR_RIGHT.
     */
    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setMinDir(String minDir) {
        this.minDir = minDir;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    /**
     * With this constructor, name and minDir stay null.
     */
    public Tag(String localDir) {
        this.localDir = localDir;
        dir = DIR_RIGHT;
    }

    /**
     * Only minDir stays null here.
     */
    public Tag(String name, String localDir) {
        this.name = name;
        this.localDir = localDir;
        dir = DIR_RIGHT;
    }

    public Tag(String name, String localDir, String minDir) {
        this.name = name;
        this.localDir = localDir;
        this.minDir = minDir;
        dir = DIR_RIGHT;
    }

}
