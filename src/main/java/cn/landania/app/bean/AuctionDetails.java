/*
 * Holds the full state of one auction item as a detail view needs it: the item's text and
 * pictures, its prices and deposit, its status codes, outbound and return shipping data, an
 * operation log, the allowed next actions, a contract-signing record and a category record. Every
 * property is a private field read and written only through a plain getter and setter. These
 * accessors do no checks, conversions or defaults, so a field never set stays null, 0 or 0.0. The
 * nested ImgdatalistBean and LogListBean types hold the list entries, and toString joins the
 * fields into one line, calling toString on each nested object and list.
 */
package cn.landania.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class is Serializable but declares no serialVersionUID, so Java computes one from the class
 * structure. Adding, removing or retyping a field changes that value, and instances serialized
 * before the change no longer read back. Serializing an instance also requires every non-null
 * object it references, such as the list entries and the Fadada, to be serializable.
 */
public class AuctionDetails implements Serializable{
    private int id;
    private int uid;
    private String title;
    private String litpic;
    /**
     * imgnum and reserve_price are kept as text, while price and settleMoney below are float, so
     * comparing a reserve with a price means parsing the string first. A null or non-numeric
     * string gets no fallback in this class.
     */
    private String imgnum;
    private String reserve_price;
    private String content_body;
    /**
     * addTime, auctionTimes and bidTimes are longs, while the shipping times further down are
     * strings, so the two kinds of time must be read differently; nothing here converts between
     * them.
     */
    private long addTime;
    private long auctionTimes;
    private int auctionId;
    private int auctionPhaseId;
    private long bidTimes;
    /**
     * price and settleMoney are floats, which keep about seven significant digits. An amount of
     * 12345678.9 therefore comes back as 12345679, so exact money sums need another type before
     * any arithmetic.
     */
    private float price;
    private float settleMoney;//保证金金额
    /**
     * orderStatus is text and status is an int; they are separate fields, and neither setter
     * touches the other.
     */
    private String orderStatus;
    private int status;
    private String sendShippingTime;//拍品发货时间
    private String sendShippingName;//拍品发货物流公司名称
    private String sendShippingSn;//拍品发货物流单号
    private String backShippingTime;//退货发货时间
    private String backShippingName;//退货物流公司名称
    private String backShippingSn;//退货物流单号
    private String audit_msg;//驳回原因
    /**
     * The list getters return the stored list itself, and the setters keep the reference they are
     * given without copying it. A caller that changes a list it got or passed in therefore changes
     * this object, and each list is null until it is set.
     */
    private List<ImgdatalistBean> imgdatalist;//已上传图片列表
    private List<NextDo> nextDo;//允许做下一步操作
    private List<LogListBean> logList;//操作日志列表
    /**
     * Stays null until setFadada is called; when it is set, its own toString is embedded in this
     * object's toString.
     */
    private Fadada fadada;

    /**
     * Java allows a method to read a field declared after it, so this getter reads aType from the
     * line below. The getter and setter spell the property exactly as the field does.
     */
    public String getaType() {
        return aType;
    }

    private String aType;
    /**
     * Read and written through getDefineData and setDefineData at the end of the class.
     */
    private Cate defineData;

    public long getAddTime() {
        return addTime;
    }

    public int getAuctionId() {
        return auctionId;
    }

    public int getAuctionPhaseId() {
        return auctionPhaseId;
    }

    public long getAuctionTimes() {
        return auctionTimes;
    }

    public String getAudit_msg() {
        return audit_msg;
    }

    public String getBackShippingName() {
        return backShippingName;
    }

    public String getBackShippingSn() {
        return backShippingSn;
    }

    public String getBackShippingTime() {
        return backShippingTime;
    }

    public long getBidTimes() {
        return bidTimes;
    }

    public String getContent_body() {
        return content_body;
    }

    public Fadada getFadada() {
        return fadada;
    }

    public int getId() {
        return id;
    }

    public List<ImgdatalistBean> getImgdatalist() {
        return imgdatalist;
    }

    public String getImgnum() {
        return imgnum;
    }

    public String getLitpic() {
        return litpic;
    }

    public List<LogListBean> getLogList() {
        return logList;
    }

    public List<NextDo> getNextDo() {
        return nextDo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public float getPrice() {
        return price;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public String getSendShippingName() {
        return sendShippingName;
    }

    public String getSendShippingSn() {
        return sendShippingSn;
    }

    public String getSendShippingTime() {
        return sendShippingTime;
    }

    public float getSettleMoney() {
        return settleMoney;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAuctionId(int auctionId) {
        this.auctionId = auctionId;
    }

    public void setAuctionPhaseId(int auctionPhaseId) {
        this.auctionPhaseId = auctionPhaseId;
    }

    public void setAuctionTimes(long auctionTimes) {
        this.auctionTimes = auctionTimes;
    }

    public void setAudit_msg(String audit_msg) {
        this.audit_msg = audit_msg;
    }

    public void setBackShippingName(String backShippingName) {
        this.backShippingName = backShippingName;
    }

    public void setBackShippingSn(String backShippingSn) {
        this.backShippingSn = backShippingSn;
    }

    public void setBackShippingTime(String backShippingTime) {
        this.backShippingTime = backShippingTime;
    }

    public void setBidTimes(long bidTimes) {
        this.bidTimes = bidTimes;
    }

    public void setContent_body(String content_body) {
        this.content_body = content_body;
    }

    public void setFadada(Fadada fadada) {
        this.fadada = fadada;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgdatalist(List<ImgdatalistBean> imgdatalist) {
        this.imgdatalist = imgdatalist;
    }

    public void setImgnum(String imgnum) {
        this.imgnum = imgnum;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public void setLogList(List<LogListBean> logList) {
        this.logList = logList;
    }

    public void setNextDo(List<NextDo> nextDo) {
        this.nextDo = nextDo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public void setSendShippingName(String sendShippingName) {
        this.sendShippingName = sendShippingName;
    }

    public void setSendShippingSn(String sendShippingSn) {
        this.sendShippingSn = sendShippingSn;
    }

    public void setSendShippingTime(String sendShippingTime) {
        this.sendShippingTime = sendShippingTime;
    }

    public void setSettleMoney(float settleMoney) {
        this.settleMoney = settleMoney;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }

    /**
     * ImgdatalistBean is an inner, non-static class, so each instance keeps a reference to an
     * enclosing AuctionDetails and must be created through one, as details.new ImgdatalistBean().
     * Serializing an entry therefore also serializes that outer object.
     */
    public class ImgdatalistBean implements Serializable{
        private String filepath;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        @Override
        public String toString() {
            return "ImgdatalistBean{" +
                    "filepath='" + filepath + '\'' +
                    '}';
        }
    }

    /**
     * LogListBean is also an inner class with the same creation and serialization rule; each entry
     * holds a log id, a status code, a note and a time stored as a long.
     */
    public class LogListBean implements Serializable{
        private int id;
        private int status;
        private String logNote;
        private long logTime;

        public int getId() {
            return id;
        }

        public String getLogNote() {
            return logNote;
        }

        public long getLogTime() {
            return logTime;
        }

        public int getStatus() {
            return status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLogNote(String logNote) {
            this.logNote = logNote;
        }

        public void setLogTime(long logTime) {
            this.logTime = logTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Every value is wrapped in single quotes, numbers included, so an id of 5 prints as
            // id='5'.
            return "LogListBean{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", logNote='" + logNote + '\'' +
                    ", logTime='" + logTime + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Null strings print as null here. Lists print through their own toString, so an ArrayList
        // shows as [a, b] with each image or log entry rendered by the toString overrides above.
        return "AuctionDetails{" +
                "id=" + id +
                ", uid=" + uid +
                ", title='" + title + '\'' +
                ", litpic='" + litpic + '\'' +
                ", imgnum='" + imgnum + '\'' +
                ", reserve_price='" + reserve_price + '\'' +
                ", content_body='" + content_body + '\'' +
                ", addTime=" + addTime +
                ", auctionTimes=" + auctionTimes +
                ", auctionId=" + auctionId +
                ", auctionPhaseId=" + auctionPhaseId +
                ", bidTimes=" + bidTimes +
                ", price=" + price +
                ", settleMoney=" + settleMoney +
                ", orderStatus='" + orderStatus + '\'' +
                ", status=" + status +
                ", sendShippingTime='" + sendShippingTime + '\'' +
                ", sendShippingName='" + sendShippingName + '\'' +
                ", sendShippingSn='" + sendShippingSn + '\'' +
                ", backShippingTime='" + backShippingTime + '\'' +
                ", backShippingName='" + backShippingName + '\'' +
                ", backShippingSn='" + backShippingSn + '\'' +
                ", audit_msg='" + audit_msg + '\'' +
                ", imgdatalist=" + imgdatalist +
                ", nextDo=" + nextDo +
                ", logList=" + logList +
                ", fadada=" + fadada +
                ", aType='" + aType + '\'' +
                '}';
    }

    /**
     * Returns the category record stored by setDefineData, or null if it was never set.
     */
    public Cate getDefineData() {
        return defineData;
    }

    public void setDefineData(Cate defineData) {
        this.defineData = defineData;
    }
}
