/*
 * Holds one preview-phase record in six package-private fields. Each getter and setter reads or
 * writes one field directly with no check, so any value is stored as given, null included. It is
 * Serializable, and every field is an int or a String, so an instance can go through Java
 * serialization whole.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class PreviewPhase implements Serializable {
    int id;
    String name;
    String previewlitpic;
    String litpic;
    /**
     * Both time values are kept as text and never parsed here, so their format is whatever the
     * setter received.
     */
    String previewTimeStr;
    String auctionTimeStr;

    public String getAuctionTimeStr() {
        return auctionTimeStr;
    }

    public int getId() {
        return id;
    }

    public String getLitpic() {
        return litpic;
    }

    public String getName() {
        return name;
    }

    public String getPreviewTimeStr() {
        return previewTimeStr;
    }

    public String getPreviewlitpic() {
        return previewlitpic;
    }

    public void setAuctionTimeStr(String auctionTimeStr) {
        this.auctionTimeStr = auctionTimeStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewTimeStr(String previewTimeStr) {
        this.previewTimeStr = previewTimeStr;
    }

    public void setPreviewlitpic(String previewlitpic) {
        this.previewlitpic = previewlitpic;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, with string fields in single quotes, so a
        // null one shows as 'null'.
        return "PreviewPhase{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", previewlitpic='" + previewlitpic + '\'' +
                ", litpic='" + litpic + '\'' +
                ", previewTimeStr='" + previewTimeStr + '\'' +
                ", auctionTimeStr='" + auctionTimeStr + '\'' +
                '}';
    }
}
