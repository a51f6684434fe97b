/*
 * Holds one flash-sale block: serverTime, starttime and overtime as longs, and the list of Article
 * goods.
 */
package cn.landania.app.bean;

import cn.landania.app.model.Article;

import java.io.Serializable;
import java.util.List;

/**
 * Flash-sale block: its time window, the server time and its goods.
 */
public class OffersData implements Serializable {

    /**
     * Nothing here converts or checks the three times. A countdown built from them has to assume
     * they share one unit.
     */
    private long serverTime;
    private long starttime;
    private long overtime;
    private List<Article> list;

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

    public long getOvertime() {
        return overtime;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public List<Article> getList() {
        return list;
    }

    public void setList(List<Article> list) {
        this.list = list;
    }

}
