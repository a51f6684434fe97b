/*
 * Serializable record of one auction session. Its static factory fills it by handing a JSON object
 * to Gson, and its fields are read back through plain getters and setters. Besides the id and
 * display strings, it holds three long timestamps, several int status values, and the bidding
 * notes and rules. Three string constants name the auction phases described in their own comments.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class AuctionAlertData implements Serializable {

    /**
     * Fixed, so that instances serialized by one build can still be read by another as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -1930599567635926684L;
    private int id;
    private String title;

    /**
     * 是否提醒
     */
    private int isRemind;
    /**
     * A string kept apart from the int status below; nothing in this class compares it with the
     * three constants.
     */
    private String timeStatus;
    private String name;
    private String litpic;

    /**
     * The three timestamps are copied from the JSON as they arrive; this class does no conversion
     * or unit handling.
     */
    private long starttime;
    private long overtime;
    private long serverTime;

    /**
     * 拍场状态
     */
    private int status;

    /**
     * isover and isstart are plain ints; this class gives their values no meaning.
     */
    private int isover;
    private int isstart;
    private int delayStatus;
    /**
     * Gson matches JSON keys to field names exactly, so this field is filled only by a key spelled
     * auction_num, and aType only by a key spelled aType.
     */
    private int auction_num;
    private int bidMode;
    private String borderColor;
    private String auctionNote;
    private String auctionRule;
    private String delayName;
    private String delayNote;
    private int checked;
    private String aType;

    /**
     * 即将拍卖
     */
    public static final String statusNotStart = "notstart";
    /**
     * 正在拍卖
     */
    public static final String statusCurrent  = "current";
    /**
     * 拍卖结束
     */
    public final static String statusIsover   = "isover";


    /**
     * Turns the JSONObject back into text and lets Gson bind it by reflection. Unknown keys are
     * ignored, and absent keys leave 0 or null. For example, {"id":5,"isRemind":1} gives id 5,
     * isRemind 1 and a null title. A null jsonObject throws NullPointerException on toString.
     */
    public static final AuctionAlertData geAuctionAlertDataFromJSONObject(Gson gson, JSONObject jsonObject){
        String jsonStr = jsonObject.toString();
        return gson.fromJson(jsonStr, AuctionAlertData.class);
    }



    public int getDelayStatus() {
        return delayStatus;
    }

    public void setDelayStatus(int delayStatus) {
        this.delayStatus = delayStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getIsover() {
        return isover;
    }

    public void setIsover(int isover) {
        this.isover = isover;
    }

    public int getIsstart() {
        return isstart;
    }

    public void setIsstart(int isstart) {
        this.isstart = isstart;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOvertime() {
        return overtime;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints the fields up to delayStatus only; auction_num, bidMode, borderColor and the fields
     * after them are left out.
     */
    @Override public String toString() {
        return "AuctionAlertData{" + "id=" + id + ", title='" + title + '\'' + ", isRemind=" + isRemind
               + ", timeStatus='" + timeStatus + '\'' + ", name='" + name + '\'' + ", litpic='" + litpic + '\'' + ", starttime="
               + starttime + ", overtime=" + overtime + ", serverTime=" + serverTime + ", status=" + status + ", isover="
               + isover + ", isstart=" + isstart + ", delayStatus=" + delayStatus + '}';
    }

    /**
     * Static accessor for the fixed serialization id above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getAuction_num() {
        return auction_num;
    }

    public void setAuction_num(int auction_num) {
        this.auction_num = auction_num;
    }

    public int getBidMode() {
        return bidMode;
    }

    public void setBidMode(int bidMode) {
        this.bidMode = bidMode;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public String getAuctionNote() {
        return auctionNote;
    }

    public void setAuctionNote(String auctionNote) {
        this.auctionNote = auctionNote;
    }

    public String getAuctionRule() {
        return auctionRule;
    }

    public void setAuctionRule(String auctionRule) {
        this.auctionRule = auctionRule;
    }

    public String getDelayName() {
        return delayName;
    }

    public void setDelayName(String delayName) {
        this.delayName = delayName;
    }

    public String getDelayNote() {
        return delayNote;
    }

    public void setDelayNote(String delayNote) {
        this.delayNote = delayNote;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getaType() {
        return aType;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }
}
