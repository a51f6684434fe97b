/*
 * Holds one points-shop order and builds it from a JSON object with Gson. The field names keep
 * their underscores so that Gson's default by-name mapping matches keys written the same way.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Points-shop order: id, status, time, points and the gift ordered.
 */
public class GiftDetail implements Serializable {

    private int id;
    /**
     * A bare int; no constants for its values are defined here.
     */
    private int order_status;
    /**
     * The time is kept as the text sent, not as a parsed date.
     */
    private String add_time;
    /**
     * The points for the whole order, held as an int.
     */
    private int sum_integral;
    private String goods_name;
    private String goods_litpic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getSum_integral() {
        return sum_integral;
    }

    public void setSum_integral(int sum_integral) {
        this.sum_integral = sum_integral;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_litpic() {
        return goods_litpic;
    }

    public void setGoods_litpic(String goods_litpic) {
        this.goods_litpic = goods_litpic;
    }

    /**
     * Creates a new Gson on each call. Missing keys leave the numbers at 0 and the strings null,
     * and a null jo throws NullPointerException.
     */
    public static GiftDetail getGiftDetailFromJSONObject(JSONObject jo) {
        return new Gson().fromJson(jo.toString(), GiftDetail.class);
    }

}
