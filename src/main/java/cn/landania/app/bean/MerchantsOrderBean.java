/*
 * Holds one item's full record: identity and category, titles and body text, media, counters, time
 * values, stock and buy limits, prices, int flags, share data, and nested lists of images,
 * praises, comments, appraisals and content blocks. It has no logic beyond accessors and toString.
 * ImgBean.getReleaseGoods reads id, cate, title, title2, goods_num, max_buy, svip_max_buy, price,
 * svip_price, market_price and shipping_fee from it to build a ReleaseGoods, so renaming or
 * retyping those accessors changes that copy. imgdatalist and content_data use the same element
 * types that ImgBean.getTitlePic and getDescribeContent take.
 */
package cn.landania.app.bean;

import cn.landania.app.model.Comment;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.Praise;
import cn.landania.app.model.Rate;
import cn.landania.app.model.Relation;
import cn.landania.app.model.ShareData;
import cn.landania.app.model.Video;

import java.util.List;

public class MerchantsOrderBean {
    /**
     * ImgBean.getReleaseGoods copies this to ReleaseGoods as cid.
     */
    private int id;
    /**
     * Same type as the contype argument of ImgBean.getDescribeContent, which treats 2 as a list of
     * ImgBean blocks and any other value as plain text followed by images.
     */
    private int contype;
    private String conformat;
    private int uid;
    private String title;
    private Video video;
    private String litpic;
    private int imgwidth;
    private int imgheight;
    /**
     * posttime and lastreply are Strings while starttime and overtime are longs; nothing here
     * converts between them.
     */
    private String posttime;
    /**
     * hits, week_hits and imgnum are Strings, whereas reptimes and praisetimes are longs, so
     * numeric use of the String counters needs parsing and handling of bad input.
     */
    private String hits;
    private String week_hits;
    /**
     * isontop, iscommend and disabled are ints with no range check; each setter keeps whatever
     * value it receives.
     */
    private int isontop;
    private int iscommend;
    private int disabled;
    /**
     * Held as a String. getReleaseGoods turns it into an int only when it is non-empty and all
     * digits, and stores 0 otherwise. Example: "7" gives 7 and "7a" gives 0.
     */
    private String cate;
    private String title2;
    private String titlepic;
    private String content_body;
    private String cfrom;
    private long reptimes;
    private String lastreply;
    private String imgnum;
    private long praisetimes;
    private long starttime;
    private long overtime;
    /**
     * goods_num, max_buy and svip_max_buy are copied unchanged into ReleaseGoods, and nothing here
     * keeps a limit at or below goods_num.
     */
    private int goods_num;
    private int integral;
    /**
     * Of these float amounts, getReleaseGoods copies price, svip_price, market_price and
     * shipping_fee.
     */
    private float price;
    private float vip_price;
    private float svip_price;
    private float market_price;
    private float shipping_fee;
    /**
     * isFocus, isFav, isPraise and isRemind are ints rather than booleans; callers decide what
     * each value means.
     */
    private int isFocus;
    private int isFav;
    private int isPraise;
    private Relation userData;
    /**
     * When a list like this is passed to ImgBean.getTitlePic or getDescribeContent, entries with a
     * null or empty file path are skipped.
     */
    private List<ImageDataList> imgdatalist;
    private ShareData shareData;
    private String shareurl;
    /**
     * A String kept apart from the float svip_price. Setting one never updates the other, and
     * getReleaseGoods reads only the float.
     */
    private String svipPrice;
    private int isRemind;
    private String audit_msg;
    /**
     * Same element type as imgdatalist, held separately and null until set.
     */
    private List<ImageDataList> titlepicList;
    private int relate_cid;
    private int max_buy;
    private int only_svip;
    /**
     * appraise_num and appraise_score are stored as given; nothing here recomputes them from
     * appraiseList.
     */
    private int appraise_num;
    private float appraise_score;
    private int licenced;
    private int commentmaxpage;
    /**
     * Held as raw text; nothing here parses or escapes it.
     */
    private String html;
    private String relateWines;
    /**
     * Plain String list, unlike imgdatalist and titlepicList, which hold ImageDataList objects;
     * nothing here keeps the lists in step.
     */
    private List<String> imglist;
    /**
     * praiselist and praisetimes are independent, so the count is not derived from the list size.
     */
    private List<Praise> praiselist;
    /**
     * commentlist is not checked against commentmaxpage or reptimes.
     */
    private List<Comment> commentlist;
    private List<Rate> appraiseList;
    /**
     * Blocks in the form ImgBean.getDescribeContent reads when contype is 2. A block whose type is
     * "img" becomes an image item, any other type becomes a text item, and blocks with empty con
     * are skipped.
     */
    private List<ImgBean> content_data;
    private int svip_max_buy;

    public int getSvip_max_buy() {
        return svip_max_buy;
    }

    public void setSvip_max_buy(int svip_max_buy) {
        this.svip_max_buy = svip_max_buy;
    }

    /**
     * Returns the stored list itself, as do the other list getters, so edits through it change
     * this bean.
     */
    public List<ImgBean> getContent_data() {
        return content_data;
    }

    public void setContent_data(List<ImgBean> content_data) {
        this.content_data = content_data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public String getConformat() {
        return conformat;
    }

    public void setConformat(String conformat) {
        this.conformat = conformat;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getWeek_hits() {
        return week_hits;
    }

    public void setWeek_hits(String week_hits) {
        this.week_hits = week_hits;
    }

    public int getIsontop() {
        return isontop;
    }

    public void setIsontop(int isontop) {
        this.isontop = isontop;
    }

    public int getIscommend() {
        return iscommend;
    }

    public void setIscommend(int iscommend) {
        this.iscommend = iscommend;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getContent_body() {
        return content_body;
    }

    public void setContent_body(String content_body) {
        this.content_body = content_body;
    }

    public String getCfrom() {
        return cfrom;
    }

    public void setCfrom(String cfrom) {
        this.cfrom = cfrom;
    }

    public long getReptimes() {
        return reptimes;
    }

    public void setReptimes(long reptimes) {
        this.reptimes = reptimes;
    }

    public String getLastreply() {
        return lastreply;
    }

    public void setLastreply(String lastreply) {
        this.lastreply = lastreply;
    }

    public String getImgnum() {
        return imgnum;
    }

    public void setImgnum(String imgnum) {
        this.imgnum = imgnum;
    }

    public long getPraisetimes() {
        return praisetimes;
    }

    public void setPraisetimes(long praisetimes) {
        this.praisetimes = praisetimes;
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

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getVip_price() {
        return vip_price;
    }

    public void setVip_price(float vip_price) {
        this.vip_price = vip_price;
    }

    public float getSvip_price() {
        return svip_price;
    }

    public void setSvip_price(float svip_price) {
        this.svip_price = svip_price;
    }

    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public Relation getUserData() {
        return userData;
    }

    public void setUserData(Relation userData) {
        this.userData = userData;
    }

    public List<ImageDataList> getImgdatalist() {
        return imgdatalist;
    }

    public void setImgdatalist(List<ImageDataList> imgdatalist) {
        this.imgdatalist = imgdatalist;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSvipPrice() {
        return svipPrice;
    }

    public void setSvipPrice(String svipPrice) {
        this.svipPrice = svipPrice;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public String getAudit_msg() {
        return audit_msg;
    }

    public void setAudit_msg(String audit_msg) {
        this.audit_msg = audit_msg;
    }

    public List<ImageDataList> getTitlepicList() {
        return titlepicList;
    }

    public void setTitlepicList(List<ImageDataList> titlepicList) {
        this.titlepicList = titlepicList;
    }

    public int getRelate_cid() {
        return relate_cid;
    }

    public void setRelate_cid(int relate_cid) {
        this.relate_cid = relate_cid;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
    }

    public int getOnly_svip() {
        return only_svip;
    }

    public void setOnly_svip(int only_svip) {
        this.only_svip = only_svip;
    }

    public int getAppraise_num() {
        return appraise_num;
    }

    public void setAppraise_num(int appraise_num) {
        this.appraise_num = appraise_num;
    }

    public float getAppraise_score() {
        return appraise_score;
    }

    public void setAppraise_score(float appraise_score) {
        this.appraise_score = appraise_score;
    }

    public int getLicenced() {
        return licenced;
    }

    public void setLicenced(int licenced) {
        this.licenced = licenced;
    }

    public int getCommentmaxpage() {
        return commentmaxpage;
    }

    public void setCommentmaxpage(int commentmaxpage) {
        this.commentmaxpage = commentmaxpage;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getRelateWines() {
        return relateWines;
    }

    public void setRelateWines(String relateWines) {
        this.relateWines = relateWines;
    }

    public List<String> getImglist() {
        return imglist;
    }

    public void setImglist(List<String> imglist) {
        this.imglist = imglist;
    }

    public List<Praise> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(List<Praise> praiselist) {
        this.praiselist = praiselist;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }

    public void setCommentlist(List<Comment> commentlist) {
        this.commentlist = commentlist;
    }

    public List<Rate> getAppraiseList() {
        return appraiseList;
    }

    public void setAppraiseList(List<Rate> appraiseList) {
        this.appraiseList = appraiseList;
    }

    /**
     * Prints every field except svip_max_buy, in declaration order. Nested objects and lists use
     * their own toString, and null values print as "null".
     */
    @Override
    public String toString() {
        return "MerchantsOrderBean{" +
                "id=" + id +
                ", contype=" + contype +
                ", conformat='" + conformat + '\'' +
                ", uid=" + uid +
                ", title='" + title + '\'' +
                ", video=" + video +
                ", litpic='" + litpic + '\'' +
                ", imgwidth=" + imgwidth +
                ", imgheight=" + imgheight +
                ", posttime='" + posttime + '\'' +
                ", hits='" + hits + '\'' +
                ", week_hits='" + week_hits + '\'' +
                ", isontop=" + isontop +
                ", iscommend=" + iscommend +
                ", disabled=" + disabled +
                ", cate='" + cate + '\'' +
                ", title2='" + title2 + '\'' +
                ", titlepic='" + titlepic + '\'' +
                ", content_body='" + content_body + '\'' +
                ", cfrom='" + cfrom + '\'' +
                ", reptimes=" + reptimes +
                ", lastreply='" + lastreply + '\'' +
                ", imgnum='" + imgnum + '\'' +
                ", praisetimes=" + praisetimes +
                ", starttime=" + starttime +
                ", overtime=" + overtime +
                ", goods_num=" + goods_num +
                ", integral=" + integral +
                ", price=" + price +
                ", vip_price=" + vip_price +
                ", svip_price=" + svip_price +
                ", market_price=" + market_price +
                ", shipping_fee=" + shipping_fee +
                ", isFocus=" + isFocus +
                ", isFav=" + isFav +
                ", isPraise=" + isPraise +
                ", userData=" + userData +
                ", imgdatalist=" + imgdatalist +
                ", shareData=" + shareData +
                ", shareurl='" + shareurl + '\'' +
                ", svipPrice='" + svipPrice + '\'' +
                ", isRemind=" + isRemind +
                ", audit_msg='" + audit_msg + '\'' +
                ", titlepicList=" + titlepicList +
                ", relate_cid=" + relate_cid +
                ", max_buy=" + max_buy +
                ", only_svip=" + only_svip +
                ", appraise_num=" + appraise_num +
                ", appraise_score=" + appraise_score +
                ", licenced=" + licenced +
                ", commentmaxpage=" + commentmaxpage +
                ", html='" + html + '\'' +
                ", relateWines='" + relateWines + '\'' +
                ", imglist=" + imglist +
                ", praiselist=" + praiselist +
                ", commentlist=" + commentlist +
                ", appraiseList=" + appraiseList +
                ", content_data=" + content_data +
                '}';
    }
}
