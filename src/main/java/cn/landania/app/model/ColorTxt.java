/*
 * Holds one piece of coloured text and turns a JSON array into a list of such pieces, using a Gson
 * the caller supplies.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Piece of text shown in its own colour (coupon hints).
 */
public class ColorTxt implements Serializable {

    private String txt;
    /**
     * The colour stays as text; nothing here checks its format.
     */
    private String color;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public static ArrayList<ColorTxt> getColorTxtListFromJSONArray(Gson gson, JSONArray ja) {
        ArrayList<ColorTxt> list = new ArrayList<>();
        // An element that is not a JSON object makes optJSONObject return null and is skipped, so
        // the list can be shorter than ja. An empty array gives an empty list.
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = ja.optJSONObject(i);
            if (jo != null) {
                list.add(gson.fromJson(jo.toString(), ColorTxt.class));
            }
        }
        return list;
    }
}
