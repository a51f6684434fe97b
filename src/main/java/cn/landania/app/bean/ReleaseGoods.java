/*
 * Collects the values of one goods listing in mutable fields that start from preset defaults, with
 * one getter and setter per field and no validation. The nested ConData type pairs an upfiles text
 * with a content text, and the listing keeps a list of them in conData. toString prints the
 * listing and each ConData entry through the list's own toString.
 */
package cn.landania.app.bean;

import java.util.List;

public class ReleaseGoods {
    int cid;
    int cate;
    /**
     * The text fields start as empty strings rather than null, so their getters never return null
     * unless a setter is called with null.
     */
    String title= "";
    String title2= "";
    String titlepicList= "";
    /**
     * goods_num, price and shipping_fee start at -1 while the other numbers start at 0, so
     * comparing with -1 tells an unset one from an explicit 0.
     */
    int goods_num= -1;
    int max_buy;
    int svip_max_buy;
    float price = -1;
    float svip_price;
    float market_price;
    float shipping_fee = -1;
    /**
     * cfrom starts as "android" and changes only when setCfrom is called.
     */
    String cfrom="android";
    /**
     * conData has no default and stays null until setConData is called; the setter keeps the
     * passed list reference itself, so later changes to that list show here.
     */
    List<ConData> conData;

    public int getCate() {
        return cate;
    }

    public String getCfrom() {
        return cfrom;
    }

    public int getCid() {
        return cid;
    }

    public List<ConData> getConData() {
        return conData;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public float getMarket_price() {
        return market_price;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public float getPrice() {
        return price;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public int getSvip_max_buy() {
        return svip_max_buy;
    }

    public float getSvip_price() {
        return svip_price;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitlepicList() {
        return titlepicList;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setCfrom(String cfrom) {
        this.cfrom = cfrom;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setConData(List<ConData> conData) {
        this.conData = conData;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setSvip_max_buy(int svip_max_buy) {
        this.svip_max_buy = svip_max_buy;
    }

    public void setSvip_price(float svip_price) {
        this.svip_price = svip_price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitlepicList(String titlepicList) {
        this.titlepicList = titlepicList;
    }

    @Override
    public String toString() {
        return "ReleaseGoods{" +
                "cid=" + cid +
                ", cate=" + cate +
                ", title='" + title + '\'' +
                ", title2='" + title2 + '\'' +
                ", titlepicList='" + titlepicList + '\'' +
                ", goods_num=" + goods_num +
                ", max_buy=" + max_buy +
                ", svip_max_buy=" + svip_max_buy +
                ", price=" + price +
                ", svip_price=" + svip_price +
                ", market_price=" + market_price +
                ", shipping_fee=" + shipping_fee +
                ", cfrom='" + cfrom + '\'' +
                ", conData=" + conData +
                '}';
    }

    /**
     * ConData is an inner class, not a static one, so each instance must be made from an existing
     * ReleaseGoods, for example listing.new ConData(), and holds a hidden reference to it; both of
     * its fields start as empty strings.
     */
    public class ConData{

        String upfiles="";
        String content="";

        public String getContent() {
            return content;
        }

        public String getUpfiles() {
            return upfiles;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUpfiles(String upfiles) {
            this.upfiles = upfiles;
        }

        @Override
        public String toString() {
            return "ConData{" +
                    "upfiles='" + upfiles + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }
    }
}
