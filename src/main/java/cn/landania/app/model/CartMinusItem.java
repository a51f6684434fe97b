/*
 * Holds one discount line of the cart, parsed from a JSON object by a Gson the caller supplies.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Discount line of the cart (title and amount text).
 */
public class CartMinusItem implements Serializable {

    private String title;
    /**
     * The amount is kept as the text sent, so it can be shown as is but is not summed or parsed
     * here.
     */
    private String money;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public static CartMinusItem getCartMinusItemFromJSONObject(Gson gson, JSONObject jo) {
        return gson.fromJson(jo.toString(), CartMinusItem.class);
    }

}
