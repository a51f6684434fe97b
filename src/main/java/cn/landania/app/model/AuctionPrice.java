/*
 * Serializable record of one bid. Two static parsers build it from server JSON, reading the same
 * five fields by hand with the opt getters and fetching the bidder through Relation. The single
 * parser turns any failure into a null result, while the list parser drops elements that fail and
 * keeps the rest. Fields the parsers never touch, such as auctionId, time, isNew, cutPrice and
 * addTime, change only through their setters.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionPrice implements Serializable {

    private static final long serialVersionUID = -5941874457982207284L;
    private int id;
    private int cid;
    private int auctionId;
    private long posttime;
    private long time;
    private Relation user;
    private float price;
    private int anonymous;
    /**
     * Starts false on every instance; neither parser sets it.
     */
    private boolean isNew = false;
    private float cutPrice;
    private String addTime;

    /**
     * Missing int and long keys read as 0, and a missing price reads as NaN, because optDouble
     * returns NaN. Any exception in the block, including the NullPointerException from a null
     * jsonObject, makes the method return null instead of a half-filled object.
     */
    public static final AuctionPrice getAuctionPriceFromJSONObject(JSONObject jsonObject){
        AuctionPrice auctionPrice = new AuctionPrice();
        Gson gson = new Gson();
        try {
            auctionPrice.setId(jsonObject.optInt("id"));
            auctionPrice.setCid(jsonObject.optInt("cid"));
            auctionPrice.setAnonymous(jsonObject.optInt("anonymous"));
            auctionPrice.setPrice((float) jsonObject.optDouble("price"));
            auctionPrice.setPosttime(jsonObject.optLong("posttime"));
            // optJSONObject gives null when userData is absent or is not an object, and that null
            // is passed on to Relation as it is.
            auctionPrice.setUser(Relation.getUserFromJSONObject(gson, jsonObject.optJSONObject("userData")));
        } catch (Exception e) {
            auctionPrice = null;
        }
        return auctionPrice;
    }

    /**
     * The array itself must be non-null, because length() is read outside the try. Elements that
     * throw are skipped silently: for [obj, 5, obj], getJSONObject fails on 5 and the result holds
     * two bids, so list positions need not match array positions.
     */
    public static final ArrayList<AuctionPrice> getAuctionPriceListFromJSONArray(JSONArray jsonArray){
            ArrayList<AuctionPrice> auctionPriceList = new ArrayList<AuctionPrice>();
            // One Gson instance is reused for every element's user.
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                AuctionPrice auctionPrice = new AuctionPrice();
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    auctionPrice.setId(jsonObject.optInt("id"));
                    auctionPrice.setCid(jsonObject.optInt("cid"));
                    auctionPrice.setAnonymous(jsonObject.optInt("anonymous"));
                    auctionPrice.setPrice((float) jsonObject.optDouble("price"));
                    auctionPrice.setPosttime(jsonObject.optLong("posttime"));
                    auctionPrice.setUser(Relation.getUserFromJSONObject(gson, jsonObject.optJSONObject("userData")));
                    auctionPriceList.add(auctionPrice);
                } catch (Exception e) {

                }
            }

        return auctionPriceList;
    }


    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getPosttime() {
        return posttime;
    }

    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    /**
     * The bidder as the "userData" key names it; the same object as getUser().
     */
    public Relation getUserData() {
        return user;
    }

    public void setUserData(Relation userData) {
        this.user = userData;
    }

    public Relation getUser() {
        return user;
    }

    public void setUser(Relation user) {
        this.user = user;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Leaves out cutPrice and addTime.
     */
    @Override public String toString() {
        return "AuctionPrice{" + "id=" + id + ", cid=" + cid + ", auctionId=" + auctionId + ", posttime=" + posttime + ", time="
               + time + ", user=" + user + ", price=" + price + ", anonymous=" + anonymous + ", isNew=" + isNew + '}';
    }

    public float getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(float cutPrice) {
        this.cutPrice = cutPrice;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
