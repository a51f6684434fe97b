/*
 * Generic envelope for a server answer. status and msg report the outcome and serverTime carries
 * the server's clock. The payload comes either as one T in data or as a page of T in list, with
 * maxpage and records. The type parameter picks the payload class when the answer is parsed, so
 * one envelope serves every request. The fadada, brand7List and brand27List fields are filled only
 * by answers that carry them.
 */
package cn.landania.app.bean;

import java.util.List;

/**
 * Server answer: status ("success" or an error), message, server time and the payload (data, or a list page).
 */
public class DataBean<T> {

    private String status;
    private String msg;
    private long serverTime;
    private T data;
    private List<T> list;
    /**
     * maxpage and records stay 0 in an answer that is not a list page. So 0 here means either an
     * empty result or an answer that isn't paged.
     */
    private int maxpage;
    private int records;
    private Fadada fadada;
    private List<String> brand7List;
    private List<String> brand27List;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getMaxpage() {
        return maxpage;
    }

    public void setMaxpage(int maxpage) {
        this.maxpage = maxpage;
    }

    public int getRecords() {
        return records;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public Fadada getFadada() {
        return fadada;
    }

    public void setFadada(Fadada fadada) {
        this.fadada = fadada;
    }

    public List<String> getBrand7List() {
        return brand7List;
    }

    public void setBrand7List(List<String> brand7List) {
        this.brand7List = brand7List;
    }

    public List<String> getBrand27List() {
        return brand27List;
    }

    public void setBrand27List(List<String> brand27List) {
        this.brand27List = brand27List;
    }
}
