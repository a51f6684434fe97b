/*
 * Holds one barrel record as a plain data object whose fields are set through the public setters
 * and read back through the matching getters; the @JSONField annotation fixes the key fastjson
 * uses for addTime. The only logic is the static getStatusStr, which turns a status code into a
 * Chinese display label, and toString, which prints the scalar fields for logs. Because the class
 * is Serializable, the image list and the nested UserData and ShareData objects go into the
 * serialized form too, so Java serialization fails if a non-null one of them is not Serializable.
 */
package cn.landania.app.bean;

import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.ShareData;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Fields have package access, so other classes in cn.landania.app.bean can read or change them
 * directly without the accessors. No serialVersionUID is declared, so Java computes one from the
 * class shape, and adding or removing a field makes copies serialized before the change fail to
 * load.
 */
public class BarrelBean implements Serializable {
    int id;
    int uid;
    String tel;
    String treatiesIds;
    String winery;
    String shaped;
    String budget;
    String time;
    /**
     * fastjson uses the name in the annotation as the JSON key, so the key stays addTime even if
     * the field is renamed. The value is a long, while posttime below is an int.
     */
    @JSONField(name = "addTime")
    long addTime;
    String consignee;
    /**
     * Only 2, 5 and 7 have their own label in getStatusStr; any other value, including the default
     * 0, is shown as submitted.
     */
    int status;
    String sn;
    int contype;
    int conformat;
    String title;
    String litpic;
    int imgwidth;
    int imgheight;
    /**
     * The snake_case names here, like goods_num, content_body and shipping_fee further down, carry
     * through to the accessor names such as getRegion_name, so renaming a field or its accessors
     * changes the property name a JSON mapper looks for.
     */
    String region_name;
    String barrel_shaped;
    String barrel_sn;
    String barrel_year;
    String total_volume;
    String alcoholic;
    String distillDate;
    String alcoholAmount;
    String alcoholAmount2;
    int bottlesNum;
    /**
     * Kept as a float while price is an int, so combining the two needs a conversion, and only
     * this one is subject to float rounding.
     */
    float overallPirce;
    String sample;
    String saleUnit;
    int goods_num;
    int integral;
    int price;
    String content_body;
    int posttime;
    /**
     * Starts as null and stays null unless set; toString does not print it.
     */
    List<ImageDataList> imgdatalist;
    /**
     * Like imgdatalist, these two nested objects are left out of toString, so log lines never show
     * their contents.
     */
    UserData userData;
    ShareData shareData;

    /**
     * The public no-argument constructor lets fastjson and other reflective mappers create an
     * empty instance before calling the setters; until then numbers are 0 and references null.
     */
    public BarrelBean() {
    }

    public int getId() {
        return id;
    }

    /**
     * Takes the code as an argument rather than reading the field, so callers pass getStatus()
     * themselves. The switch maps 2 to 已取消 (cancelled), 5 to 包桶中 (barrel packing in progress) and
     * 7 to 已完成 (completed); every other code falls to the default 已提交 (submitted), so 3, 0 or -1
     * all return 已提交.
     */
    public static String getStatusStr(int status) {
        switch (status) {
            case 2:
                return "已取消";
            case 5:
                return "包桶中";
            case 7:
                return "已完成";
            default:
                return "已提交";
        }
    }

    /**
     * Prints the scalar fields in declaration order, with shipping_fee last because it is declared
     * apart from the rest; null strings appear inside the quotes as the text null, e.g.
     * tel='null'.
     */
    @Override
    public String toString() {
        return "BarrelBean{" +
                "id=" + id +
                ", uid=" + uid +
                ", tel='" + tel + '\'' +
                ", treatiesIds='" + treatiesIds + '\'' +
                ", winery='" + winery + '\'' +
                ", shaped='" + shaped + '\'' +
                ", budget='" + budget + '\'' +
                ", time='" + time + '\'' +
                ", addTime=" + addTime +
                ", consignee='" + consignee + '\'' +
                ", status=" + status +
                ", sn='" + sn + '\'' +
                ", contype=" + contype +
                ", conformat=" + conformat +
                ", title='" + title + '\'' +
                ", litpic='" + litpic + '\'' +
                ", imgwidth=" + imgwidth +
                ", imgheight=" + imgheight +
                ", region_name='" + region_name + '\'' +
                ", barrel_shaped='" + barrel_shaped + '\'' +
                ", barrel_sn='" + barrel_sn + '\'' +
                ", barrel_year='" + barrel_year + '\'' +
                ", total_volume='" + total_volume + '\'' +
                ", alcoholic='" + alcoholic + '\'' +
                ", distillDate='" + distillDate + '\'' +
                ", alcoholAmount='" + alcoholAmount + '\'' +
                ", alcoholAmount2='" + alcoholAmount2 + '\'' +
                ", bottlesNum=" + bottlesNum +
                ", overallPirce=" + overallPirce +
                ", sample='" + sample + '\'' +
                ", saleUnit='" + saleUnit + '\'' +
                ", goods_num=" + goods_num +
                ", integral=" + integral +
                ", price=" + price +
                ", content_body='" + content_body + '\'' +
                ", posttime=" + posttime +
                ", shipping_fee=" + shipping_fee +
                '}';
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTreatiesIds() {
        return treatiesIds;
    }

    public void setTreatiesIds(String treatiesIds) {
        this.treatiesIds = treatiesIds;
    }

    public String getWinery() {
        return winery;
    }

    public void setWinery(String winery) {
        this.winery = winery;
    }

    public String getShaped() {
        return shaped;
    }

    public void setShaped(String shaped) {
        this.shaped = shaped;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public int getConformat() {
        return conformat;
    }

    public void setConformat(int conformat) {
        this.conformat = conformat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(int shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    /**
     * Declared after its accessors, which Java allows; it behaves like the other fields,
     * defaulting to 0 and taking part in serialization.
     */
    int shipping_fee;

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getBarrel_shaped() {
        return barrel_shaped;
    }

    public void setBarrel_shaped(String barrel_shaped) {
        this.barrel_shaped = barrel_shaped;
    }

    public String getBarrel_sn() {
        return barrel_sn;
    }

    public void setBarrel_sn(String barrel_sn) {
        this.barrel_sn = barrel_sn;
    }

    public String getBarrel_year() {
        return barrel_year;
    }

    public void setBarrel_year(String barrel_year) {
        this.barrel_year = barrel_year;
    }

    public String getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getAlcoholic() {
        return alcoholic;
    }

    public void setAlcoholic(String alcoholic) {
        this.alcoholic = alcoholic;
    }

    public String getDistillDate() {
        return distillDate;
    }

    public void setDistillDate(String distillDate) {
        this.distillDate = distillDate;
    }

    public String getAlcoholAmount() {
        return alcoholAmount;
    }

    public void setAlcoholAmount(String alcoholAmount) {
        this.alcoholAmount = alcoholAmount;
    }

    public String getAlcoholAmount2() {
        return alcoholAmount2;
    }

    public void setAlcoholAmount2(String alcoholAmount2) {
        this.alcoholAmount2 = alcoholAmount2;
    }

    public int getBottlesNum() {
        return bottlesNum;
    }

    public void setBottlesNum(int bottlesNum) {
        this.bottlesNum = bottlesNum;
    }

    public float getOverallPirce() {
        return overallPirce;
    }

    public void setOverallPirce(float overallPirce) {
        this.overallPirce = overallPirce;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContent_body() {
        return content_body;
    }

    public void setContent_body(String content_body) {
        this.content_body = content_body;
    }

    public int getPosttime() {
        return posttime;
    }

    public void setPosttime(int posttime) {
        this.posttime = posttime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result change this
     * bean.
     */
    public List<ImageDataList> getImgdatalist() {
        return imgdatalist;
    }

    /**
     * Keeps the caller's list rather than copying it; null is accepted and simply stored.
     */
    public void setImgdatalist(List<ImageDataList> imgdatalist) {
        this.imgdatalist = imgdatalist;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * Stores the reference as given, so the object becomes part of this bean's serialized form.
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }
}
