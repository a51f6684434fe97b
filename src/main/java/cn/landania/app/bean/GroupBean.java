/*
 * Holds the settings and current figures of one group: member and quantity limits, start and end
 * times with a serverTime, a float price, status values, the buyer list, a CartItem goods and
 * share data. Every setter stores its argument and every getter returns it, with no checks or
 * conversions, so no relation between fields, such as minUserNum against maxUserNum or startTime
 * against overTime, is enforced here. The two string constants are key names that this class
 * itself never reads.
 */
package cn.landania.app.bean;

import cn.landania.app.model.CartItem;
import cn.landania.app.model.ShareData;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one and every field starts at
 * 0, 0.0 or null.
 */
public class GroupBean implements Serializable {
    /**
     * Each value equals its constant's name, so the text is the same wherever the constant is
     * used.
     */
    public static final String GROUP_ID = "GROUP_ID";
    public static final String IS_PAY_HINT = "IS_PAY_HINT";
    int groupId;
    int groupType;
    String typeName;
    int minUserNum;
    int maxUserNum;
    int minGoodsNum;
    int maxBuy;
    long startTime;
    long overTime;
    /**
     * Stored next to startTime and overTime without being compared to them; the bean does no time
     * arithmetic of its own.
     */
    long serverTime;
    int waitHours;
    /**
     * A float, so prices carry float rounding, whereas BarrelBean keeps its price as an int.
     */
    float price;
    int status;
    int confId;
    String title;
    /**
     * Held as an int rather than a boolean, like isJoin and needInvite, so whatever number the
     * sender uses is kept as is.
     */
    int enableBuy;
    String tips;
    int cid;
    int uid;
    int userNum;
    int buyNum;
    int isJoin;
    int needInvite;
    ShareData shareData;
    /**
     * Null until set; the getter returns this list itself, so changes made through it show up
     * here.
     */
    List<UserData> buyerList;
    /**
     * Printed by toString through the CartItem's own toString.
     */
    CartItem goods;
    String btnTxt;
    int salesNum;
    /**
     * Stored as given; no URL format is checked.
     */
    String ruleUrl;

    public String getBtnTxt() {
        return btnTxt;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public List<UserData> getBuyerList() {
        return buyerList;
    }

    public int getCid() {
        return cid;
    }

    public int getConfId() {
        return confId;
    }

    public int getEnableBuy() {
        return enableBuy;
    }

    public CartItem getGoods() {
        return goods;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getMaxBuy() {
        return maxBuy;
    }

    public int getMaxUserNum() {
        return maxUserNum;
    }

    public int getMinGoodsNum() {
        return minGoodsNum;
    }

    public int getMinUserNum() {
        return minUserNum;
    }

    public int getNeedInvite() {
        return needInvite;
    }

    public long getOverTime() {
        return overTime;
    }

    public float getPrice() {
        return price;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public long getServerTime() {
        return serverTime;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUid() {
        return uid;
    }

    public int getUserNum() {
        return userNum;
    }

    public int getWaitHours() {
        return waitHours;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setBuyerList(List<UserData> buyerList) {
        this.buyerList = buyerList;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setConfId(int confId) {
        this.confId = confId;
    }

    public void setEnableBuy(int enableBuy) {
        this.enableBuy = enableBuy;
    }

    public void setGoods(CartItem goods) {
        this.goods = goods;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
    }

    public void setMaxUserNum(int maxUserNum) {
        this.maxUserNum = maxUserNum;
    }

    public void setMinGoodsNum(int minGoodsNum) {
        this.minGoodsNum = minGoodsNum;
    }

    public void setMinUserNum(int minUserNum) {
        this.minUserNum = minUserNum;
    }

    public void setNeedInvite(int needInvite) {
        this.needInvite = needInvite;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /**
     * Accepts any float, including negative values or NaN, without a check.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public void setWaitHours(int waitHours) {
        this.waitHours = waitHours;
    }

    /**
     * Leaves out serverTime, shareData, btnTxt and ruleUrl; buyerList and goods are printed
     * through their own toString, so a long buyer list makes a long line.
     */
    @Override
    public String toString() {
        return "GroupBean{" +
                "groupId=" + groupId +
                ", groupType=" + groupType +
                ", typeName='" + typeName + '\'' +
                ", minUserNum=" + minUserNum +
                ", maxUserNum=" + maxUserNum +
                ", minGoodsNum=" + minGoodsNum +
                ", maxBuy=" + maxBuy +
                ", startTime=" + startTime +
                ", overTime=" + overTime +
                ", waitHours=" + waitHours +
                ", price=" + price +
                ", status=" + status +
                ", confId=" + confId +
                ", title='" + title + '\'' +
                ", enableBuy=" + enableBuy +
                ", tips='" + tips + '\'' +
                ", cid=" + cid +
                ", uid=" + uid +
                ", userNum=" + userNum +
                ", buyNum=" + buyNum +
                ", isJoin=" + isJoin +
                ", needInvite=" + needInvite +
                ", buyerList=" + buyerList +
                ", salesNum=" + salesNum +
                ", goods=" + goods +
                '}';
    }
}
