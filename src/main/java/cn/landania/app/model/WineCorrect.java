/*
 * Represents a wine correction record, holding the poster uid, wine id, type, post and success
 * times, a follow flag and the poster profile, and builds it from JSON. The factory creates its
 * own Gson and maps the flat fields by name. It then rebuilds userData as a Relation and copies
 * the record's isFocus onto it.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class WineCorrect implements Serializable {
    private int isFocus;
    private long posttime;
    private String rtype;
    private long successtime;
    private int uid;
    private Relation userData;
    private int wine_id;

    public static final WineCorrect getWineCorrectFromJSONObject(JSONObject object) {
        Gson gson = new Gson();
        WineCorrect correct = gson.fromJson(object.toString(),
                WineCorrect.class);
        JSONObject userObj = object.optJSONObject("userData");

        // userData is replaced only when Gson produced a record and the JSON has a userData
        // object. Otherwise the field keeps whatever Gson assigned, which is null if the key was
        // missing.
        if (correct != null && userObj != null) {
            Relation user = Relation.getUserFromJSONObject(gson, userObj);
            // The user's follow flag comes from the record's top-level isFocus and overrides any
            // isFocus value inside the userData object.
            user.setIsFocus(correct.getIsFocus());
            correct.setUserData(user);
        }

        return correct;
    }

    private static final long serialVersionUID = -7234084835377519426L;

    public int getIsFocus() {
        return isFocus;
    }

    public long getPosttime() {
        return posttime;
    }

    public String getRtype() {
        return rtype;
    }

    public long getSuccesstime() {
        return successtime;
    }

    public int getUid() {
        return uid;
    }

    public Relation getUserData() {
        return userData;
    }

    public int getWine_id() {
        return wine_id;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setSuccesstime(long successtime) {
        this.successtime = successtime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }

    public void setWine_id(int wine_id) {
        this.wine_id = wine_id;
    }

}
