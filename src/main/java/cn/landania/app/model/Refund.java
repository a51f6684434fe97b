/*
 * Holds one refund record parsed from a JSON object, along with the key names and the numeric
 * status and type codes used with it. getRefundgFromJSONObject lets Gson fill the fields by
 * matching JSON keys to field names. It then replaces action_imgs with a list built by
 * getActionImgFromJSONObject, one TagPic per image object in the "action_imgs" array.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Refund implements Serializable {

    /**
     * Fixed serialization version; changing it makes previously serialized Refund objects fail to
     * deserialize.
     */
    private static final long serialVersionUID = -1604205566616777368L;

    /**
     * JSON key names; ACTIONIMGS names the image array and IMG_FILEPATH the path key inside each
     * image object.
     */
    public static final String ID = "id";
    public static final String REFUND = "refund";
    public static final String ACTIONIMGS = "action_imgs";
    public static final String IMG_FILEPATH = "filepath";

    /**
     * Values expected in action_status; the setter does not check them, so any int from the JSON
     * is kept as is.
     */
    public static final int STATUS_DISABLE = -1; //-1无
    public static final int STATUS_PROCESSING = 0; //0处理中
    public static final int STATUS_SUCCESS = 1; //1收款成功

    public static final int STATUS_AGENCY = 9;
    public static final int STATUS_TIMEOUT = 90; //90超时自动处理
    public static final int STATUS_CONFIRM = 91; //91卖家同意
    public static final int STATUS_CLOSE_BY_AGENCY = 99; //专营处理中取消


    /**
     * Values expected in action_type, kept unchecked in the same way.
     */
    public static final int TYPE_MESSAGE = 0; //0留言
    public static final int TYPE_MONEY = 1; //金额
    public static final int TYPE_PRODUCT = 2;//货品

    /**
     * Builds a TagPic whose url is the entry's filepath string, and returns null for a null
     * argument. Only url is set, so localDir and minDir stay null, and TagPic.getNoEmptyPic would
     * drop such entries.
     */
    public static final TagPic getActionImgFromJSONObject(JSONObject jsonObject) {
        TagPic data = null;
        if (jsonObject != null) {
            if (jsonObject.optString(Refund.IMG_FILEPATH) != null) {
                data = new TagPic();
                data.setUrl(jsonObject.optString(Refund.IMG_FILEPATH));
            }
        }
        return data;
    }

    /**
     * Gson matches JSON keys to the field names below exactly, so "refund_money" fills
     * refund_money; keys with no field are ignored, and missing keys leave 0 or null. The
     * action_imgs array is then rebuilt by hand because its entries carry the path under
     * "filepath", and no TagPic field has that name.
     */
    public static final Refund getRefundgFromJSONObject(JSONObject jsonObject){
        Refund refund = null;
        Gson gson = new Gson();
        refund = gson.fromJson(jsonObject.toString(), Refund.class);

        // When the key is absent, action_imgs keeps whatever Gson set for it.
        JSONArray action_imgs = jsonObject.optJSONArray(Refund.ACTIONIMGS);
        if(refund != null&& action_imgs != null){
            ArrayList<TagPic> list = new ArrayList<>();
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; for example, [{"filepath":"a"}, 5] gives one TagPic.
            for (int i = 0; i < action_imgs.length(); i++) {
                JSONObject imgObject = action_imgs.optJSONObject(i);
                if (imgObject != null) {
                    TagPic data = getActionImgFromJSONObject(imgObject);
                    if(data != null){
                        list.add(data);
                    }
                }
            }
            refund.setAction_imgs(list);
        }
        return refund;
    }

    /**
     * Field names must stay equal to the JSON keys because Gson maps by name; renaming a field
     * leaves it at its default after parsing.
     */
    private int id;
    private int order_id;
    private int seller_uid;
    /**
     * Money values are float, so amounts such as 0.1 are held only approximately.
     */
    private float order_amount;
    private float refund_money;
    private long start_time;
    private long end_time;
    private int action_status;
    private int action_type;
    private int action_uid;
    private String action_note;
    private String osp_status;
    private Relation action_user;
    private ArrayList<TagPic> action_imgs;

    public ArrayList<TagPic> getAction_imgs() {
        return action_imgs;
    }

    public String getAction_note() {
        return action_note;
    }

    public int getAction_status() {
        return action_status;
    }

    public int getAction_type() {
        return action_type;
    }

    public int getAction_uid() {
        return action_uid;
    }

    public Relation getAction_user() {
        return action_user;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOsp_status() {
        return osp_status;
    }

    public float getRefund_money() {
        return refund_money;
    }

    public int getSeller_uid() {
        return seller_uid;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setAction_imgs(ArrayList<TagPic> action_imgs) {
        this.action_imgs = action_imgs;
    }

    public void setAction_note(String action_note) {
        this.action_note = action_note;
    }

    public void setAction_status(int action_status) {
        this.action_status = action_status;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public void setAction_uid(int action_uid) {
        this.action_uid = action_uid;
    }

    public void setAction_user(Relation action_user) {
        this.action_user = action_user;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOsp_status(String osp_status) {
        this.osp_status = osp_status;
    }

    public void setRefund_money(float refund_money) {
        this.refund_money = refund_money;
    }

    public void setSeller_uid(int seller_uid) {
        this.seller_uid = seller_uid;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}
