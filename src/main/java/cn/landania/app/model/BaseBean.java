/*
 * Generic envelope whose payload type T is chosen by each use. It only stores values: status, msg
 * and useTime start as empty strings, and the numeric fields start at 0.
 */
package cn.landania.app.model;

/**
 * Common response wrapper: status, message, paging info and the payload list.
 */
public class BaseBean<T> {
    /**
     * Because of these defaults, getStatus, getMsg and getUseTime return "" instead of null until
     * set; setting null explicitly still yields null.
     */
    private String status = "";
    private String msg  = "";
    private int records;
    private int maxpage;
    /**
     * Whatever T is, a list or a single object, setList stores the reference it is given.
     */
    private T    list;
    /**
     * A double, while records, maxpage and tokenUid are int.
     */
    private double serverTime;
    private int tokenUid;
    private String useTime = "";

    public T getList() {
    
        return list;
    }

    public int getMaxpage() {
    
        return maxpage;
    }

    public String getMsg() {
    
        return msg;
    }

    public int getRecords() {
    
        return records;
    }

    public double getServerTime() {
        return serverTime;
    }

    public String getStatus() {
    
        return status;
    }

    public int getTokenUid() {
        return tokenUid;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setList(T list) {
    
        this.list = list;
    }

    public void setMaxpage(int maxpage) {
    
        this.maxpage = maxpage;
    }

    public void setMsg(String msg) {
    
        this.msg = msg;
    }

    public void setRecords(int records) {
    
        this.records = records;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
    
        this.status = status;
    }

    public void setTokenUid(int tokenUid) {
        this.tokenUid = tokenUid;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * Prints list through its own toString, so the output grows with the payload.
     */
    @Override public String toString() {
        return "BaseBean{" + "status='" + status + '\'' + ", msg='" + msg + '\'' + ", records=" + records + ", maxpage="
               + maxpage + ", list=" + list + ", serverTime=" + serverTime + ", tokenUid=" + tokenUid + ", useTime='" + useTime
               + '\'' + '}';
    }
}
