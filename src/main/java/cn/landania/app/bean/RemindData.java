/*
 * Holds what one reminder dialog needs: the title, litpic, goodsName and a float goodsPrice for
 * the goods, an int groupStatus with a reason string, and the orderId it points to.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Group-buy reminder shown in a dialog: goods, state and the order it opens.
 */
public class RemindData implements Serializable {

    private String title;
    private String litpic;
    private String goodsName;
    /**
     * A float stores a price such as 19.9 only approximately, so format it for display rather than
     * printing the raw value.
     */
    private float goodsPrice;
    /**
     * Nothing here interprets the groupStatus codes, and an absent value reads as 0.
     */
    private int groupStatus;
    private String reason;
    /**
     * Defaults to 0 when the server sends no order id.
     */
    private int orderId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

}
