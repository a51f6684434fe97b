/*
 * Holds one line of the points log and builds it from JSON with a new Gson on each call.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Line of the points log: what changed, when, and the points added or taken.
 */
public class PointRule implements Serializable {

    private String change_desc;
    /**
     * The time is kept as the text sent.
     */
    private String change_time;
    /**
     * Points added and points taken are separate ints, so the net change of a line is add_integral
     * minus reduce_integral. For example, 0 added and 20 taken gives -20.
     */
    private int add_integral;
    private int reduce_integral;

    public String getChange_desc() {
        return change_desc;
    }

    public void setChange_desc(String change_desc) {
        this.change_desc = change_desc;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public int getAdd_integral() {
        return add_integral;
    }

    public void setAdd_integral(int add_integral) {
        this.add_integral = add_integral;
    }

    public int getReduce_integral() {
        return reduce_integral;
    }

    public void setReduce_integral(int reduce_integral) {
        this.reduce_integral = reduce_integral;
    }

    /**
     * The underscore field names match JSON keys written the same way. A null jo throws
     * NullPointerException.
     */
    public static PointRule getPointRuleFromJSONObject(JSONObject jo) {
        return new Gson().fromJson(jo.toString(), PointRule.class);
    }

}
