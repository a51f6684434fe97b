/*
 * Holds one nearby place and turns a JSON array of places into a list. One Gson is shared across
 * all elements of the array.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Place near the user offered when tagging a post with a location.
 */
public class Location implements Serializable {

    private String name;
    private String addr;
    private double lat;
    private double lng;
    /**
     * type is free text, and nothing here checks it.
     */
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        // Named lng here, while City names the same kind of value log.
        this.lng = lng;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static ArrayList<Location> getLocationListFromJSONArray(JSONArray ja) {
        ArrayList<Location> list = new ArrayList<>();
        // One Gson is made per call and reused for every element, rather than one per element.
        Gson gson = new Gson();
        for (int i = 0; i < ja.length(); i++) {
            // optJSONObject returns null for an element that is not an object, and such elements
            // are skipped, so the result can have fewer entries than ja. A null ja throws
            // NullPointerException at length().
            JSONObject jo = ja.optJSONObject(i);
            if (jo != null) {
                list.add(gson.fromJson(jo.toString(), Location.class));
            }
        }
        return list;
    }
}
