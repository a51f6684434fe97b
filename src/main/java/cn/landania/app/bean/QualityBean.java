/*
 * Holds one quality report: its time, text and quality_score, the reporting user as a Relation and
 * the lot as an Auction. The two static filters split a list of reports into good and bad by
 * score. Each filter returns a new list, never the input itself, and keeps the input order.
 */
package cn.landania.app.bean;

import cn.landania.app.model.Auction;
import cn.landania.app.model.Relation;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Buyer's report on a lot's quality: time, text, score (above 2 is good), the buyer and the lot.
 */
public class QualityBean implements Serializable {

    private String add_time;
    private String quality_content;
    private int quality_score;
    private Relation userData;
    private Auction relateCon;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getQuality_content() {
        return quality_content;
    }

    public void setQuality_content(String quality_content) {
        this.quality_content = quality_content;
    }

    public int getQuality_score() {
        return quality_score;
    }

    public void setQuality_score(int quality_score) {
        this.quality_score = quality_score;
    }

    public Relation getUserData() {
        return userData;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }

    public Auction getRelateCon() {
        return relateCon;
    }

    public void setRelateCon(Auction relateCon) {
        this.relateCon = relateCon;
    }

    /**
     * Keeps the reports scoring above 2. Example: scores [1, 3, 2, 5] give the reports with 3 and
     * 5.
     */
    public static List<QualityBean> filterListsSimpleGood(List<QualityBean> items) {
        List<QualityBean> list = new ArrayList<>();
        // A null input gives an empty list rather than null, so callers can iterate the result
        // directly.
        if (items != null) {
            // Each element must be non-null, because its score is read directly.
            for (QualityBean item : items) {
                if (item.getQuality_score() > 2) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Exact complement of filterListsSimpleGood: any score of 2 or less, including 0 or a negative
     * score, lands here. So each report goes into exactly one of the two lists.
     */
    public static List<QualityBean> filterListsSimpleBad(List<QualityBean> items) {
        List<QualityBean> list = new ArrayList<>();
        if (items != null) {
            for (QualityBean item : items) {
                if (item.getQuality_score() <= 2) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
