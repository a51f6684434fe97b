/*
 * Bundles a set of counters and nested summaries into one serializable object. It holds
 * participation and coupon counts, two status values, per-status order counts in CountOrder,
 * today's seller totals in SellerData, two HintBean entries and a server time. Each value has a
 * plain getter and setter, with no checks or derived fields. CountOrder and SellerData are
 * non-static inner classes, so each instance keeps a hidden reference to a NumberBean, and
 * serializing one also serializes that enclosing object.
 */
package cn.landania.app.model;

import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.HintBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class's shape. Adding or changing
 * a field then breaks reading of older serialized copies.
 */
public class NumberBean implements Serializable{

    /**
     * The fields are package-private, so other classes in this package can read and write them
     * directly without the setters.
     */
    int auctionPartakeNum;
    int couponNum;
    /**
     * These are stored as raw ints, and no range is checked.
     */
    int statusSendMywine;
    int statusLastSee;
    CountOrder countOrder;
    SellerData sellerData;
    /**
     * waitAuction and waitAuction2 are separate HintBean values, and each has its own getter and
     * setter.
     */
    HintBean waitAuction;
    HintBean waitAuction2;
    /**
     * serverTime is kept as a long exactly as set, and its accessors are declared after the inner
     * classes.
     */
    long serverTime;

    public int getAuctionPartakeNum() {
        return auctionPartakeNum;
    }

    public CountOrder getCountOrder() {
        return countOrder;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public SellerData getSellerData() {
        return sellerData;
    }

    public int getStatusLastSee() {
        return statusLastSee;
    }

    public int getStatusSendMywine() {
        return statusSendMywine;
    }

    public HintBean getWaitAuction() {
        return waitAuction;
    }

    public HintBean getWaitAuction2() {
        return waitAuction2;
    }

    public void setAuctionPartakeNum(int auctionPartakeNum) {
        this.auctionPartakeNum = auctionPartakeNum;
    }

    public void setCountOrder(CountOrder countOrder) {
        this.countOrder = countOrder;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setSellerData(SellerData sellerData) {
        this.sellerData = sellerData;
    }

    public void setStatusLastSee(int statusLastSee) {
        this.statusLastSee = statusLastSee;
    }

    public void setStatusSendMywine(int statusSendMywine) {
        this.statusSendMywine = statusSendMywine;
    }

    public void setWaitAuction(HintBean waitAuction) {
        this.waitAuction = waitAuction;
    }

    public void setWaitAuction2(HintBean waitAuction2) {
        this.waitAuction2 = waitAuction2;
    }

    @Override
    public String toString() {
        return "NumberBean{" +
            "auctionPartakeNum=" + auctionPartakeNum +
            ", couponNum=" + couponNum +
            ", statusSendMywine=" + statusSendMywine +
            ", statusLastSee=" + statusLastSee +
            ", countOrder=" + countOrder +
            ", sellerData=" + sellerData +
            '}';
    }

    /**
     * Creating one outside NumberBean needs an enclosing instance, as in numberBean.new
     * CountOrder(). Order counts are kept per status number, and there is no status1 field.
     */
    public class CountOrder implements Serializable{
        int status0;
        int status2;
        int status3;
        int status4;
        int status5;
        int status6;
        int status7;
        /**
         * appraise is its own count. goods and auction hold CountOrderBean breakdowns, and
         * groupData holds a GroupBean.
         */
        int appraise;
        CountOrderBean goods;
        CountOrderBean auction;
        GroupBean groupData;

        public GroupBean getGroupData() {
            return groupData;
        }

        public void setGroupData(GroupBean groupData) {
            this.groupData = groupData;
        }

        public int getAppraise() {
            return appraise;
        }

        public CountOrderBean getAuction() {
            return auction;
        }

        public CountOrderBean getGoods() {
            return goods;
        }

        public int getStatus0() {
            return status0;
        }

        public int getStatus2() {
            return status2;
        }

        public int getStatus3() {
            return status3;
        }

        public int getStatus4() {
            return status4;
        }

        public int getStatus5() {
            return status5;
        }

        public int getStatus6() {
            return status6;
        }

        public int getStatus7() {
            return status7;
        }

        public void setAppraise(int appraise) {
            this.appraise = appraise;
        }

        public void setAuction(CountOrderBean auction) {
            this.auction = auction;
        }

        public void setGoods(CountOrderBean good) {
            this.goods = good;
        }

        public void setStatus0(int status0) {
            this.status0 = status0;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        public void setStatus3(int status3) {
            this.status3 = status3;
        }

        public void setStatus4(int status4) {
            this.status4 = status4;
        }

        public void setStatus5(int status5) {
            this.status5 = status5;
        }

        public void setStatus6(int status6) {
            this.status6 = status6;
        }

        public void setStatus7(int status7) {
            this.status7 = status7;
        }

        @Override
        public String toString() {
            return "CountOrder{" +
                "status0=" + status0 +
                ", status2=" + status2 +
                ", status3=" + status3 +
                ", status4=" + status4 +
                ", status5=" + status5 +
                ", status6=" + status6 +
                ", status7=" + status7 +
                ", appraise=" + appraise +
                ", goods=" + goods +
                ", auction=" + auction +
                '}';
        }
    }

    /**
     * The same inner-class rule as CountOrder applies here. todayReceiptsMoney is a float, so an
     * amount such as 0.1 is stored approximately.
     */
    public class SellerData implements Serializable{
        int todayOrderNum;
        float todayReceiptsMoney;

        public int getTodayOrderNum() {
            return todayOrderNum;
        }

        public float getTodayReceiptsMoney() {
            return todayReceiptsMoney;
        }

        public void setTodayOrderNum(int todayOrderNum) {
            this.todayOrderNum = todayOrderNum;
        }

        public void setTodayReceiptsMoney(float todayReceiptsMoney) {
            this.todayReceiptsMoney = todayReceiptsMoney;
        }

        @Override
        public String toString() {
            return "SellerData{" +
                "todayOrderNum=" + todayOrderNum +
                ", todayReceiptsMoney=" + todayReceiptsMoney +
                '}';
        }
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
