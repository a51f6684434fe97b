/*
 * Holds one sign-in day and its points, parsed from JSON with a fresh Gson on each call.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * One day of the sign-in calendar and the points it gives.
 */
public class SignDay implements Serializable {

    private int day;
    private int integral;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public static SignDay getSignDayFromJSONObject(JSONObject jo) {
        // jo must not be null: jo.toString() would throw NullPointerException, since this factory
        // has no null check.
        return new Gson().fromJson(jo.toString(), SignDay.class);
    }

}
