/*
 * Holds sign-in data that Gson parses from JSON in getSignDataFromJSONObject, mapping each JSON
 * key to the field of the same name.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class SignData implements Serializable {

    private static final long serialVersionUID = 5140095961738610674L;

    /**
     * Field names are the exact JSON keys and mix camelCase (isSignin) with snake_case
     * (click_focus); a key spelled differently in the response leaves its field at 0 or null.
     */
    private int isSignin;
    private int lastIntegral;
    private int forDays;
    private int forDaysIntegral;
    private int signinLevel;
    private int click_focus;
    private String tips;

    /**
     * Returns a new object on each call and creates a new Gson each time; the argument must be
     * non-null because toString is called on it.
     */
    public static final SignData getSignDataFromJSONObject(JSONObject jsonObject) {
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.toString(), SignData.class);

    }

    public int getClick_focus() {
        return click_focus;
    }

    public int getForDays() {
        return forDays;
    }

    public int getForDaysIntegral() {
        return forDaysIntegral;
    }

    public int getIsSignin() {
        return isSignin;
    }

    public int getLastIntegral() {
        return lastIntegral;
    }

    public int getSigninLevel() {
        return signinLevel;
    }

    public String getTips() {
        return tips;
    }

    public void setClick_focus(int click_focus) {
        this.click_focus = click_focus;
    }

    public void setForDays(int forDays) {
        this.forDays = forDays;
    }

    public void setForDaysIntegral(int forDaysIntegral) {
        this.forDaysIntegral = forDaysIntegral;
    }

    public void setIsSignin(int isSignin) {
        this.isSignin = isSignin;
    }

    public void setLastIntegral(int lastIntegral) {
        this.lastIntegral = lastIntegral;
    }

    public void setSigninLevel(int signinLevel) {
        this.signinLevel = signinLevel;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }




}
