/*
 * Serializable holder for six values (an amount, goods and order counts, a string of order ids and
 * two fees) with plain accessors and a toString.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class PayBean implements Serializable {
    /**
     * Stored as given; nothing here adds shippingFee or buyerFee to it or checks it against them.
     */
    float payMoney;
    int goodsNumber;
    int orderNumber;
    /**
     * All ids sit in one String; nothing here splits it or checks its count against orderNumber.
     */
    String orderIds;
    float shippingFee;
    float buyerFee;

    public float getBuyerFee() {
        return buyerFee;
    }

    public void setBuyerFee(float buyerFee) {
        this.buyerFee = buyerFee;
    }

    public float getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(float shippingFee) {
        this.shippingFee = shippingFee;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    @Override
    public String toString() {
        return "PayBean{" +
                "payMoney=" + payMoney +
                ", goodsNumber=" + goodsNumber +
                ", orderNumber=" + orderNumber +
                ", orderIds='" + orderIds + '\'' +
                ", shippingFee=" + shippingFee +
                ", buyerFee=" + buyerFee +
                '}';
    }
}
