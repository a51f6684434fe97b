/*
 * Holds the title, picture and action fields of one focus item, all as strings, which Gson fills
 * from JSON by matching field names to keys. The two parser overloads map the JSON the same way:
 * one builds its own Gson, the other uses one supplied by the caller.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class FocusItem implements Serializable {

    public static final String FOCUSITEM = "focusItem";

    private static final long serialVersionUID = 3358866618330212626L;

    public static final FocusItem getFocusItemFromJSONObject(JSONObject json) {
        // A fresh Gson per call, so any adapters registered on a shared Gson do not apply.
        Gson gson = new Gson();
        return gson.fromJson(json
                .toString(), FocusItem.class);
    }

    private String title;
    private String picurl;
    /**
     * exectype and execcmd are held as plain strings; nothing in this class interprets them.
     */
    private String exectype;
    private String execcmd;
    private String timeStatus;
    private String title2;
    private String contype;

    public String getContype() {
        return contype;
    }

    public String getExeccmd() {
        return execcmd;
    }

    public String getExectype() {
        return exectype;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setContype(String contype) {
        this.contype = contype;
    }

    public void setExeccmd(String execcmd) {
        this.execcmd = execcmd;
    }

    public void setExectype(String exectype) {
        this.exectype = exectype;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    @Override
    public String toString() {
        // Every field is printed inside single quotes, so a null field shows as 'null' and cannot
        // be told apart from the text null.
        return "FocusItem{" +
                "title='" + title + '\'' +
                ", picurl='" + picurl + '\'' +
                ", exectype='" + exectype + '\'' +
                ", execcmd='" + execcmd + '\'' +
                ", timeStatus='" + timeStatus + '\'' +
                ", title2='" + title2 + '\'' +
                ", contype='" + contype + '\'' +
                '}';
    }

    public static final FocusItem getFocusItemFromJSONObject(Gson gson,
                                                             JSONObject json) {
        // Same mapping as the one-argument form, but the caller's Gson is used, so its registered
        // settings take effect.
        return gson.fromJson(json
                .toString(), FocusItem.class);
    }

}
