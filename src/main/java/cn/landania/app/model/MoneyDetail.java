/*
 * Holds one entry of an account's money record. Gson reads it from a JSON object, and two static
 * helpers turn its integer codes into Chinese display labels. The TYPE_ constants are the codes
 * getDescByType knows, and the STATUS_ constants are the codes getStatusByInt knows; any other
 * code gets an empty label.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class MoneyDetail implements Serializable{

    /**
     * A fixed serialization id, so serialized copies stay readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5174483697474474246L;

    /**
     * The change-type codes run from 11 to 16 with no gaps, and each has its own label in
     * getDescByType.
     */
    public static final int TYPE_RECHARGE = 11;
    public static final int TYPE_WITHDRAW = 12;
    public static final int TYPE_PAY = 13;
    public static final int TYPE_EARN = 14;

    public static final int TYPE_ADMIN_ADD = 15;
    public static final int TYPE_ADMIN_REDUCE = 16;

    /**
     * The status codes are -1, 0 and 1, and getStatusByInt maps each one to a label.
     */
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_PROCESSING = 0;
    public static final int STATUS_SUCCESS = 1;

    /**
     * Gson matches JSON keys to these field names exactly, since there are no annotations.
     * Renaming a field stops it from being filled.
     */
    private int order_id;
    /**
     * The amounts are floats, so a value such as 0.1 is stored approximately.
     */
    private float subtotal_money;
    private float reduce_money;
    private long change_time;
    private int change_type;
    private float money;
    private float add_money;
    private String log_type;
    private String change_desc;
    private int log_status;

    /**
     * Turns the JSONObject back into text for a new Gson to parse. Unknown keys are ignored, and
     * missing keys leave fields at 0 or null. A value of the wrong type throws to the caller,
     * because nothing here catches it.
     */
    public static final MoneyDetail getMoneyDetailFromJSONObject(JSONObject jsonObject){
        return new Gson().fromJson(jsonObject.toString(),MoneyDetail.class);
    }

    public float getAdd_money() {
        return add_money;
    }

    public String getChange_desc() {
        return change_desc;
    }

    public long getChange_time() {
        return change_time;
    }

    public int getChange_type() {
        return change_type;
    }

    public int getLog_status() {
        return log_status;
    }

    public String getLog_type() {
        return log_type;
    }

    public float getMoney() {
        return money;
    }

    public int getOrder_id() {
        return order_id;
    }

    public float getReduce_money() {
        return reduce_money;
    }

    public float getSubtotal_money() {
        return subtotal_money;
    }

    public void setAdd_money(float add_money) {
        this.add_money = add_money;
    }

    public void setChange_desc(String change_desc) {
        this.change_desc = change_desc;
    }

    public void setChange_time(long change_time) {
        this.change_time = change_time;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    public void setLog_status(int log_status) {
        this.log_status = log_status;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setReduce_money(float reduce_money) {
        this.reduce_money = reduce_money;
    }

    public void setSubtotal_money(float subtotal_money) {
        this.subtotal_money = subtotal_money;
    }

    public static final String getDescByType(int type){
        // The label starts empty, so a type such as 17 that matches no case returns an empty
        // string, not null.
        String desc = "";
        switch (type){
            case TYPE_RECHARGE:
                desc = "充值";
                break;
            case TYPE_WITHDRAW:
                desc = "提现";
                break;
            case TYPE_PAY:
                desc = "购买商品";
                break;
            case TYPE_EARN:
                desc = "商品收入";
                break;
            case TYPE_ADMIN_ADD:
                desc = "系统增加";
                break;
            case TYPE_ADMIN_REDUCE:
                desc = "系统减少";
                break;
        }
        return desc;
    }

    public static final String getStatusByInt(int status){
        // Follows the same pattern as getDescByType. For example, 0 gives the in-progress label,
        // while 2 matches no case and returns an empty string.
        String statusStr = "";
        switch (status){
            case STATUS_FAILED:
                statusStr = "失败";
                break;
            case STATUS_PROCESSING:
                statusStr = "进行中";
                break;
            case STATUS_SUCCESS:
                statusStr = "成功";
                break;
        }
        return statusStr;
    }
}
