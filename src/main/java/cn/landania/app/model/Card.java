/*
 * Holds one card record with coupon ids, title, money, use condition and note, start and end date
 * strings, get and use times, int flags, a discount key, and the issuing user as a Relation.
 * getCardFromJSONObject is the way in from JSON. Gson fills the plain fields by field name, then
 * the nested userData object is rebuilt through Relation.getUserFromJSONObject. The rest is
 * getters and setters with no checks.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class Card implements Serializable {
    public static final String CARD = "card";
    private static final long serialVersionUID = -4773572309660661775L;
    private int checked;
    private int couponGotId;
    private int couponId;
    /**
     * Gson matches JSON keys to these field names as written, so renaming a field such as dType or
     * discountKey changes which key fills it; the accessor names getdType and setDiscountKey's
     * parameter name play no part.
     */
    private String dType;
    private String discountKey;
    /**
     * start_date and end_date are strings and get_time and use_time are longs; nothing here parses
     * or compares them, so this class enforces no date window.
     */
    private String end_date;
    private long get_time;
    /**
     * invalid, isGot and checked are int flags with no meaning fixed here; one missing from the
     * JSON keeps 0.
     */
    private int invalid;
    private int isGot;
    private int money;
    private int seller_uid;
    private String start_date;
    private String title;
    private int union_integral;
    private int use_cond;
    private String use_note;
    private long use_time;
    private Relation userData;

    /**
     * Parses the whole object with Gson, then rebuilds userData from the nested object and keeps
     * the rebuilt value only when it is non-null. A null jsonObject throws NullPointerException at
     * toString, and a type Gson cannot convert throws too, since nothing here catches.
     */
    public static final Card getCardFromJSONObject(Gson gson, JSONObject jsonObject) {
        Card card = gson.fromJson(jsonObject.toString(), Card.class);
        JSONObject userDataJson = jsonObject.optJSONObject("userData");
        // optJSONObject gives null when the key is absent or not an object, and then the value
        // Gson set is kept.
        if (userDataJson != null) {
            Relation userData = Relation.getUserFromJSONObject(gson, userDataJson);
            if (userData != null) {
                card.setUserData(userData);
            }
        }
        return card;
    }

    /**
     * Static accessors that just return the two constants; they need no instance.
     */
    public static String getCARD() {
        return CARD;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getChecked() {
        return this.checked;
    }

    public int getCouponGotId() {
        return this.couponGotId;
    }

    public int getCouponId() {
        return this.couponId;
    }

    public String getDiscountKey() {
        return this.discountKey;
    }

    public String getEnd_date() {
        return this.end_date;
    }

    public long getGet_time() {
        return this.get_time;
    }

    public int getInvalid() {
        return this.invalid;
    }

    public int getIsGot() {
        return this.isGot;
    }

    public int getMoney() {
        return this.money;
    }

    public int getSeller_uid() {
        return this.seller_uid;
    }

    public String getStart_date() {
        return this.start_date;
    }

    public String getTitle() {
        return this.title;
    }

    public int getUnion_integral() {
        return this.union_integral;
    }

    public int getUse_cond() {
        return this.use_cond;
    }

    public String getUse_note() {
        return this.use_note;
    }

    public long getUse_time() {
        return this.use_time;
    }

    public Relation getUserData() {
        return this.userData;
    }

    public String getdType() {
        return this.dType;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public void setCouponGotId(int couponGotId) {
        this.couponGotId = couponGotId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setDiscountKey(String discount_key) {
        this.discountKey = discount_key;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setGet_time(long get_time) {
        this.get_time = get_time;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public void setIsGot(int isGot) {
        this.isGot = isGot;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnion_integral(int union_integral) {
        this.union_integral = union_integral;
    }

    public void setUse_cond(int use_cond) {
        this.use_cond = use_cond;
    }

    public void setUse_note(String use_note) {
        this.use_note = use_note;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }

    public void setdType(String dType) {
        this.dType = dType;
    }

    /**
     * Text of the fields for logging; userData prints through Relation's own toString and strings
     * are wrapped in single quotes.
     */
    public String toString() {
        return "Card{seller_uid=" + this.seller_uid + ", title='" + this.title + '\'' + ", money=" + this.money + ", use_cond=" + this.use_cond + ", use_note='" + this.use_note + '\'' + ", start_date='" + this.start_date + '\'' + ", end_date='" + this.end_date + '\'' + ", invalid=" + this.invalid + ", get_time=" + this.get_time + ", use_time=" + this.use_time + ", userData=" + this.userData + ", couponGotId=" + this.couponGotId + ", couponId=" + this.couponId + ", union_integral=" + this.union_integral + ", isGot=" + this.isGot + ", checked=" + this.checked + ", discountKey='" + this.discountKey + '\'' + ", dType='" + this.dType + '\'' + '}';
    }
}
