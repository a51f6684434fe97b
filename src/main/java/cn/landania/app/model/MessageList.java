/*
 * Serializable holder for a message summary. It keeps counters for each kind (at, chat, comment,
 * follow, message, notice, praise, retransmit, trade), plus serverTime, status, tokenUid and
 * useTime, and a groupList of RegularMessage entries. Each entry holds a badge count, a total
 * count, the last message with its send time, the sender uid and a UserData object. The
 * constructor starts status as an empty string and groupList as an empty list, so a fresh instance
 * never returns null from those getters until a setter stores null.
 */
package cn.landania.app.model;

import cn.landania.app.bean.UserData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * the fields changes it.
 */
public class MessageList implements Serializable {
    int at;
    int chat;
    int comment;
    int follow;
    List<RegularMessage> groupList;
    int message;
    int notice;
    int praise;
    int retransmit;
    long serverTime;
    String status;
    int tokenUid;
    int trade;
    float useTime;

    /**
     * As a static nested class it holds no hidden reference to an enclosing MessageList, so it can
     * be serialized and passed around on its own.
     */
    public static class RegularMessage implements Serializable {
        int badgeNum;
        String lastMsg;
        long lastSendTime;
        int senduid;
        int totalNum;
        /**
         * Serializing a RegularMessage also serializes this object, which throws
         * NotSerializableException if UserData does not implement Serializable.
         */
        UserData userData;

        public int getBadgeNum() {
            return this.badgeNum;
        }

        public String getLastMsg() {
            return this.lastMsg;
        }

        public long getLastSendTime() {
            return this.lastSendTime;
        }

        public int getSenduid() {
            return this.senduid;
        }

        public int getTotalNum() {
            return this.totalNum;
        }

        public UserData getUserData() {
            return this.userData;
        }

        public void setBadgeNum(int badgeNum) {
            this.badgeNum = badgeNum;
        }

        public void setLastMsg(String lastMsg) {
            this.lastMsg = lastMsg;
        }

        public void setLastSendTime(long lastSendTime) {
            this.lastSendTime = lastSendTime;
        }

        public void setSenduid(int senduid) {
            this.senduid = senduid;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public void setUserData(UserData userData) {
            this.userData = userData;
        }

        @Override
        public String toString() {
            // userData is printed through its own toString.
            return "regularMessage{badgeNum=" + this.badgeNum + ", totalNum=" + this.totalNum + ", lastSendTime=" + this.lastSendTime + ", senduid=" + this.senduid + ", lastMsg='" + this.lastMsg + '\'' + ", userData=" + this.userData + '}';
        }
    }

    /**
     * Starts status and groupList at non-null defaults; every other field keeps its Java default
     * of zero.
     */
    public MessageList() {
        this.status = "";
        this.groupList = new ArrayList();
    }

    public int getAt() {
        return this.at;
    }

    public int getChat() {
        return this.chat;
    }

    public int getComment() {
        return this.comment;
    }

    public int getFollow() {
        return this.follow;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object.
     */
    public List<RegularMessage> getGroupList() {
        return this.groupList;
    }

    public int getMessage() {
        return this.message;
    }

    public int getNotice() {
        return this.notice;
    }

    public int getPraise() {
        return this.praise;
    }

    public int getRetransmit() {
        return this.retransmit;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    public String getStatus() {
        return this.status;
    }

    public int getTokenUid() {
        return this.tokenUid;
    }

    public int getTrade() {
        return this.trade;
    }

    public float getUseTime() {
        return this.useTime;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public void setChat(int chat) {
        this.chat = chat;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * Accepts null, after which getGroupList returns null instead of the constructor's empty list.
     */
    public void setGroupList(List<RegularMessage> groupList) {
        this.groupList = groupList;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setRetransmit(int retransmit) {
        this.retransmit = retransmit;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenUid(int tokenUid) {
        this.tokenUid = tokenUid;
    }

    public void setTrade(int trade) {
        this.trade = trade;
    }

    public void setUseTime(float useTime) {
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        // groupList prints each element through RegularMessage.toString.
        return "MessageList{status='" + this.status + '\'' + ", comment=" + this.comment + ", praise=" + this.praise + "" + this.at + ", retransmit=" + this.retransmit + ", follow=" + this.follow + ", notice=" + this.notice + ", message=" + this.message + ", chat=" + this.chat + ", groupList=" + this.groupList + ", serverTime=" + this.serverTime + ", tokenUid=" + this.tokenUid + ", useTime=" + this.useTime + '}';
    }
}
