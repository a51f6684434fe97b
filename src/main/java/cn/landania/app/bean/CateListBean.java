/*
 * Groups four category lists: letter, commended and grouped lists of CateBean, and a price list of
 * Cate. Each list starts as an empty ArrayList, so the getters return a non-null list until a
 * setter is given null.
 */
package cn.landania.app.bean;

import java.util.ArrayList;
import java.util.List;

public class CateListBean {
    /**
     * The getters return the stored list itself, and the setters keep the reference passed in, so
     * changes made through either side show up in this object.
     */
    List<CateBean> letterList=new ArrayList<CateBean>();
    List<CateBean> commendList=new ArrayList<CateBean>();
    List<CateBean> groupList=new ArrayList<CateBean>();
    List<Cate> priceList=new ArrayList<Cate>();

    public List<CateBean> getCommendList() {
        return commendList;
    }

    public List<CateBean> getGroupList() {
        return groupList;
    }

    public List<CateBean> getLetterList() {
        return letterList;
    }

    public List<Cate> getPriceList() {
        return priceList;
    }

    public void setCommendList(List<CateBean> commendList) {
        this.commendList = commendList;
    }

    public void setGroupList(List<CateBean> groupList) {
        this.groupList = groupList;
    }

    public void setLetterList(List<CateBean> letterList) {
        this.letterList = letterList;
    }

    public void setPriceList(List<Cate> priceList) {
        this.priceList = priceList;
    }

    @Override
    public String toString() {
        // The header printed is CateList, not the class name, so log searches must use that text.
        return "CateList{" +
                "letterList=" + letterList +
                ", commendList=" + commendList +
                ", groupList=" + groupList +
                ", priceList=" + priceList +
                '}';
    }
}
