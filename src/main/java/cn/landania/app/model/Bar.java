/*
 * Serializable venue record built on BaseObject. One static factory maps server keys onto fields
 * with different names and formats several values for display as they come in. Nested contentData
 * items become PicTxt objects through Gson, and shareData goes through ShareData's own parser;
 * each is attached only when present. The rest of the class is plain getters and setters.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.DateTimeUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bar extends BaseObject implements Serializable {

    private static final long serialVersionUID = -7595560621364293741L;
    
    public static final String Bar = "Bar";
    public static final String Id  = "id";

    private String            phone;
    private String            location;
    private String            time;
    private String            averageCost; 
    private String            wineNo;          
    private String            tailNo;          
    private String            mealType;        
    private String            smokeAllow;      
    private String            city;
    private String            distance;        
    /**
     * stars receives appraise_score from the JSON, while the tel and appraise_score fields here
     * are left unset by the factory.
     */
    private int               stars;        
    private String tel;
    private int appraise_score;

    public Bar() {

    }

    /**
     * Has no null checks, so a null jsonObject throws NullPointerException. Missing string keys
     * become "" through optString, and missing ints become 0.
     */
    public static final Bar getBarFromJSONObject(JSONObject jsonObject){
            Bar bar = new Bar();
            bar.setId(jsonObject.optInt("id"));
            bar.setTitle(jsonObject.optString("title"));
            // The description key is stored as the inherited title2.
            bar.setTitle2(jsonObject.optString("description"));
            bar.setCity(jsonObject.optString("city"));
            // The cost always gets the ￥ prefix, so a missing avg_spend still yields "￥" instead
            // of an empty string; avg_spend 150 gives "￥150".
            bar.setAverageCost("￥" + jsonObject.optString("avg_spend"));

            // A distance of 0, or no distance key, leaves an empty string; any other int goes
            // through DateTimeUtils.formatDistance.
            bar.setDistance(jsonObject.optInt("distance") == 0 ? "" : DateTimeUtils.formatDistance(jsonObject.optInt("distance")));
            // The location key fills both the inherited GPS address and the location field.
            bar.setGpsAddr(jsonObject.optString("location"));
            bar.setGpsLat(jsonObject.optString("gps_lat"));
            bar.setGpsLng(jsonObject.optString("gps_lng"));
            bar.setLitpic(jsonObject.optString("litpic"));
            bar.setLocation(jsonObject.optString("location"));
            // catering fills mealType; below, cocktails_num fills tailNo, whiskeys_num fills
            // wineNo and business_hours fills time, all kept as strings even when numeric.
            bar.setMealType(jsonObject.optString("catering"));
            // The tel key fills phone, not the tel field.
            bar.setPhone(jsonObject.optString("tel"));
            // smokeAllow is the opposite of no_smoking: 0 or a missing key stores "是", and any
            // other value stores "否".
            bar.setSmokeAllow(jsonObject.optInt("no_smoking") == 0 ? "是" : "否");
            bar.setStars(jsonObject.optInt("appraise_score"));
            bar.setTailNo(jsonObject.optString("cocktails_num"));
            bar.setWineNo(jsonObject.optString("whiskeys_num"));
            bar.setTime(jsonObject.optString("business_hours"));
            
     
            if (jsonObject.optJSONArray("contentData") != null) {
                JSONArray pictxtArray = jsonObject.optJSONArray("contentData");
        
                List<PicTxt> pictxts = new ArrayList<PicTxt>();

                for (int j = 0; j < pictxtArray.length(); j++) {
                    // Each element is cast to JSONObject, so an element of any other kind, JSON
                    // null included, throws ClassCastException and aborts the whole factory.
                    JSONObject picTxtJsonObject = (JSONObject) pictxtArray.opt(j);
                    // A new Gson is created for each element and binds keys to PicTxt fields by
                    // name.
                    PicTxt picTxt = new Gson().fromJson(picTxtJsonObject.toString(), PicTxt.class);
           
                    if (picTxt != null) {
                        pictxts.add(picTxt);
                    }
                }
   
                // pictxts is set only when contentData is an array; an empty array sets an empty
                // list.
                bar.setPictxts(pictxts);
            }
            
            // Only when shareData holds an object is setShareData called; otherwise it is not
            // called at all.
            if (jsonObject.optJSONObject("shareData") != null) {
                Gson gson = new Gson();
                ShareData shareData = ShareData.getShareDataFromJSONObject(gson, jsonObject.optJSONObject("shareData"));
                bar.setShareData(shareData);
            }
            
            return bar;
    }
    public String getAverageCost() {
        return averageCost;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }

    public String getMealType() {
        return mealType;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmokeAllow() {
        return smokeAllow;
    }

    public int getStars() {
        return stars;
    }

    public String getTailNo() {
        return tailNo;
    }

    public String getTime() {
        return time;
    }


    public String getWineNo() {
        return wineNo;
    }

    public void setAverageCost(String averageCost) {
        this.averageCost = averageCost;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmokeAllow(String smokeAllow) {
        this.smokeAllow = smokeAllow;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setTailNo(String tailNo) {
        this.tailNo = tailNo;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWineNo(String wineNo) {
        this.wineNo = wineNo;
    }

    /**
     * Prints the fields declared here except tel and appraise_score; inherited fields are not
     * printed.
     */
    @Override public String toString() {
        return "Bar{" + "phone='" + phone + '\'' + ", location='" + location + '\'' + ", time='" + time + '\''
               + ", averageCost='" + averageCost + '\'' + ", wineNo='" + wineNo + '\'' + ", tailNo='" + tailNo + '\''
               + ", mealType='" + mealType + '\'' + ", smokeAllow='" + smokeAllow + '\'' + ", city='" + city + '\''
               + ", distance='" + distance + '\'' + ", stars=" + stars + '}';
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getAppraise_score() {
        return appraise_score;
    }

    public void setAppraise_score(int appraise_score) {
        this.appraise_score = appraise_score;
    }
}
