/*
 * Describes one shipping record that Gson fills from JSON by matching field names to keys, and
 * finds the record in a list that matches a given cid.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class Express implements Serializable {

    public static final String EXPRESS = "express";

    private static final long serialVersionUID = -6431909543572411102L;

    public static final int GET_EXPRESS = 209;

    public static final Express getExpressFromJSONObject(JSONObject json) {
        // A new Gson is built on each call, so no shared Gson configuration applies here.
        Gson gson = new Gson();
        return gson.fromJson(json
                .toString(), Express.class);
    }

    private int id;
    private String shipping_logo;
    private String shipping_name;
    private String shipping_code;
    private String shipping_sn;
    /**
     * cid is the key getIsExpress matches on.
     */
    private int cid;

    /**
     * The entry of the list that ships the goods with this id, or null when none does.
     */
    public static final Express getIsExpress(List<Express> expressList, int cid) {
        // A linear scan returning the first match; a null list and null entries are skipped, and
        // later entries with the same cid are never reached. Example: for entries with cid 3, 7, 7
        // and cid 7, the second entry is returned.
        if (expressList != null) {
            for (Express express : expressList) {
                if (express != null && express.getCid() == cid) {
                    return express;
                }
            }
        }
        return null;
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

    public String getShipping_code() {
        return shipping_code;
    }

    public String getShipping_logo() {
        return shipping_logo;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public String getShipping_sn() {
        return shipping_sn;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShipping_code(String shipping_code) {
        this.shipping_code = shipping_code;
    }

    public void setShipping_logo(String shipping_logo) {
        this.shipping_logo = shipping_logo;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public void setShipping_sn(String shipping_sn) {
        this.shipping_sn = shipping_sn;
    }

}
