/*
 * Holds the response to a cancellation request in seven text fields: status, message, result,
 * log-off mode, server time, token user id and use time. Every value, including the status and the
 * times, is kept as a String. A caller therefore compares status as text rather than as a number,
 * and each getter returns null for a field that was never set.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed value and breaks
 * reading of instances serialized earlier.
 */
public class CancelBean implements Serializable{
    String status;
    String msg;
    String result;
    String logOffMode;
    String serverTime;
    String tokenUid;
    String useTime;

    public String getLogOffMode() {
        return logOffMode;
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTokenUid() {
        return tokenUid;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setLogOffMode(String logOffMode) {
        this.logOffMode = logOffMode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTokenUid(String tokenUid) {
        this.tokenUid = tokenUid;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    @Override
    public String toString() {
        // Every field is quoted, so an unset field prints as 'null', which looks the same as the
        // literal text null.
        return "CancelBean{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                ", result='" + result + '\'' +
                ", logOffMode='" + logOffMode + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", tokenUid='" + tokenUid + '\'' +
                ", useTime='" + useTime + '\'' +
                '}';
    }
}
