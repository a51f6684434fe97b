/*
 * Holds a seller's shop profile parsed from JSON. getSellerProfileFromJSONObject lets Gson fill
 * the fields by key name. It then rebuilds shop_images from the "shop_images" array, reading
 * filepath, imgwidth and imgheight from each entry into an ImageDataList.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerProfile implements Serializable {

    private static final long serialVersionUID = -7625552930237991508L;

    /**
     * Key of the image array read during parsing.
     */
    public static final String IMAGES="shop_images";

    /**
     * A null argument yields null: the has() call then throws inside the try, and the catch
     * discards that exception.
     */
    public static final SellerProfile getSellerProfileFromJSONObject(JSONObject jsonObject){
        Gson gson=new Gson();
        SellerProfile profile=null;
        if (jsonObject!=null){
            profile=gson.fromJson(jsonObject.toString(),SellerProfile.class);
        }
        try {
            // Any exception in this block abandons the whole rebuilt list; for example, if entry 2
            // of 3 lacks "imgwidth", entry 1 is discarded too and shop_images keeps what Gson set.
            if(jsonObject.has(IMAGES)){
                List<ImageDataList> shop_images=new ArrayList<>();
                JSONArray array= jsonObject.optJSONArray(IMAGES);
                for (int i=0;i<array.length();i++){
                    ImageDataList list=new ImageDataList();
                    // getString and getInt throw when a key is missing or has the wrong type,
                    // unlike the opt methods, and that throw sends a malformed entry to the catch
                    // below.
                    list.setFilepath(array.getJSONObject(i).getString("filepath"));
                    list.setImgwidth(array.getJSONObject(i).getInt("imgwidth"));
                    list.setImgheight(array.getJSONObject(i).getInt("imgheight"));
                    shop_images.add(list);
                }
                profile.setShop_images(shop_images);
            }
        }catch (Exception e){

        }

        return profile;

    }

    /**
     * These names must equal the JSON keys for Gson to fill them; unmatched fields stay 0 or null.
     */
    private int uid;
    private String shop_about;
    private String shop_name;
    private String shop_litpic;
    private String avatar;
    private String nickname;
    private int auth_seller;

    private List<ImageDataList>shop_images;

    public int getAuth_seller() {
        return auth_seller;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShop_about() {
        return shop_about;
    }

    public List<ImageDataList> getShop_images() {
        return shop_images;
    }

    public String getShop_litpic() {
        return shop_litpic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getUid() {
        return uid;
    }

    public void setAuth_seller(int auth_seller) {
        this.auth_seller = auth_seller;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShop_about(String shop_about) {
        this.shop_about = shop_about;
    }

    public void setShop_images(List<ImageDataList> shop_images) {
        this.shop_images = shop_images;
    }

    public void setShop_litpic(String shop_litpic) {
        this.shop_litpic = shop_litpic;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
