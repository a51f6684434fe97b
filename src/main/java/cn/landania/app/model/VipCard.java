/*
 * Models a VIP membership card and builds it from a server JSON object in two passes.
 * getVipCardFromJSONObject first lets Gson fill every field whose JSON key matches a field name.
 * It then re-reads the nested note image, rights, gifts, types and share data from the same
 * JSONObject with the org.json API and overwrites those fields through the setters. The getters
 * and setters only read and write fields, and the class is Serializable so whole cards can be
 * passed in serialized form.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipCard implements Serializable {

    public static final String VIPCARD = "VipCard";

    private static final long serialVersionUID = 8316362542320514197L;
    float boughtMoney;
    long buytime;
    String cardNum;
    int economical;
    long endtime;
    ArrayList<Gift> giftList;
    ImageDataList noteImg;
    float renewMoney;
    ArrayList<VipRights> rightsList;
    long serverTime;
    private ShareData shareData;
    int svip_level;
    ArrayList<VipType> typeList;
    String typeName;
    int validityYear;

    /**
     * Precondition: gson and object are non-null, since object.toString() and gson.fromJson run
     * unconditionally. Nested parts are replaced only when present. A missing or empty rightsList,
     * giftList or typeList array, or a missing noteImg or shareData object, leaves the field as
     * Gson set it in the first step, which is null when the key was absent.
     */
    public static final VipCard getVipCardFromJSONObject(Gson gson, JSONObject object) {
        VipCard card = gson.fromJson(object.toString(), VipCard.class);
        JSONObject noteImgObj = object.optJSONObject("noteImg");
        if (noteImgObj != null) {
            // The note image is rebuilt by hand from three keys. A missing filepath becomes an
            // empty string via optString, and a missing imgwidth or imgheight becomes 0.
            ImageDataList noteImg = new ImageDataList();
            noteImg.setFilepath(noteImgObj.optString("filepath"));
            noteImg.setImgwidth(noteImgObj.optInt("imgwidth"));
            noteImg.setImgheight(noteImgObj.optInt("imgheight"));
            card.setNoteImg(noteImg);
        }

        JSONArray rightsArr = object.optJSONArray("rightsList");
        // Because of the length check, an empty array such as "rightsList": [] is never passed to
        // the list parser; giftList and typeList below follow the same rule.
        if (rightsArr != null && rightsArr.length() > 0) {
            card.setRightsList(VipRights.getVipRightsListFromJSONArray(gson, rightsArr));
        }

        JSONArray giftArr = object.optJSONArray("giftList");
        if (giftArr != null && giftArr.length() > 0) {
            card.setGiftList(Gift.getGiftListFromJSONArray(gson, giftArr));
        }

        JSONArray typeArr = object.optJSONArray("typeList");
        if (typeArr != null && typeArr.length() > 0) {
            card.setTypeList(VipType.getVipTypeListFromJSONArray(gson, typeArr));
        }

        JSONObject shareDataObj = object.optJSONObject("shareData");
        if (shareDataObj != null) {
            // Share data is parsed with a newly created default Gson, not the gson argument used
            // for the rest of the card.
            ShareData shareData = ShareData.getShareDataFromJSONObject(new Gson(), shareDataObj);
            card.setShareData(shareData);
        }
        return card;
    }

    public float getBoughtMoney() {
        return boughtMoney;
    }

    public long getBuytime() {
        return buytime;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getEconomical() {
        return economical;
    }

    public long getEndtime() {
        return endtime;
    }

    public ArrayList<Gift> getGiftList() {
        return giftList;
    }

    public ImageDataList getNoteImg() {
        return noteImg;
    }

    public float getRenewMoney() {
        return renewMoney;
    }

    public ArrayList<VipRights> getRightsList() {
        return rightsList;
    }

    public long getServerTime() {
        return serverTime;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public int getSvip_level() {
        return svip_level;
    }

    public ArrayList<VipType> getTypeList() {
        return typeList;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getValidityYear() {
        return validityYear;
    }

    public void setBoughtMoney(float boughtMoney) {
        this.boughtMoney = boughtMoney;
    }

    public void setBuytime(long buytime) {
        this.buytime = buytime;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setEconomical(int economical) {
        this.economical = economical;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setGiftList(ArrayList<Gift> giftList) {
        this.giftList = giftList;
    }

    public void setNoteImg(ImageDataList noteImg) {
        this.noteImg = noteImg;
    }

    public void setRenewMoney(float renewMoney) {
        this.renewMoney = renewMoney;
    }

    public void setRightsList(ArrayList<VipRights> rightsList) {
        this.rightsList = rightsList;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setSvip_level(int svip_level) {
        this.svip_level = svip_level;
    }

    public void setTypeList(ArrayList<VipType> typeList) {
        this.typeList = typeList;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setValidityYear(int validityYear) {
        this.validityYear = validityYear;
    }
}
