/*
 * Holds one auction record as plain fields, each with a getter and setter, plus a toString that
 * prints them all; no field is computed from another or checked when set. The class is
 * Serializable, so Java serialization writes every field, including the nextDo list, whose
 * elements must then be serializable too. Title, title2, content, reserve_price, treatiesIds,
 * upfiles and litpic start as empty strings, the other text fields start as null, and the numbers
 * start at zero.
 */
package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Setters store values directly and getters return them unchanged, so a shared instance shows any
 * change to every holder of it.
 */
public class AuctionBean implements Serializable {

    /**
     * cid and id are separate integer fields with separate accessors; neither is derived from the
     * other.
     */
    private int cid;
    private int contype;

    /**
     * The contype accessors sit among the field declarations; like the others, they do no
     * checking.
     */
    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    /**
     * These start as empty strings, so their getters return "" rather than null on an object that
     * was never filled in.
     */
    private String title = "";
    private String title2 = "";
    private String content = "";
    /**
     * This amount, like base_price, markup and auction_deposit, is held as text and never parsed
     * here.
     */
    private String reserve_price = "";
    private String treatiesIds = "";
    private String upfiles = "";

    private int id;
    private int uid;
    private String litpic = "";
    private int imgnum;
    /**
     * addTime and bidTimes are long, so values beyond the int range fit.
     */
    private long addTime;
    private long bidTimes;
    /**
     * A float keeps about seven significant decimal digits, so 1234567.89f is held as 1234567.875;
     * the same applies to settleMoney, commissionFee, taxFee and unsoldFee.
     */
    private float price;
    private int orderStatus;
    private int status;

    /**
     * Null until set, so toString prints audit_msg='null' for a record that has none.
     */
    private String audit_msg;

    /**
     * Null until set; getNextDo hands back this same list, so a caller's changes to it show in the
     * bean.
     */
    private List<NextDo> nextDo;

    /**
     * These descriptive text fields have no initializer and start as null, unlike title and the
     * other empty-string fields above.
     */
    private String region_name;
    private String brand;
    private String wine_type;
    private String year;
    private String barrel_shaped;
    private String alcoholic;
    private String weight;
    private String net_volume;
    private String surface;
    private String wine_note;
    private String base_price;
    private String markup;
    private String auction_deposit;
    private String refund_note;
    /**
     * Zero until set, like every other int and float field here.
     */
    private int auditStatus;
    private int fddContractIds;
    private float settleMoney;
    private float commissionFee;
    private float taxFee;
    private float unsoldFee;
    private int auctionId;
    private int auctionPhaseId;
    private String auctionPhaseName;
    /**
     * Its name gives accessors getaType and setaType, because only the first letter is capitalized
     * in the accessor names.
     */
    private String aType;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getBidTimes() {
        return bidTimes;
    }

    public void setBidTimes(long bidTimes) {
        this.bidTimes = bidTimes;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWine_type() {
        return wine_type;
    }

    public void setWine_type(String wine_type) {
        this.wine_type = wine_type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBarrel_shaped() {
        return barrel_shaped;
    }

    public void setBarrel_shaped(String barrel_shaped) {
        this.barrel_shaped = barrel_shaped;
    }

    public String getAlcoholic() {
        return alcoholic;
    }

    public void setAlcoholic(String alcoholic) {
        this.alcoholic = alcoholic;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNet_volume() {
        return net_volume;
    }

    public void setNet_volume(String net_volume) {
        this.net_volume = net_volume;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getWine_note() {
        return wine_note;
    }

    public void setWine_note(String wine_note) {
        this.wine_note = wine_note;
    }

    public String getBase_price() {
        return base_price;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public String getRefund_note() {
        return refund_note;
    }

    public void setRefund_note(String refund_note) {
        this.refund_note = refund_note;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public float getCommissionFee() {
        return commissionFee;
    }

    public void setCommissionFee(float commissionFee) {
        this.commissionFee = commissionFee;
    }

    public float getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(float taxFee) {
        this.taxFee = taxFee;
    }

    public float getUnsoldFee() {
        return unsoldFee;
    }

    public void setUnsoldFee(float unsoldFee) {
        this.unsoldFee = unsoldFee;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public int getAuctionPhaseId() {
        return auctionPhaseId;
    }

    public void setAuctionPhaseId(int auctionPhaseId) {
        this.auctionPhaseId = auctionPhaseId;
    }

    public String getAuctionPhaseName() {
        return auctionPhaseName;
    }

    public void setAuctionPhaseName(String auctionPhaseName) {
        this.auctionPhaseName = auctionPhaseName;
    }

    public String getaType() {
        return aType;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public String getTreatiesIds() {
        return treatiesIds;
    }

    public void setTreatiesIds(String treatiesIds) {
        this.treatiesIds = treatiesIds;
    }

    public String getUpfiles() {
        return upfiles;
    }

    public void setUpfiles(String upfiles) {
        this.upfiles = upfiles;
    }

    public int getId() {
        return id;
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

    public int getImgnum() {
        return imgnum;
    }

    public void setImgnum(int imgnum) {
        this.imgnum = imgnum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getAudit_msg() {
        return audit_msg;
    }

    public void setAudit_msg(String audit_msg) {
        this.audit_msg = audit_msg;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public List<NextDo> getNextDo() {
        return nextDo;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are seen through getNextDo.
     */
    public void setNextDo(List<NextDo> nextDo) {
        this.nextDo = nextDo;
    }

    public int getFddContractIds() {
        return fddContractIds;
    }

    public void setFddContractIds(int fddContractIds) {
        this.fddContractIds = fddContractIds;
    }

    public float getSettleMoney() {
        return settleMoney;
    }

    public void setSettleMoney(float settleMoney) {
        this.settleMoney = settleMoney;
    }

    public String getAuction_deposit() {
        return auction_deposit;
    }

    public void setAuction_deposit(String auction_deposit) {
        this.auction_deposit = auction_deposit;
    }

    public String getMarkup() {
        return markup;
    }

    public void setMarkup(String markup) {
        this.markup = markup;
    }

    /**
     * Prints every field in declaration order. Text fields are wrapped in single quotes, so an
     * empty title appears as title='' and a null one as title='null'. nextDo prints through the
     * list's own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "AuctionBean{" +
                "cid=" + cid +
                ", contype=" + contype +
                ", title='" + title + '\'' +
                ", title2='" + title2 + '\'' +
                ", content='" + content + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", treatiesIds='" + treatiesIds + '\'' +
                ", upfiles='" + upfiles + '\'' +
                ", id=" + id +
                ", uid=" + uid +
                ", litpic='" + litpic + '\'' +
                ", imgnum=" + imgnum +
                ", addTime=" + addTime +
                ", bidTimes=" + bidTimes +
                ", price=" + price +
                ", orderStatus=" + orderStatus +
                ", status=" + status +
                ", audit_msg='" + audit_msg + '\'' +
                ", nextDo=" + nextDo +
                ", region_name='" + region_name + '\'' +
                ", brand='" + brand + '\'' +
                ", wine_type='" + wine_type + '\'' +
                ", year='" + year + '\'' +
                ", barrel_shaped='" + barrel_shaped + '\'' +
                ", alcoholic='" + alcoholic + '\'' +
                ", weight='" + weight + '\'' +
                ", net_volume='" + net_volume + '\'' +
                ", surface='" + surface + '\'' +
                ", wine_note='" + wine_note + '\'' +
                ", base_price='" + base_price + '\'' +
                ", markup='" + markup + '\'' +
                ", auction_deposit='" + auction_deposit + '\'' +
                ", refund_note='" + refund_note + '\'' +
                ", auditStatus=" + auditStatus +
                ", fddContractIds=" + fddContractIds +
                ", settleMoney=" + settleMoney +
                ", commissionFee=" + commissionFee +
                ", taxFee=" + taxFee +
                ", unsoldFee=" + unsoldFee +
                ", auctionId=" + auctionId +
                ", auctionPhaseId=" + auctionPhaseId +
                ", auctionPhaseName='" + auctionPhaseName + '\'' +
                ", aType='" + aType + '\'' +
                '}';
    }
}
