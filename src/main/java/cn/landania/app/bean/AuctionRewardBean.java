/*
 * Holds one user's partner-reward summary: the overall and today's cooperation money, cooperation
 * count and reward, the invite code and invite count, an agent-authentication value, a level
 * number and a LevelData with the level's badge. The fields are package-private, so classes in the
 * same package can read and write them directly as well as through the getters and setters, which
 * do no checks.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list changes the value Java computes, and
 * instances serialized earlier no longer read back.
 */
public class AuctionRewardBean implements Serializable{
    /**
     * The money amounts are floats, which hold whole numbers exactly only up to 16777216; a total
     * of 16777217 is stored as 16777216, so larger sums lose units.
     */
    float auctionMoney;//我的合作金额
    int auctionNum;//我的合作数量
    int authAgent;//是否认证代理用户
    String invitecode;//我的邀请码
    int invitenum;//我的邀请人数
    float rewardMoney;//我的奖励金额
    float todayAuctionMoney;//今日合作金额数
    int todayAuctionNum;//今日合作个人数
    float todayRewardMoney;//今日合作奖励
    /**
     * level and levelData are independent fields, and setting one leaves the other unchanged.
     * levelData stays null until setLevelData is called.
     */
    int level;
    /**
     * LevelData is a static nested class, so it can be created on its own as new
     * AuctionRewardBean.LevelData() without an enclosing instance.
     */
    LevelData levelData;

    /**
     * The partner level's badge picture.
     */
    public static class LevelData implements Serializable {
        /**
         * Holds the badge text exactly as set, and is null until setMedal is called.
         */
        String medal;

        public String getMedal() {
            return medal;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public void setLevelData(LevelData levelData) {
        this.levelData = levelData;
    }

    public float getAuctionMoney() {
        return auctionMoney;
    }

    public int getAuctionNum() {
        return auctionNum;
    }

    public int getAuthAgent() {
        return authAgent;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public int getInvitenum() {
        return invitenum;
    }

    public float getRewardMoney() {
        return rewardMoney;
    }

    public float getTodayAuctionMoney() {
        return todayAuctionMoney;
    }

    public int getTodayAuctionNum() {
        return todayAuctionNum;
    }

    public float getTodayRewardMoney() {
        return todayRewardMoney;
    }

    public void setAuctionMoney(float auctionMoney) {
        this.auctionMoney = auctionMoney;
    }

    public void setAuctionNum(int auctionNum) {
        this.auctionNum = auctionNum;
    }

    public void setAuthAgent(int authAgent) {
        this.authAgent = authAgent;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setInvitenum(int invitenum) {
        this.invitenum = invitenum;
    }

    public void setRewardMoney(float rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setTodayAuctionMoney(float todayAuctionMoney) {
        this.todayAuctionMoney = todayAuctionMoney;
    }

    public void setTodayAuctionNum(int todayAuctionNum) {
        this.todayAuctionNum = todayAuctionNum;
    }

    public void setTodayRewardMoney(float todayRewardMoney) {
        this.todayRewardMoney = todayRewardMoney;
    }

    @Override
    public String toString() {
        // Joins the summary into one line for logging; a null invite code prints as 'null' inside
        // the quotes.
        return "AuctionRewardBean{" +
                "auctionMoney=" + auctionMoney +
                ", auctionNum=" + auctionNum +
                ", authAgent=" + authAgent +
                ", invitecode='" + invitecode + '\'' +
                ", invitenum=" + invitenum +
                ", rewardMoney=" + rewardMoney +
                ", todayAuctionMoney=" + todayAuctionMoney +
                ", todayAuctionNum=" + todayAuctionNum +
                ", todayRewardMoney=" + todayRewardMoney +
                '}';
    }
}
