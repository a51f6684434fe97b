/*
 * Holds one payment way and builds it from JSON with a new Gson on each call.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Payment way offered by the server: code name, amount and notes.
 */
public class PayType implements Serializable {

    private String name;
    /**
     * The amount is a float, so decimal values are approximate and should be formatted before
     * display.
     */
    private float money;
    private String note;
    /**
     * Both notes are null when the JSON omits them.
     */
    private String note2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    /**
     * Keys absent from jo leave money at 0 and the strings null.
     */
    public static PayType getPayTypeFromJSONObject(JSONObject jo) {
        return new Gson().fromJson(jo.toString(), PayType.class);
    }

}
