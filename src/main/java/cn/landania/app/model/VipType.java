/*
 * Holds one VIP purchase option (type name, price, currency unit, day count and type code) and
 * converts org.json data to instances by turning each JSONObject back into text and letting Gson
 * map keys onto same-named fields.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipType implements Serializable {
    String moneyUnit;
    /**
     * Stored as a String here, unlike the float renewMoney in VipCard.
     */
    String renewMoney;
    int svipDays;
    String svipType;
    String typeName;

    public static final VipType getVipTypeFromJSONObject(Gson gson, JSONObject object) {
        return gson.fromJson(object.toString(), VipType.class);
    }

    /**
     * Always returns a non-null list, with one VipType per element in array order; null or empty
     * input gives an empty list. Each element is expected to be a JSON object.
     */
    public static final ArrayList<VipType> getVipTypeListFromJSONArray(Gson gson, JSONArray arr) {
        ArrayList<VipType> list = new ArrayList<>();
        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                list.add(getVipTypeFromJSONObject(gson, arr.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getMoneyUnit()
    {
        return moneyUnit;
    }

    public String getRenewMoney()
    {
        return renewMoney;
    }

    public int getSvipDays()
    {
        return svipDays;
    }

    public String getSvipType()
    {
        return svipType;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setMoneyUnit(String moneyUnit)
    {
        this.moneyUnit = moneyUnit;
    }

    public void setRenewMoney(String renewMoney)
    {
        this.renewMoney = renewMoney;
    }

    public void setSvipDays(int svipDays)
    {
        this.svipDays = svipDays;
    }

    public void setSvipType(String svipType)
    {
        this.svipType = svipType;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }
}
