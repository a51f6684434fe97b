/*
 * Plain data record for a content item with auction details. It holds content type and format
 * codes, the poster's uid, text fields, a thumbnail with its size, hit counters, several int
 * flags, the number of bidders, a price and a reminder flag. It has no parsing logic and no
 * validation. Fields are package-private, so code in the same package can also write them
 * directly.
 */
package cn.landania.app.model;

/**
 * Unlike several neighbouring models, this class does not implement Serializable and has no JSON
 * factory.
 */
public class HotAuction {
    int id;
    int contype;//内容类型
    int conformat;//内容格式

    int uid;//发帖人
    String title;//标题
    String video;
    String litpic;//缩略图
    int imgwidth;//缩略图宽度
    int imgheight;//缩略图高度
    /**
     * The post time is kept as an int, not a long.
     */
    int posttim;//发帖时间
    int hits;//点击
    int week_hits;//本周点击
    /**
     * Flags and states are plain ints; the values they take are not defined here.
     */
    int isontop;//置顶
    int iscommend;//推荐
    int disabled;//状态
    String title2;//副标题
    String content_body;//详情内容
    String cfrom;//来源
    int addPriceTimes;//加价人数
    /**
     * Price is held as a String, unlike the numeric fields, so any formatting or parsing is left
     * to whoever sets or reads it.
     */
    String price;
    int isRemind;// 是否发布拍卖提醒

    /**
     * Each getter and setter pairs with one field and does no checking.
     */
    public int getAddPriceTimes() {
        return addPriceTimes;
    }

    public void setAddPriceTimes(int addPriceTimes) {
        this.addPriceTimes = addPriceTimes;
    }

    public String getCfrom() {
        return cfrom;
    }

    public void setCfrom(String cfrom) {
        this.cfrom = cfrom;
    }

    public int getConformat() {
        return conformat;
    }

    public void setConformat(int conformat) {
        this.conformat = conformat;
    }

    public String getContent_body() {
        return content_body;
    }

    public void setContent_body(String content_body) {
        this.content_body = content_body;
    }

    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getIscommend() {
        return iscommend;
    }

    public void setIscommend(int iscommend) {
        this.iscommend = iscommend;
    }

    public int getIsontop() {
        return isontop;
    }

    public void setIsontop(int isontop) {
        this.isontop = isontop;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public int getPosttim() {
        return posttim;
    }

    public void setPosttim(int posttim) {
        this.posttim = posttim;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getWeek_hits() {
        return week_hits;
    }

    public void setWeek_hits(int week_hits) {
        this.week_hits = week_hits;
    }

    /**
     * Logging text covering every field, with the String fields wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "HotAuction{" +
                "id=" + id +
                ", contype=" + contype +
                ", conformat=" + conformat +
                ", uid=" + uid +
                ", title='" + title + '\'' +
                ", video='" + video + '\'' +
                ", litpic='" + litpic + '\'' +
                ", imgwidth=" + imgwidth +
                ", imgheight=" + imgheight +
                ", posttim=" + posttim +
                ", hits=" + hits +
                ", week_hits=" + week_hits +
                ", isontop=" + isontop +
                ", iscommend=" + iscommend +
                ", disabled=" + disabled +
                ", title2='" + title2 + '\'' +
                ", content_body='" + content_body + '\'' +
                ", cfrom='" + cfrom + '\'' +
                ", addPriceTimes=" + addPriceTimes +
                ", price='" + price + '\'' +
                ", isRemind=" + isRemind +
                '}';
    }
}
