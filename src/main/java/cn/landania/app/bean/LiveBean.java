/*
 * Holds one live response: a status string with msg, the current phase as PhaseData, lists of lots
 * and messages, a serverTime, a tokenUid, a useTime and an Auction in data. Apart from the
 * declared default for status, every getter returns what its setter stored. PhaseData is an inner,
 * non-static class, so each instance belongs to an enclosing LiveBean, and it in turn points to a
 * LiveUrl for the address strings.
 */
package cn.landania.app.bean;

import cn.landania.app.model.Auction;

import java.util.List;

/**
 * Unlike BarrelBean or LiveUrl, neither this class nor PhaseData implements Serializable, so Java
 * serialization cannot write a LiveBean.
 */
public class LiveBean {

    /**
     * Given a default at declaration, so getStatus does not return null unless null is set
     * explicitly; msg has no default and starts as null.
     */
    String status = "";
    String msg;
    PhaseData phaseData;
    List<LotList> lotList;
    List<MsgList> msgList;
    long serverTime;
    int tokenUid;
    /**
     * The only fractional value in this class.
     */
    float useTime;
    /**
     * Not printed by toString, so log lines show no auction data.
     */
    Auction data;

    public LiveBean() {
    }

    public Auction getData() {
        return data;
    }

    public List<LotList> getLotList() {
        return lotList;
    }

    public String getMsg() {
        return msg;
    }

    public List<MsgList> getMsgList() {
        return msgList;
    }

    public PhaseData getPhaseData() {
        return phaseData;
    }

    public long getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public int getTokenUid() {
        return tokenUid;
    }

    public float getUseTime() {
        return useTime;
    }

    public void setData(Auction data) {
        this.data = data;
    }

    public void setLotList(List<LotList> lotList) {
        this.lotList = lotList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgList(List<MsgList> msgList) {
        this.msgList = msgList;
    }

    public void setPhaseData(PhaseData phaseData) {
        this.phaseData = phaseData;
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

    public void setUseTime(float useTime) {
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        return "LiveBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", phaseData=" + phaseData +
                ", lotList=" + lotList +
                ", msgList=" + msgList +
                ", serverTime=" + serverTime +
                ", tokenUid=" + tokenUid +
                ", useTime=" + useTime +
                '}';
    }

    /**
     * Not static, so creating one needs an enclosing LiveBean, as in bean.new PhaseData(), and
     * each instance keeps a hidden reference to that LiveBean.
     */
    public class PhaseData {
        int id;
        String name;
        String litpic;
        int status;
        int liveStatus;
        int viewerNum;
        int lotNum;
        LiveUrl liveUrl;
        /**
         * The ret and cur values come as two pairs of the same shape, each a LotSub number with a
         * cid; the class stores the four separately and never copies one pair into the other.
         */
        int retLotSub;
        int retCid;
        int curLotSub;
        int curCid;
        int controller;
        /**
         * An int, while serverTime in the outer class is a long; neither is converted here.
         */
        int starttime;

        public int getController() {
            return controller;
        }

        public int getCurCid() {
            return curCid;
        }

        public int getCurLotSub() {
            return curLotSub;
        }

        public int getId() {
            return id;
        }

        public String getLitpic() {
            return litpic;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public LiveUrl getLiveUrl() {
            return liveUrl;
        }

        public int getLotNum() {
            return lotNum;
        }

        public String getName() {
            return name;
        }

        public int getRetCid() {
            return retCid;
        }

        public int getRetLotSub() {
            return retLotSub;
        }

        public int getStarttime() {
            return starttime;
        }

        public int getStatus() {
            return status;
        }

        public int getViewerNum() {
            return viewerNum;
        }

        public void setController(int controller) {
            this.controller = controller;
        }

        public void setCurCid(int curCid) {
            this.curCid = curCid;
        }

        public void setCurLotSub(int curLotSub) {
            this.curLotSub = curLotSub;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLitpic(String litpic) {
            this.litpic = litpic;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setLiveUrl(LiveUrl liveUrl) {
            this.liveUrl = liveUrl;
        }

        public void setLotNum(int lotNum) {
            this.lotNum = lotNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRetCid(int retCid) {
            this.retCid = retCid;
        }

        public void setRetLotSub(int retLotSub) {
            this.retLotSub = retLotSub;
        }

        public void setStarttime(int starttime) {
            this.starttime = starttime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setViewerNum(int viewerNum) {
            this.viewerNum = viewerNum;
        }

        /**
         * Leaves out viewerNum, liveUrl and starttime, so those do not appear in logs.
         */
        @Override
        public String toString() {
            return "PhaseData{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", litpic='" + litpic + '\'' +
                    ", status=" + status +
                    ", liveStatus=" + liveStatus +
                    ", lotNum=" + lotNum +
                    ", retLotSub=" + retLotSub +
                    ", retCid=" + retCid +
                    ", curLotSub=" + curLotSub +
                    ", curCid=" + curCid +
                    ", controller=" + controller +
                    '}';
        }
    }
}
