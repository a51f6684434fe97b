/*
 * Holds one auction session as read from JSON by a Gson the caller supplies. Both times are kept
 * as text in the form the server sends them, so nothing here parses or compares them.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Auction session (special) with its picture and preview / auction times as text.
 */
public class AuctionSet implements Serializable {

    private int id;
    private String name;
    private String litpic;
    /**
     * These are kept as text, so ordering sessions by these fields compares strings, not points in
     * time.
     */
    private String previewTimeStr;
    private String auctionTimeStr;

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

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getPreviewTimeStr() {
        return previewTimeStr;
    }

    public void setPreviewTimeStr(String previewTimeStr) {
        this.previewTimeStr = previewTimeStr;
    }

    public String getAuctionTimeStr() {
        return auctionTimeStr;
    }

    public void setAuctionTimeStr(String auctionTimeStr) {
        this.auctionTimeStr = auctionTimeStr;
    }

    /**
     * Keys in jo that match no field are dropped. A null jo fails with NullPointerException at
     * toString.
     */
    public static AuctionSet geAuctionSetFromJSONObject(Gson gson, JSONObject jo) {
        return gson.fromJson(jo.toString(), AuctionSet.class);
    }

}
