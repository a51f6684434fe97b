/*
 * Holds one offer's figures: price, start and end times, status, quantity limits, sales count and
 * an integral value. A Gson instance supplied by the caller reads it from JSON, and every field
 * has a plain getter and setter with no checks.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class OfferData implements Serializable{

    private int id;
    /**
     * price is a float, so an amount such as 0.1 is stored approximately.
     */
    private float price;
    /**
     * Both times are kept as longs exactly as received, and no unit conversion happens here.
     */
    private long overtime;
    private long starttime;
    private int status;
    /**
     * max_num, sales_num and max_buy are independent counts, and nothing here compares sales_num
     * with max_num.
     */
    private int max_num;
    private int sales_num;
    private int integral;
    private int max_buy;

    /**
     * The caller passes the Gson instance, so one instance can serve many offers. A value of the
     * wrong type throws out of this method uncaught.
     */
    public static final OfferData getOfferDataFromJSONObject(Gson gson, JSONObject offerObject){
        return gson.fromJson(offerObject.toString(), OfferData.class);
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public int getMax_num() {
        return max_num;
    }

    public long getOvertime() {
        return overtime;
    }

    public float getPrice() {
        return price;
    }

    public int getSales_num() {
        return sales_num;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
