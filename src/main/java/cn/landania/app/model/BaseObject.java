/*
 * Holds one content record as it arrives in a JSON payload: body text, titles, cover picture,
 * timestamps, counters, int flags, location strings, nested lists of comments, praises, images,
 * picture-text parts and videos, and the author as a Relation. Each member is a private field with
 * a plain getter and setter, with no checks and no derived values. A JSON binder or a caller fills
 * the object field by field, and other code reads it back the same way. It is Serializable, so it
 * can travel whole through Java serialization together with its nested objects.
 */
package cn.landania.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BaseObject implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances written with the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 656681423241838754L;
    /**
     * When this object is serialized, every non-null reference field, nested lists and their
     * elements included, must be Serializable, or writing it throws NotSerializableException.
     */
    private List<Comment> commentlist;
    private int conformat;
    private String content_body;
    private int contype;
    /**
     * date, posttime and serverTime are plain longs with no unit fixed in this class; a field
     * never set keeps 0.
     */
    private long date;
    /**
     * With fastjson, this annotation binds the field to the JSON key gps_addr instead of gpsAddr;
     * the other fields have no annotation, so they bind under the names the library derives by
     * default.
     */
    @JSONField(name = "gps_addr")
    private String gpsAddr;
    /**
     * gpsLat, gpsLng and gpsType are kept as strings; nothing here parses or range-checks them, so
     * whatever text arrives is stored as is.
     */
    private String gpsLat;
    private String gpsLng;
    private String gpsType;
    private int id;
    /**
     * imgdatalist, imglist and imgnum are independent fields; nothing here keeps imgnum equal to
     * the size of either list.
     */
    private List<ImageDataList> imgdatalist;
    private List<String> imglist;
    private int imgnum;
    /**
     * isFav, isFocus, isPraise, isRemind and iscommend are ints, not booleans; this class gives
     * their values no meaning, and one never set keeps Java's default of 0.
     */
    private int isFav;
    private int isFocus;
    private int isPraise;
    private int isRemind;
    private int iscommend;
    private String litpic;
    private int opposetimes;
    private List<PicTxt> pictxts;
    private long posttime;
    private List<Praise> praiselist;
    private int praisetimes;
    private int reptimes;
    private int rettimes;
    private long serverTime;
    private ShareData shareData;
    private int sharetimes;
    private String shareurl;
    private String tags;
    private String title;
    private String title2;
    private String topic;
    private int uid;
    /**
     * Unlike Card and CartItem, this class has no factory that rebuilds userData from a nested
     * JSON object, so it holds whatever the setter or a binder puts there.
     */
    private Relation userData;
    private Video video;
    private List<Video> videoList;

    /**
     * Returns the stored list reference itself, not a copy, so a caller that changes it changes
     * this object; it is null until set.
     */
    public List<Comment> getCommentlist() {
        return this.commentlist;
    }

    public int getConformat() {
        return this.conformat;
    }

    public String getContent_body() {
        return this.content_body;
    }

    public int getContype() {
        return this.contype;
    }

    public long getDate() {
        return this.date;
    }

    public String getGpsAddr() {
        return this.gpsAddr;
    }

    public String getGpsLat() {
        return this.gpsLat;
    }

    public String getGpsLng() {
        return this.gpsLng;
    }

    public String getGpsType() {
        return this.gpsType;
    }

    public int getId() {
        return this.id;
    }

    public List<ImageDataList> getImgdatalist() {
        return this.imgdatalist;
    }

    public List<String> getImglist() {
        return this.imglist;
    }

    public int getImgnum() {
        return this.imgnum;
    }

    public int getIsFav() {
        return this.isFav;
    }

    public int getIsFocus() {
        return this.isFocus;
    }

    public int getIsPraise() {
        return this.isPraise;
    }

    public int getIsRemind() {
        return this.isRemind;
    }

    public int getIscommend() {
        return this.iscommend;
    }

    public String getLitpic() {
        return this.litpic;
    }

    public int getOpposetimes() {
        return this.opposetimes;
    }

    public List<PicTxt> getPictxts() {
        return this.pictxts;
    }

    public long getPosttime() {
        return this.posttime;
    }

    public List<Praise> getPraiselist() {
        return this.praiselist;
    }

    public int getPraisetimes() {
        return this.praisetimes;
    }

    public int getReptimes() {
        return this.reptimes;
    }

    public int getRettimes() {
        return this.rettimes;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public ShareData getShareData() {
        return this.shareData;
    }

    public int getSharetimes() {
        return this.sharetimes;
    }

    public String getShareurl() {
        return this.shareurl;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitle2() {
        return this.title2;
    }

    public String getTopic() {
        return this.topic;
    }

    public int getUid() {
        return this.uid;
    }

    public Relation getUserData() {
        return this.userData;
    }

    public Video getVideo() {
        return this.video;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through this object.
     */
    public void setCommentlist(List<Comment> commentlist) {
        this.commentlist = commentlist;
    }

    public void setConformat(int conformat) {
        this.conformat = conformat;
    }

    public void setContent_body(String content_body) {
        this.content_body = content_body;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGpsAddr(String gpsAddr) {
        this.gpsAddr = gpsAddr;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLng(String gpsLng) {
        this.gpsLng = gpsLng;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgdatalist(List<ImageDataList> imgdatalist) {
        this.imgdatalist = imgdatalist;
    }

    public void setImglist(List<String> imglist) {
        this.imglist = imglist;
    }

    public void setImgnum(int imgnum) {
        this.imgnum = imgnum;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public void setIscommend(int iscommend) {
        this.iscommend = iscommend;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setOpposetimes(int opposetimes) {
        this.opposetimes = opposetimes;
    }

    public void setPictxts(List<PicTxt> pictxts) {
        this.pictxts = pictxts;
    }

    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }

    public void setPraiselist(List<Praise> praiselist) {
        this.praiselist = praiselist;
    }

    public void setPraisetimes(int praisetimes) {
        this.praisetimes = praisetimes;
    }

    public void setReptimes(int reptimes) {
        this.reptimes = reptimes;
    }

    public void setRettimes(int rettimes) {
        this.rettimes = rettimes;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setSharetimes(int sharetimes) {
        this.sharetimes = sharetimes;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * One-line text of the fields for logging: strings are wrapped in single quotes, nested
     * objects and lists print through their own toString, a null prints as null, and videoList is
     * left out.
     */
    public String toString() {
        return "BaseObject{id=" + this.id + ", uid=" + this.uid + ", contype=" + this.contype + ", conformat=" + this.conformat + ", title='" + this.title + '\'' + ", title2='" + this.title2 + '\'' + ", litpic='" + this.litpic + '\'' + ", content_body='" + this.content_body + '\'' + ", posttime=" + this.posttime + ", sharetimes=" + this.sharetimes + ", reptimes=" + this.reptimes + ", praisetimes=" + this.praisetimes + ", opposetimes=" + this.opposetimes + ", isPraise=" + this.isPraise + ", isFav=" + this.isFav + ", isFocus=" + this.isFocus + ", shareData=" + this.shareData + ", shareurl='" + this.shareurl + '\'' + ", video=" + this.video + ", userData=" + this.userData + ", date=" + this.date + ", imgdatalist=" + this.imgdatalist + ", imgnum=" + this.imgnum + ", imglist=" + this.imglist + ", praiselist=" + this.praiselist + ", commentlist=" + this.commentlist + ", pictxts=" + this.pictxts + ", serverTime=" + this.serverTime + ", iscommend=" + this.iscommend + ", topic='" + this.topic + '\'' + ", isRemind=" + this.isRemind + ", gpsAddr='" + this.gpsAddr + '\'' + ", gpsLat='" + this.gpsLat + '\'' + ", gpsLng='" + this.gpsLng + '\'' + ", gpsType='" + this.gpsType + '\'' + ", tags='" + this.tags + '\'' + '}';
    }

    /**
     * videoList sits beside the single video field; setting one leaves the other unchanged.
     */
    public List<Video> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }
}
