/*
 * Holds one row of a reward list: two user ids, uid1 and uid2, a cooperation count and amount, a
 * reward amount, two times stored as longs, and a UserData record. Getters and setters pass values
 * straight through, and toString joins them into one line, showing userData through its own
 * toString, or null when it is unset.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Serializing a row also serializes userData, so when userData is not null its class must be
 * serializable too.
 */
public class AuctionRewardListBean implements Serializable{
    long addTime;
    float auctionMoney;
    int auctionNum;
    long lastTime;
    float rewardMoney;
    /**
     * Both ids are ints that default to 0 when never set, and this class cannot tell that default
     * apart from a real id of 0.
     */
    int uid1;
    int uid2;
    UserData userData;

    public long getAddTime() {
        return addTime;
    }

    public float getAuctionMoney() {
        return auctionMoney;
    }

    public int getAuctionNum() {
        return auctionNum;
    }

    public long getLastTime() {
        return lastTime;
    }

    public float getRewardMoney() {
        return rewardMoney;
    }

    public int getUid1() {
        return uid1;
    }

    public int getUid2() {
        return uid2;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAuctionMoney(float auctionMoney) {
        this.auctionMoney = auctionMoney;
    }

    public void setAuctionNum(int auctionNum) {
        this.auctionNum = auctionNum;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setRewardMoney(float rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setUid1(int uid1) {
        this.uid1 = uid1;
    }

    public void setUid2(int uid2) {
        this.uid2 = uid2;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    @Override
    public String toString() {
        return "AuctionRewardListBean{" +
                "uid1=" + uid1 +
                ", uid2=" + uid2 +
                ", auctionNum=" + auctionNum +
                ", auctionMoney=" + auctionMoney +
                ", rewardMoney=" + rewardMoney +
                ", addTime=" + addTime +
                ", lastTime=" + lastTime +
                ", userData=" + userData +
                '}';
    }
}
