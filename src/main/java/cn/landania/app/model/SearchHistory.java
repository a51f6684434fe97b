package cn.landania.app.model;


/**
 * One stored search word, kept in the local database and listed newest first by date.
 */
public class SearchHistory extends ButtonTag {

    /**
     * id, date and both flags start at 0 and false until set.
     */
    private int id;
    /**
     * date is a long, and the newest-first order compares it, so entries with equal dates tie.
     */
    private long date;
    private boolean isHot;
    private boolean isRecommend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean getIsHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

}
