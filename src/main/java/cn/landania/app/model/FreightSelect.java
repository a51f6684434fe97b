/*
 * Holds one freight option that Gson fills from JSON by field name: a title, a checked flag, a
 * money amount and a shippingFeeCollect value.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class FreightSelect implements Serializable {

    private static final long serialVersionUID = -8720054194344854981L;

    public static final FreightSelect getFreightSelectFromJSONObject(
            Gson gson, JSONObject json) {
        return gson.fromJson(json
                .toString(), FreightSelect.class);
    }

    private String title;
    /**
     * checked is an int, not a boolean, so Gson expects a JSON number here; a JSON true or false
     * fails to parse.
     */
    private int checked;
    /**
     * money is a float, so decimal amounts such as 0.1 are held only approximately.
     */
    private float money;
    private int shippingFeeCollect;

    public int getChecked() {
        return checked;
    }

    public float getMoney() {
        return money;
    }

    public int getShippingFeeCollect() {
        return shippingFeeCollect;
    }

    public String getTitle() {
        return title;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setShippingFeeCollect(int shippingFeeCollect) {
        this.shippingFeeCollect = shippingFeeCollect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
