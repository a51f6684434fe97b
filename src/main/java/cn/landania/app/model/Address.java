/*
 * Holds one delivery address as a plain bean. getAddressFromJSONObject fills it by turning a
 * JSONObject back into text and letting Gson map its keys onto the fields by name. The two flags
 * are plain booleans, and nothing in this class keeps only one address default or checked at a
 * time.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * Delivery address of the user; deafult (spelt as the code spells it) marks the default one, checked
 * the one picked in a list.
 */
public class Address implements Serializable {

    private int id;
    private String consignee;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String address;
    private String zipcode;
    /**
     * Keep this spelling. Gson fills the field from a JSON key with exactly this name, so renaming
     * it would stop the flag from being read.
     */
    private boolean deafult;
    /**
     * Starts false on every parsed address unless the JSON carries a key of the same name.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public boolean isDeafult() {
        return deafult;
    }

    public void setDeafult(boolean deafult) {
        this.deafult = deafult;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Serialises jo to a string and parses it with a new Gson each call. Keys that match no field
     * are ignored, and a null jo throws NullPointerException at toString.
     */
    public static Address getAddressFromJSONObject(JSONObject jo) {
        return new Gson().fromJson(jo.toString(), Address.class);
    }
}
