/*
 * Plain holder for data shown at the head of a screen. It carries several image lists, an auction
 * list, banners, flash-sale articles, the flash-sale start and end times with the server time, two
 * column counts and an offers object. It does no parsing or checking; callers set and read the
 * fields through the accessors.
 */
package cn.landania.app.model;

import cn.landania.app.bean.ImgList;
import cn.landania.app.bean.OffersData;

import java.util.List;

public class HeadBean {
    /**
     * Three lists share the ImgList type and differ only by field name.
     */
    List<ImgList> imgListA;
    List<ImgList> imgList;
    List<ImgList> couponList;
    List<Auction> auction2List;
    List<NotifyMsg.Relate> mBanners;
    List<Article> mFlashBuys;

    public List<NotifyMsg.Relate> getmBanners() {
        return mBanners;
    }

    public void setmBanners(List<NotifyMsg.Relate> mBanners) {
        this.mBanners = mBanners;
    }

    public List<Article> getmFlashBuys() {
        return mFlashBuys;
    }

    public void setmFlashBuys(List<Article> mFlashBuys) {
        this.mFlashBuys = mFlashBuys;
    }

    public List<ImgList> getImgListA() {
        return imgListA;
    }

    public void setImgListA(List<ImgList> imgListA) {
        this.imgListA = imgListA;
    }

    public List<ImgList> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgList> imgList) {
        this.imgList = imgList;
    }

    public List<ImgList> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<ImgList> couponList) {
        this.couponList = couponList;
    }

    public List<Auction> getAuction2List() {
        return auction2List;
    }

    public void setAuction2List(List<Auction> auction2List) {
        this.auction2List = auction2List;
    }

    //闪购场开始时间
    long flashStartTime;
    //闪购场结束时间
    long flashEndTime;
    //服务器时间
    long serverTime;
    //默认显示列数
    int defaultColNum;
    //可修改的列数
    int rememberColNum;
    /**
     * A second list of the same NotifyMsg.Relate type as mBanners, kept separately with its own
     * accessors.
     */
    List<NotifyMsg.Relate> huandengList;
    OffersData offersData;

    public long getFlashStartTime() {
        return flashStartTime;
    }

    public void setFlashStartTime(long flashStartTime) {
        this.flashStartTime = flashStartTime;
    }

    public long getFlashEndTime() {
        return flashEndTime;
    }

    public void setFlashEndTime(long flashEndTime) {
        this.flashEndTime = flashEndTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getDefaultColNum() {
        return defaultColNum;
    }

    public void setDefaultColNum(int defaultColNum) {
        this.defaultColNum = defaultColNum;
    }

    public int getRememberColNum() {
        return rememberColNum;
    }

    public void setRememberColNum(int rememberColNum) {
        this.rememberColNum = rememberColNum;
    }

    /**
     * Logging text that lists most fields. imgListA, huandengList and offersData are not included.
     */
    @Override
    public String toString() {
        return "HeadBean{" +
                "mBanners=" + mBanners +
                ", mFlashBuys=" + mFlashBuys +
                ", imgList=" + imgList +
                ", couponList=" + couponList +
                ", auction2List=" + auction2List +
                ", flashStartTime=" + flashStartTime +
                ", flashEndTime=" + flashEndTime +
                ", serverTime=" + serverTime +
                ", defaultColNum=" + defaultColNum +
                ", rememberColNum=" + rememberColNum +
                '}';
    }

    public List<NotifyMsg.Relate> getHuandengList() {
        return huandengList;
    }

    public void setHuandengList(List<NotifyMsg.Relate> huandengList) {
        this.huandengList = huandengList;
    }

    public OffersData getOffersData() {
        return offersData;
    }

    public void setOffersData(OffersData offersData) {
        this.offersData = offersData;
    }
}
