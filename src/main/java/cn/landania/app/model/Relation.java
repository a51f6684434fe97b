/*
 * Data holder for another user as a list row shows them, filled by Gson from server JSON or built
 * from a User by valueOf. Gson matches each JSON key to the field spelled the same way, so
 * snake_case keys such as vip_level and camelCase keys such as isFocus both map as written, and
 * renaming a field changes the key it reads. getUid hides the two id keys the server may send by
 * preferring uid and falling back to id.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Another user as lists show them (followers, commenters, sellers, bidders): profile, badges,
 * counters and follow state.
 */
public class Relation implements Serializable {

    /**
     * Both uid and id are kept because getUid reads them in that order; a zero uid means the JSON
     * had no uid key or sent 0.
     */
    private int uid;
    private String nickname;
    private String avatar;
    private String signature;
    private String linkman;
    private int vip_level;
    private int svip_level;
    private int auth_expert;
    private int auth_seller;
    private int cws;
    private int isFocus;
    private int statusSend;
    private int statusLikeds;
    private int statusSendWines;
    private int statusSendCritics;
    private boolean checked;
    /**
     * Gson fills this from a JSON array under the key conList, one Article per element, and leaves
     * it null when the key is absent.
     */
    private ArrayList<Article> conList;
    private int id;
    private int appraise_num;
    /**
     * A float keeps about seven significant digits, so a score is exact only to that precision.
     */
    private float appraise_score;
    private int appraiseGoodNum;
    private int appraiseBadNum;

    /**
     * The user's id: "uid", or "id" where the server's userData gives only that.
     */
    public int getUid() {
        // Example: userData {"id":42} leaves uid at 0, so 42 is returned; {"uid":7,"id":42}
        // returns 7. A uid of 0 is therefore never returned while id is nonzero.
        return uid != 0 ? uid : id;
    }

    /**
     * setUid(0) does not clear the id; getUid then falls back to whatever id holds.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getSvip_level() {
        return svip_level;
    }

    public void setSvip_level(int svip_level) {
        this.svip_level = svip_level;
    }

    public int getAuth_expert() {
        return auth_expert;
    }

    public void setAuth_expert(int auth_expert) {
        this.auth_expert = auth_expert;
    }

    public int getAuth_seller() {
        return auth_seller;
    }

    public void setAuth_seller(int auth_seller) {
        this.auth_seller = auth_seller;
    }

    public int getCws() {
        return cws;
    }

    public void setCws(int cws) {
        this.cws = cws;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getStatusSend() {
        return statusSend;
    }

    public void setStatusSend(int statusSend) {
        this.statusSend = statusSend;
    }

    public int getStatusLikeds() {
        return statusLikeds;
    }

    public void setStatusLikeds(int statusLikeds) {
        this.statusLikeds = statusLikeds;
    }

    public int getStatusSendWines() {
        return statusSendWines;
    }

    public void setStatusSendWines(int statusSendWines) {
        this.statusSendWines = statusSendWines;
    }

    public int getStatusSendCritics() {
        return statusSendCritics;
    }

    public void setStatusSendCritics(int statusSendCritics) {
        this.statusSendCritics = statusSendCritics;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<Article> getConList() {
        return conList;
    }

    public void setConList(ArrayList<Article> conList) {
        this.conList = conList;
    }

    public static Relation getUserFromJSONObject(Gson gson, JSONObject jo) {
        // A null object gives null without parsing, so callers handle a missing user with one null
        // check.
        if (jo == null) {
            return null;
        }
        // The JSON is turned back into text and parsed by the caller's Gson. A value of the wrong
        // type, such as a non-numeric string under uid, makes Gson throw, and nothing here catches
        // it, unlike User.parseJson.
        return gson.fromJson(jo.toString(), Relation.class);
    }

    /**
     * The same person as a Relation, for the helpers that draw badges and levels.
     */
    public static Relation valueOf(User user) {
        if (user == null) {
            return null;
        }
        // Only the fields set below are copied; linkman, statusLikeds, statusSendWines, conList,
        // checked, id and the four appraise fields keep their defaults of null, 0 or false.
        Relation relation = new Relation();
        // The user's id goes into uid, not id, so getUid returns it directly.
        relation.setUid(user.getId());
        relation.setNickname(user.getNickname());
        relation.setAvatar(user.getAvatar());
        relation.setSignature(user.getSignature());
        relation.setVip_level(user.getVip_level());
        relation.setSvip_level(user.getSvip_level());
        relation.setAuth_expert(user.getAuth_expert());
        relation.setAuth_seller(user.getAuth_seller());
        relation.setCws(user.getCws());
        relation.setIsFocus(user.getIsFocus());
        relation.setStatusSend(user.getStatusSend());
        relation.setStatusSendCritics(user.getStatusSendCritics());
        return relation;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppraise_num() {
        return appraise_num;
    }

    public void setAppraise_num(int appraise_num) {
        this.appraise_num = appraise_num;
    }

    public float getAppraise_score() {
        return appraise_score;
    }

    public void setAppraise_score(float appraise_score) {
        this.appraise_score = appraise_score;
    }

    public int getAppraiseGoodNum() {
        return appraiseGoodNum;
    }

    public void setAppraiseGoodNum(int appraiseGoodNum) {
        this.appraiseGoodNum = appraiseGoodNum;
    }

    public int getAppraiseBadNum() {
        return appraiseBadNum;
    }

    public void setAppraiseBadNum(int appraiseBadNum) {
        this.appraiseBadNum = appraiseBadNum;
    }
}
