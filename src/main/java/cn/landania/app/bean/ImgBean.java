/*
 * Carries one content block (a type tag, a payload string, and size, title, coupon and flag
 * fields) and offers three static helpers that turn input data into display or release objects.
 * getTitlePic makes TagPic entries from ImageDataList file paths and falls back to a single
 * picture string. getDescribeContent builds an ordered list of text and image PicTxt items, with
 * contype choosing which inputs it reads. getReleaseGoods copies selected fields of a
 * MerchantsOrderBean into a new ReleaseGoods. None of the helpers keeps state or returns null, and
 * items with null or empty paths or content are left out.
 */
package cn.landania.app.bean;

import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;
import cn.landania.app.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is a String or an int, so default Java serialization covers the whole bean.
 */
public class ImgBean implements Serializable {
    /**
     * getDescribeContent compares this with "img"; any other value makes con a text item.
     */
    String type;
    /**
     * Payload read by getDescribeContent: an image address when type is "img", otherwise text.
     * Null or empty values are skipped there.
     */
    String con;
    int w;
    int h;
    int colNum;
    /**
     * These String fields start as empty strings, unlike type and con, which start as null, so
     * their getters return "" on a bean built without setters.
     */
    String litpic = "";
    String litpic2 = "";
    int imgW;
    int imgH;
    String title = "";
    String exectype = "";
    String execcmd = "";
    int contype;
    String topTitle = "";
    int img;
    int couponId;//优惠券Id
    int isGot;//是否已经领取过

    /**
     * Returns a new list, possibly empty. A non-empty imgDatalist decides the result on its own
     * and pic is ignored, even when every entry has an empty path. pic is used only when the list
     * is null or empty. Example: paths ["a.jpg", ""] give one TagPic for "a.jpg", and a null list
     * with pic "b.jpg" gives one TagPic for "b.jpg".
     */
    public static List<TagPic> getTitlePic(String pic, List<ImageDataList> imgDatalist) {
        List<TagPic> picList = new ArrayList<>();
        TagPic tagPic;
        if (imgDatalist == null || imgDatalist.size() == 0) {
            if (pic != null && !pic.isEmpty()) {
                tagPic = new TagPic();
                tagPic.setMinDir(pic);
                tagPic.setUrl(pic);
                picList.add(tagPic);
            }
        } else {
            for (ImageDataList imageDataList : imgDatalist) {
                // Entries with a null or empty file path are dropped, so the result can be shorter
                // than the input.
                if (imageDataList.getFilepath()!=null&&!imageDataList.getFilepath().isEmpty()){
                    tagPic = new TagPic();
                    tagPic.setMinDir(imageDataList.getFilepath());
                    tagPic.setUrl(imageDataList.getFilepath());
                    picList.add(tagPic);
                }
            }

        }
        return picList;
    }

    /**
     * contype 2 reads only contentData and ignores content and imgDatalist. Any other contype
     * reads only content and imgDatalist, putting the text first and the images after it in list
     * order. Example: contype 1, content "hi" and paths ["a","b"] give text "hi", img "a", img
     * "b". contype 2 with blocks (img,"a") and (text,"") gives only img "a".
     */
    public static List<PicTxt> getDescribeContent(int contype, List<ImgBean> contentData
            , List<ImageDataList> imgDatalist, String content) {
        List<PicTxt> picTxtList = new ArrayList<>();
        PicTxt picTxt;
        if (contype == 2) {
            if (contentData != null && contentData.size() > 0) {
                for (ImgBean imgBean : contentData) {
                    // Blocks with null or empty con are skipped before their type is read.
                    if (imgBean.getCon()!=null&&!imgBean.getCon().isEmpty()){
                        if (imgBean.getType().equals("img")) {
                            picTxt = new PicTxt("img", imgBean.getCon());
                            // For image items the same address is recorded as the upload URL.
                            picTxt.setUploadUrl(imgBean.getCon());
                            picTxtList.add(picTxt);
                        } else {
                            picTxtList.add(new PicTxt("text", imgBean.getCon()));
                        }
                    }
                }
            }
        } else {
            if (content != null && !content.isEmpty()) {
                picTxtList.add(new PicTxt("text", content));
            }
            if (imgDatalist != null && imgDatalist.size() > 0) {
                for (ImageDataList imgBean : imgDatalist) {
                    if (imgBean.getFilepath() != null && !imgBean.getFilepath().isEmpty()) {
                        picTxt = new PicTxt("img", imgBean.getFilepath());
                        picTxt.setUploadUrl(imgBean.getFilepath());
                        picTxtList.add(picTxt);
                    }
                }
            }
        }
        return picTxtList;
    }

    /**
     * A null argument yields a ReleaseGoods on which no setter has been called. Otherwise only id
     * (as cid), cate, both titles, goods_num, the two buy limits, three prices and shipping_fee
     * are copied.
     */
    public static ReleaseGoods getReleaseGoods(MerchantsOrderBean merchantsOrderBean) {
        ReleaseGoods releaseGoods=new ReleaseGoods();
        if (merchantsOrderBean!=null){
            releaseGoods.setCid(merchantsOrderBean.getId());
            // cate is a String here and an int on ReleaseGoods. It is parsed only when it is
            // non-empty and accepted by CommonUtils.isDigitsOnly, and 0 is stored otherwise.
            // Example: "12" gives 12, while "" or "1a" gives 0.
            if (merchantsOrderBean.getCate()!=null&&!merchantsOrderBean.getCate().isEmpty()&&CommonUtils.isDigitsOnly(merchantsOrderBean.getCate())){
                releaseGoods.setCate(Integer.valueOf(merchantsOrderBean.getCate()));
            }else {
                releaseGoods.setCate(0);
            }
            releaseGoods.setTitle(merchantsOrderBean.getTitle());
            releaseGoods.setTitle2(merchantsOrderBean.getTitle2());
            releaseGoods.setGoods_num(merchantsOrderBean.getGoods_num());
            releaseGoods.setMax_buy(merchantsOrderBean.getMax_buy());
            releaseGoods.setSvip_max_buy(merchantsOrderBean.getSvip_max_buy());
            releaseGoods.setPrice(merchantsOrderBean.getPrice());
            releaseGoods.setSvip_price(merchantsOrderBean.getSvip_price());
            releaseGoods.setMarket_price(merchantsOrderBean.getMarket_price());
            releaseGoods.setShipping_fee(merchantsOrderBean.getShipping_fee());
        }
        return releaseGoods;
    }

    public int getIsGot() {
        return isGot;
    }

    public void setIsGot(int isGot) {
        this.isGot = isGot;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getColNum() {
        return colNum;
    }

    public void setColNum(int colNum) {
        this.colNum = colNum;
    }

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }

    public int getContype() {
        return contype;
    }

    public void setContype(int contype) {
        this.contype = contype;
    }

    public String getExeccmd() {
        return execcmd;
    }

    public void setExeccmd(String execcmd) {
        this.execcmd = execcmd;
    }

    public String getExectype() {
        return exectype;
    }

    public void setExectype(String exectype) {
        this.exectype = exectype;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public int getImgW() {
        return imgW;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getLitpic2() {
        return litpic2;
    }

    public void setLitpic2(String litpic2) {
        this.litpic2 = litpic2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Override
    public String toString() {
        return "ImgBean{" +
                "type='" + type + '\'' +
                ", con='" + con + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", colNum=" + colNum +
                ", litpic='" + litpic + '\'' +
                ", litpic2='" + litpic2 + '\'' +
                ", imgW=" + imgW +
                ", imgH=" + imgH +
                ", title='" + title + '\'' +
                ", exectype='" + exectype + '\'' +
                ", execcmd='" + execcmd + '\'' +
                ", contype=" + contype +
                ", topTitle='" + topTitle + '\'' +
                ", img=" + img +
                ", couponId=" + couponId +
                ", isGot=" + isGot +
                '}';
    }
}
