/*
 * Turns server JSON for a post into an Article, a mutable, serializable value object that adds
 * shop, coupon, price and event fields to what BaseObject holds. getArticleFromJsonObject reads
 * one object in full: nested image lists, rich-text blocks, praise, comment and join lists,
 * coupons, and a composed price text. If parsing fails partway, it returns the partly filled
 * Article instead of throwing. getArticleSimpleListFromJSONArray reads a smaller set of keys for
 * each array element and drops any element whose parse throws. Both parsers share the key
 * constants; the rest is plain accessors and a helper that collects titles.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.bean.GroupBean;
import cn.landania.app.bean.RemindData;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.ui.utils.LogUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Being Serializable, every non-null field value must itself be serializable when an instance is
 * written, or the stream throws NotSerializableException.
 */
public class Article extends BaseObject implements Serializable{

    /**
     * A fixed id keeps earlier serialized instances readable after compatible changes to the
     * class; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 9114784979102754703L;
    /**
     * JSON keys read by the parsers below. A few constant names differ from their key text, for
     * example PICTXT maps to "content_data" and ISRECOMMEND to "iscommend".
     */
    public static final String TITLE = "title";
    public static final String CONTENT_BODY = "content_body";
    public static final String AVATAR = "avatar";
    public static final String NICKNAME = "nickname";
    public static final String VIP = "vip_level";
    public static final String POSTTIME = "posttime";
    public static final String RET_BRIEF = "ret_brief";
    public static final String OPPOSETIMES = "opposetimes";
    public static final String PRAISETIMES = "praisetimes";
    public static final String USERDATA = "userData";
    public static final String RETID = "retid";
    public static final String RETTIMES = "rettimes";
    public static final String REPTIMES = "reptimes";
    public static final String HITS = "hits";
    public static final String ONLY_ME = "only_me";
    public static final String CFROM = "cfrom";
    public static final String CATEID = "cateid";
    public static final String ID = "id";
    public static final String ISPRAISE = "isPraise";
    public static final String ISFOCUS = "isFocus";
    public static final String ISFAV = "isFav";
    public static final String ARTICLE = "article";
    public static final String ISIMG = "isimg";
    public static final String ISONTOP = "isontop";
    public static final String UID = "uid";
    public static final String IMGNUM = "imgnum";
    public static final String IMGLIST = "imglist";
    public static final String COMMENTLIST = "commentlist";
    public static final String PRAISELIST = "praiselist";
    public static final String APPRAISELIST = "appraiseList";
    public static final String GPSLAT = "gps_lat";
    public static final String GPSLNG = "gps_lng";
    public static final String GPSADDR = "gps_addr";
    public static final String SHAREURL = "shareurl";
    public static final String TOPIC = "topic";
    public static final String PICTXT = "content_data";
    public static final String CONFORMAT = "conformat";
    public static final String LITPIC = "litpic";
    public static final String ISRECOMMEND = "iscommend";
    public static final String IMGDATALIST = "imgdatalist";
    public static final String TITLEPIC = "titlepic";
    public static final String TITLEPICLIST = "titlepicList";
    public static final String CONTENTTYPE = "contype";
    public static final String PRICE = "price";
    public static final String GOODSNUM = "goods_num";
    public static final String SHIPPINGFEE = "shipping_fee";
    public static final String GOBUY = "go_buy";


    private int cateid;
    private String nickname;
    private String avatar;
    private String shortTitle;
    private String content_whisky;
    private String cfrom;
    /**
     * Raw text of the "html" key, filled only by the full parser.
     */
    String html;

    private int isimg;
    private int isontop;
    private int only_me;
    private int goods_num;
    /**
     * Set by both parsers from "participate_num" and "status", defaulting to 0 when the key is
     * missing.
     */
    int participate_num;
    int status;
    private int retid;

    /**
     * Event fields: activity_address and meetingLocation both come from "activity_address", and
     * activity_time and meetingDate both come from "activity_time".
     */
    String activity_address;
    String meetingDate;
    String activity_time;
    String tel;
    String meetingLocation;
    int max_num;
    /**
     * Text form of the "max_num" key, kept next to the int max_num; for example, a value of 20
     * gives "20" here and 20 in max_num.
     */
    String meetingNum;
    /**
     * overtime and endTime are both read from the "overtime" key, so both hold the same value.
     */
    long overtime;
    private long starttime;
    private long endTime;

    private int hits;

    private String titlepic;

    private float shipping_fee;
    /**
     * Kept as text and defaults to "" when missing; the full parser formats it into meetingPrice.
     */
    private String price;

    /**
     * Display text built from price and vip_price by the full parser only, so it stays null for
     * articles from the list parser.
     */
    String meetingPrice;
    private String buyerFee;
    private String svipPrice;

    private int vip_level;

    /**
     * vip_price and svip_price are floats, separate from the text field svipPrice, which comes
     * from a different key ("svipPrice").
     */
    float vip_price;
    float svip_price;

    int only_svip;
    private int integral;

    /**
     * Holds the "market_price" key as a whole number; the market_price field below is not filled
     * by either parser.
     */
    private float priceAverage;
    /**
     * Wine, retBrief, goBuy, appraiseList and the group fields are not filled by either parser;
     * they change only through their setters.
     */
    private Wine wine;

    /**
     * Join entries reuse Praise, with the same userData shape as the praise list.
     */
    ArrayList<Praise> joinList;
    private ArrayList<Rate> appraiseList;

    /**
     * Per-image path and size for the title pictures; stays null when the "titlepicList" key is
     * absent.
     */
    private List<ImageDataList> titlepiclist;

    private RetBrief retBrief;//转贴简介
    private GoBuy goBuy;

    private OfferData offerData;
    private ArrayList<MinusItem> minusList;
    private ArrayList<Card> canGetCoupon;
    private ArrayList<ColorTxt> tipCoupon;
    private ArrayList<ColorTxt> couponList;
    private GroupBean groupConf;
    private List<GroupBean> curGroup;
    private float market_price;
    private int getShareApi;
    private RemindData remindData;
    /**
     * position, huandengList, eventsEnum, imgwidth, imgheight and favoriteNum are not set by
     * either parser.
     */
    private int position;
    private ArrayList<Square.Banner> huandengList;
    private EventsEnum eventsEnum;
    private int imgwidth;
    private int imgheight;
    private int favoriteNum;

    /**
     * Fills a new Article from one JSON object in a fixed order and returns it even when a step
     * throws. Fields set before the failure keep their values and later ones keep their defaults.
     * The gson instance is used for nested objects and rich-text blocks.
     */
    public static final Article getArticleFromJsonObject(Gson gson, JSONObject jsonObject){
        Article ret = new Article();
        try{
            // The opt readers return defaults instead of throwing for missing keys: 0 for numbers
            // and "" for optString without a fallback.
            ret.setId(jsonObject.optInt(ID));
            ret.setCateid(jsonObject.optInt(CATEID));
            ret.setUid(jsonObject.optInt(UID));
            ret.setTitle(jsonObject.optString(TITLE));
            ret.setTitle2(jsonObject.optString("title2"));
            ret.setContent_body(jsonObject.optString(CONTENT_BODY));
            ret.setPosttime(jsonObject.optLong(POSTTIME));
            ret.setCfrom(jsonObject.optString(CFROM));
            ret.setRetid(jsonObject.optInt(RETID));
            ret.setLitpic(jsonObject.optString(LITPIC));
            ret.setRettimes(jsonObject.optInt(RETTIMES));
            ret.setReptimes(jsonObject.optInt(REPTIMES));
            ret.setHits(jsonObject.optInt(HITS));
            ret.setOnly_me(jsonObject.optInt(ONLY_ME));
            ret.setIsimg(jsonObject.optInt(ISIMG));
            ret.setIsontop(jsonObject.optInt(ISONTOP));
            ret.setPraisetimes(jsonObject.optInt(PRAISETIMES));
            ret.setOpposetimes(jsonObject.optInt(OPPOSETIMES));
            ret.setNickname(jsonObject.optString(NICKNAME));
            ret.setAvatar(jsonObject.optString(AVATAR));
            ret.setTopic(jsonObject.optString(TOPIC));
            ret.setRetid(jsonObject.optInt(RETID));
            ret.setIsRemind(jsonObject.optInt("isRemind"));
            ret.setTags(jsonObject.optString("tags"));
            ret.setTitlepic(jsonObject.optString(TITLEPIC));
            ret.setBuyerFee(jsonObject.optString("buyerFee"));
            // optional image and rich-text data; parse errors here are ignored
            try {
                // shareurl is set only when the key exists. It is set again after this block, so
                // it survives even when the block aborts.
                if (jsonObject.has(SHAREURL)) {
                    ret.setShareurl(jsonObject.optString(SHAREURL));
                }
                if(jsonObject.has(IMGDATALIST)){
                    // If the value is not an array, optJSONArray returns null and length() throws.
                    // The catch below then skips the rest of this block, including titlepiclist,
                    // conformat and the rich text.
                    JSONArray imgDataList = jsonObject.optJSONArray(IMGDATALIST);
                    List<ImageDataList> imgList = new ArrayList<>();
                    for(int index = 0; index < imgDataList.length(); index++){
                        ImageDataList imgData = new ImageDataList();
                        // getJSONObject throws for a non-object element, which ends this block the
                        // same way.
                        imgData.setFilepath(imgDataList.getJSONObject(index).optString("filepath"));
                        imgData.setImgwidth(imgDataList.getJSONObject(index).optInt("imgwidth"));
                        imgData.setImgheight(imgDataList.getJSONObject(index).optInt("imgheight"));
                        imgList.add(imgData);
                    }
                    ret.setImgdatalist(imgList);
                }
                if(jsonObject.has(TITLEPICLIST)){
                    JSONArray titleImgDataList = jsonObject.optJSONArray(TITLEPICLIST);
                    List<ImageDataList> titleImgList = new ArrayList<>();
                    // The variable is declared outside the loop but recreated on each pass, so
                    // every list entry is a distinct object.
                    ImageDataList titleImgData = null;
                    for(int index = 0; index < titleImgDataList.length(); index++){
                        titleImgData = new ImageDataList();
                        titleImgData.setFilepath(titleImgDataList.getJSONObject(index).optString("filepath"));
                        titleImgData.setImgwidth(titleImgDataList.getJSONObject(index).optInt("imgwidth"));
                        titleImgData.setImgheight(titleImgDataList.getJSONObject(index).optInt("imgheight"));
                        titleImgList.add(titleImgData);
                    }
                    ret.setTitlepiclist(titleImgList);
                }
                // conformat defaults to 1 when missing; only the value 2 leads to parsing
                // "content_data".
                ret.setConformat(jsonObject.optInt(CONFORMAT,1));
                // isNull is true for a missing key as well as for JSON null, so either case leaves
                // pictxts unset.
                if(ret.getConformat() == 2 && !jsonObject.isNull(PICTXT)){
                    JSONArray picTxt = jsonObject.optJSONArray(PICTXT);
                    List<PicTxt> list = new ArrayList<>();
                    for(int index = 0; index < picTxt.length(); index++){
                        // Each element is turned back into a string and bound by Gson to PicTxt. A
                        // non-object element fails the cast, and the catch below drops the whole
                        // rich-text list.
                        PicTxt txt = gson.fromJson(((JSONObject) picTxt.opt(index)).toString(), PicTxt.class);
                        if(txt != null){
                            list.add(txt);
                        }
                    }
                    ret.setPictxts(list);
                }
            } catch (Exception ignored) {

            }

            try {
                ret.setVip_level(jsonObject.optInt(VIP));
                ret.setIscommend(jsonObject.optInt(ISRECOMMEND));
            }catch (Exception ignored){}

            // contype defaults to 1 here, while the list parser reads the same key with a default
            // of 0.
            ret.setContype(jsonObject.optInt(CONTENTTYPE, 1));
            // The "" fallback means a missing price still gives a non-null string when
            // meetingPrice is built below.
            ret.setPrice(jsonObject.optString(PRICE, ""));
            ret.setGoods_num(jsonObject.optInt(GOODSNUM));
            // The shipping fee is read as a double, so its fraction is kept when stored as a float.
            ret.setShipping_fee((float) jsonObject.optDouble(SHIPPINGFEE, 0));

            // Repeats the earlier shareurl assignment outside the inner try, so the value is kept
            // when that block stops early.
            if(jsonObject.has(SHAREURL)) {
                ret.setShareurl(jsonObject.optString(SHAREURL));
            }
            // imgnum comes straight from its key and is not counted from imglist.
            ret.setImgnum(jsonObject.optInt(IMGNUM));

            // imglist is set only for a non-empty array; a missing or empty array leaves the value
            // BaseObject was constructed with.
            JSONArray imgArray = jsonObject.optJSONArray(IMGLIST);
            if(imgArray != null && imgArray.length() > 0) {
                List<String> imgList = new ArrayList<>();
                for (int ii = 0; ii < imgArray.length(); ii++) {
                    // optString turns a non-string element into its text form.
                    imgList.add(imgArray.optString(ii));
                }
                ret.setImglist(imgList);
            }

            ret.setGpsAddr(jsonObject.optString(GPSADDR));
            ret.setGpsLat(jsonObject.optString(GPSLAT));
            ret.setGpsLng(jsonObject.optString(GPSLNG));

            // Each praise entry must contain a userData object. If it is missing, optJSONObject
            // returns null, the call throws, and the outer catch ends parsing, so comments,
            // userData, prices and everything after keep their defaults.
            JSONArray praiseArray = jsonObject.optJSONArray(PRAISELIST);
            if (praiseArray != null && praiseArray.length() > 0) {
                List<Praise> praiseList = new ArrayList<>();
                for (int index = 0; index < praiseArray.length(); ++index) {
                    Praise praise = new Praise();
                    praise.setUid(praiseArray.getJSONObject(index).optJSONObject(USERDATA).optInt(ID));
                    praise.setNickname(praiseArray.getJSONObject(index).optJSONObject(USERDATA).optString(NICKNAME));
                    praise.setAvatar(praiseArray.getJSONObject(index).optJSONObject(USERDATA).optString(AVATAR));
                    // Praise posttime is kept as text, unlike the article's own posttime, which is
                    // read as a long.
                    praise.setPosttime(praiseArray.getJSONObject(index).optString(POSTTIME));
                    praiseList.add(praise);
                }
                ret.setPraiselist(praiseList);
            }


            // Comment entries take uid and nickname directly from the entry, not from a nested
            // userData object.
            JSONArray commentArray = jsonObject.optJSONArray(COMMENTLIST);
            if (commentArray != null && commentArray.length() > 0) {
                List<Comment> cimmentList = new ArrayList<>();
                for (int index = 0; index < commentArray.length(); ++index) {
                    Comment comment = new Comment();
                    comment.setUid(commentArray.getJSONObject(index).optInt(UID));
                    comment.setNickname(commentArray.getJSONObject(index).optString(NICKNAME));
                    comment.setPosttime(commentArray.getJSONObject(index).optString(POSTTIME));
                    comment.setComment_body(commentArray.getJSONObject(index).optString("comment_body"));
                    cimmentList.add(comment);
                }
                ret.setCommentlist(cimmentList);
            }

            // These flags are 0 when their keys are missing.
            ret.setIsFocus(jsonObject.optInt(ISFOCUS));
            ret.setIsFav(jsonObject.optInt(ISFAV));
            ret.setIsPraise(jsonObject.optInt(ISPRAISE));

            // The avatar, uid and nickname set earlier from top-level keys are overwritten from
            // the nested userData, so the nested values win. For example, a top-level nickname "a"
            // with userData nickname "b" ends as "b".
            ret.setUserData(Relation.getUserFromJSONObject(gson, jsonObject.optJSONObject(USERDATA)));
            ret.setAvatar(ret.getUserData().getAvatar());
            ret.setUid(ret.getUserData().getUid());
            ret.setNickname(ret.getUserData().getNickname());
            // endTime takes the "overtime" key; setOvertime below stores the same value.
            ret.setEndTime(jsonObject.optLong("overtime"));
            ret.setStarttime(jsonObject.optLong("starttime"));
            // shortTitle repeats the "title2" value already stored through setTitle2.
            ret.setShortTitle(jsonObject.optString("title2"));
            // The market price, read as a long, loses its fraction: 99.9 is stored as
            // 99.0.
            ret.setPriceAverage(jsonObject.optLong("market_price"));
            ret.setContent_whisky(jsonObject.optString("content_whisky"));
            ret.setHtml(jsonObject.optString("html"));
            // meetingDate and meetingLocation copy "activity_time" and "activity_address", which
            // are stored again under their own names further down.
            ret.setMeetingDate(jsonObject.optString("activity_time"));
            ret.setMeetingLocation(jsonObject.optString("activity_address"));
            // max_num is read as text here and as an int further down.
            ret.setMeetingNum(jsonObject.optString("max_num"));
            // vip_price and svip_price are read as doubles, so their fractional part is kept when
            // stored as floats.
            ret.setVip_price((float) jsonObject.optDouble("vip_price", 0));
            ret.setSvip_price((float) jsonObject.optDouble("svip_price", 0));
            ret.setOnly_svip(jsonObject.optInt("only_svip"));

            // video is set only when the key holds an object; otherwise the BaseObject value is
            // left as is.
            JSONObject video = jsonObject.optJSONObject("video");
            if(video != null) {
                ret.setVideo(Video.getVideoFromJSONObject(gson, video));
            }
            JSONObject shareData = jsonObject.optJSONObject("shareData");
            if(shareData != null) {
                ret.setShareData(ShareData.getShareDataFromJSONObject(gson, shareData));
            }
            // The member price is added to the text only when vip_price is positive. A vip_price
            // of 0 or less yields the official-price-only
            // form.
            if(ret.getVip_price() > 0){
                // This relies on price and vip_price being set above. Moved earlier, it would
                // format the defaults, "" and 0, and always take the official-price-only branch.
                ret.setMeetingPrice(TextSpanHelper.formatPriceString(ret.getPrice()) + "/人（官方价），" + TextSpanHelper.formatPrice(ret.getVip_price()) + "/人（cws会员价）");
            }else{
                ret.setMeetingPrice(TextSpanHelper.formatPriceString(ret.getPrice()) + "/人（官方价）");
            }
            // svipPrice is the text key "svipPrice", separate from the float svip_price read
            // above.
            ret.setSvipPrice(jsonObject.optString("svipPrice"));

            JSONObject offerData = jsonObject.optJSONObject("offerData");
            if(offerData != null) {
                ret.setOfferData(OfferData.getOfferDataFromJSONObject(gson, offerData));
            }

            // minusList and canGetCoupon are set only for non-empty arrays, one item per element
            // in array order.
            JSONArray minusArray = jsonObject.optJSONArray("minusList");
            if(minusArray != null && minusArray.length() > 0){
                ArrayList<MinusItem> minusList = new ArrayList<>();
                for(int i = 0; i < minusArray.length(); ++i){
                    minusList.add(MinusItem.getMinusItemFromJSONObject(gson, minusArray.optJSONObject(i)));
                }
                ret.setMinusList(minusList);
            }

            JSONArray canGetCoupon = jsonObject.optJSONArray("canGetCoupon");
            if(canGetCoupon != null && canGetCoupon.length() > 0){
                ArrayList<Card> canGetCoupons = new ArrayList<>();
                for(int i = 0; i < canGetCoupon.length(); ++i){
                    canGetCoupons.add(Card.getCardFromJSONObject(gson, canGetCoupon.optJSONObject(i)));
                }
                ret.setCanGetCoupon(canGetCoupons);
            }

            // The whole array goes to the ColorTxt helper, which returns the list that is stored.
            JSONArray tipCoupon = jsonObject.optJSONArray("tipCoupon");
            if(tipCoupon != null && tipCoupon.length() > 0){
                ret.setTipCoupon(ColorTxt.getColorTxtListFromJSONArray(gson, tipCoupon));
            }
            ret.setIntegral(jsonObject.optInt("integral"));

            ret.setActivity_address(jsonObject.optString("activity_address"));
            ret.setActivity_time(jsonObject.optString("activity_time"));
            ret.setTel(jsonObject.optString("tel"));
            ret.setOvertime(jsonObject.optLong("overtime"));
            ret.setParticipate_num(jsonObject.optInt("participate_num"));
            ret.setMax_num(jsonObject.optInt("max_num"));
            ret.setStatus(jsonObject.optInt("status"));

            // Same shape as the praise list. A missing userData throws here too, but only the
            // second shareData read after this is then skipped; shareData was already set earlier.
            JSONArray joinArray = jsonObject.optJSONArray("joinList");
            if ( joinArray != null && joinArray.length() > 0) {
                ArrayList<Praise> praiseList = new ArrayList<>();
                for (int index = 0; index < joinArray.length(); ++index) {
                    Praise praise = new Praise();
                    praise.setUid(joinArray.getJSONObject(index).optJSONObject(USERDATA).optInt(ID));
                    praise.setNickname(joinArray.getJSONObject(index).optJSONObject(USERDATA).optString(NICKNAME));
                    praise.setAvatar(joinArray.getJSONObject(index).optJSONObject(USERDATA).optString(AVATAR));
                    praise.setPosttime(joinArray.getJSONObject(index).optString(POSTTIME));
                    praiseList.add(praise);
                }
                ret.setJoinList(praiseList);
            }

            // Parses shareData again with a fresh Gson and replaces the value set earlier from the
            // same key.
            if(jsonObject.optJSONObject("shareData") != null) {
                ret.setShareData(ShareData.getShareDataFromJSONObject(new Gson(), jsonObject.optJSONObject("shareData")));
            }

        }catch(Exception e){
            // Any exception from the steps above ends parsing here. It is printed and logged, and
            // the partly filled ret is still returned rather than null.
            e.printStackTrace();
            LogUtils.ignore( e.getMessage());
        }
        return ret;
    }

    /**
     * Builds one Article per array element from a smaller set of keys than the full parser. It
     * leaves out cfrom, retid, topic, conformat and rich text, the praise and comment lists,
     * coupons, and meetingPrice.
     */
    public static final ArrayList<Article> getArticleSimpleListFromJSONArray(JSONArray jsonArray) {
        // A null jsonArray throws from the loop header, outside any try, so the exception reaches
        // the caller.
        ArrayList<Article> retList = new ArrayList<>();
        // One Gson instance is shared by all elements.
        Gson gson = new Gson();
        for (int jj = 0; jj < jsonArray.length(); ++jj) {
            Article ret = new Article();
            try {
                // A non-object element makes getJSONObject throw; the catch below skips that
                // element.
                JSONObject jsonObject = jsonArray.getJSONObject(jj);
                ret.setId(jsonObject.optInt(ID));
                ret.setCateid(jsonObject.optInt(CATEID));
                ret.setUid(jsonObject.optInt(UID));
                ret.setTitle(jsonObject.optString(TITLE));
                ret.setTitle2(jsonObject.optString("title2"));
                ret.setContent_body(jsonObject.optString(CONTENT_BODY));
                ret.setPosttime(jsonObject.optLong(POSTTIME));

                ret.setLitpic(jsonObject.optString(LITPIC));
                ret.setRettimes(jsonObject.optInt(RETTIMES));
                ret.setReptimes(jsonObject.optInt(REPTIMES));
                ret.setHits(jsonObject.optInt(HITS));
                ret.setPraisetimes(jsonObject.optInt(PRAISETIMES));
                ret.setOpposetimes(jsonObject.optInt(OPPOSETIMES));
                ret.setIsRemind(jsonObject.optInt("isRemind"));
                ret.setTags(jsonObject.optString("tags"));

                ret.setGpsAddr(jsonObject.optString(GPSADDR));
                ret.setGpsLat(jsonObject.optString(GPSLAT));
                ret.setGpsLng(jsonObject.optString(GPSLNG));

                // The top-level avatar and nickname are not read here; they come only from
                // userData below.
                ret.setTitlepic(jsonObject.optString(TITLEPIC));


                // optional image data; parse errors here are ignored
                try {
                    // As in the full parser, a non-array value ends this inner block and leaves
                    // titlepiclist unset, while the rest of the element still parses.
                    if(jsonObject.has(IMGDATALIST)){
                        JSONArray imgDataList = jsonObject.optJSONArray(IMGDATALIST);
                        List<ImageDataList> imgList = new ArrayList<>();
                        for(int index = 0; index < imgDataList.length(); index++){
                            ImageDataList imgData = new ImageDataList();
                            imgData.setFilepath(imgDataList.getJSONObject(index).optString("filepath"));
                            imgData.setImgwidth(imgDataList.getJSONObject(index).optInt("imgwidth"));
                            imgData.setImgheight(imgDataList.getJSONObject(index).optInt("imgheight"));
                            imgList.add(imgData);
                        }
                        ret.setImgdatalist(imgList);
                    }
                    if(jsonObject.has(TITLEPICLIST)){
                        JSONArray titleImgDataList = jsonObject.optJSONArray(TITLEPICLIST);
                        List<ImageDataList> titleImgList = new ArrayList<>();
                        ImageDataList titleImgData = null;
                        for(int index = 0; index < titleImgDataList.length(); index++){
                            titleImgData = new ImageDataList();
                            titleImgData.setFilepath(titleImgDataList.getJSONObject(index).optString("filepath"));
                            titleImgData.setImgwidth(titleImgDataList.getJSONObject(index).optInt("imgwidth"));
                            titleImgData.setImgheight(titleImgDataList.getJSONObject(index).optInt("imgheight"));
                            titleImgList.add(titleImgData);
                        }
                        ret.setTitlepiclist(titleImgList);
                    }
                } catch (Exception ignored) {

                }
                ret.setPrice(jsonObject.optString(PRICE, ""));
                ret.setGoods_num(jsonObject.optInt(GOODSNUM));
                // A double read keeps the fraction, so 12.5 stays 12.5 as a float.
                ret.setShipping_fee((float) jsonObject.optDouble(SHIPPINGFEE, 0));
                ret.setImgnum(jsonObject.optInt(IMGNUM));

                // avatar, uid and nickname are taken from the nested userData, replacing the uid
                // read above from the top-level key.
                ret.setUserData(Relation.getUserFromJSONObject(gson, jsonObject.optJSONObject(USERDATA)));
                ret.setAvatar(ret.getUserData().getAvatar());
                ret.setUid(ret.getUserData().getUid());
                ret.setNickname(ret.getUserData().getNickname());
                ret.setEndTime(jsonObject.optLong("overtime"));
                ret.setStarttime(jsonObject.optLong("starttime"));
                ret.setShortTitle(jsonObject.optString("title2"));
                // Read as a long, so 99.9 becomes 99.0 here too.
                ret.setPriceAverage(jsonObject.optLong("market_price"));
                ret.setVip_price((float) jsonObject.optDouble("vip_price", 0));
                ret.setSvip_price((float) jsonObject.optDouble("svip_price", 0));
                ret.setSvipPrice(jsonObject.optString("svipPrice"));
                ret.setOnly_svip(jsonObject.optInt("only_svip"));
                // The default here is 0, while the full parser defaults contype to 1, so a missing
                // key gives different values depending on the parser.
                ret.setContype(jsonObject.optInt("contype"));

                JSONObject video = jsonObject.optJSONObject("video");
                if(video != null) {
                    ret.setVideo(Video.getVideoFromJSONObject(gson, video));
                }
                JSONObject shareData = jsonObject.optJSONObject("shareData");
                if(shareData != null) {
                    ret.setShareData(ShareData.getShareDataFromJSONObject(gson, shareData));
                }

                JSONObject offerData = jsonObject.optJSONObject("offerData");
                if(offerData != null) {
                    ret.setOfferData(OfferData.getOfferDataFromJSONObject(gson, offerData));
                }
                ret.setIntegral(jsonObject.optInt("integral"));

                ret.setActivity_address(jsonObject.optString("activity_address"));
                ret.setActivity_time(jsonObject.optString("activity_time"));
                ret.setTel(jsonObject.optString("tel"));
                ret.setOvertime(jsonObject.optLong("overtime"));
                ret.setParticipate_num(jsonObject.optInt("participate_num"));
                ret.setMax_num(jsonObject.optInt("max_num"));
                ret.setStatus(jsonObject.optInt("status"));

                // A join entry without userData throws here. Because the element is added only at
                // the end of the try, the whole article is then left out of the result.
                JSONArray joinArray = jsonObject.optJSONArray("joinList");
                if ( joinArray != null && joinArray.length() > 0) {
                    ArrayList<Praise> praiseList = new ArrayList<>();
                    for (int index = 0; index < joinArray.length(); ++index) {
                        Praise praise = new Praise();
                        praise.setUid(joinArray.getJSONObject(index).optJSONObject(USERDATA).optInt(ID));
                        praise.setNickname(joinArray.getJSONObject(index).optJSONObject(USERDATA).optString(NICKNAME));
                        praise.setAvatar(joinArray.getJSONObject(index).optJSONObject(USERDATA).optString(AVATAR));
                        praise.setPosttime(joinArray.getJSONObject(index).optString(POSTTIME));
                        praiseList.add(praise);
                    }
                    ret.setJoinList(praiseList);
                }

                // Replaces the shareData set above with a second parse that uses a fresh Gson.
                if(jsonObject.optJSONObject("shareData") != null) {
                    ret.setShareData(ShareData.getShareDataFromJSONObject(new Gson(), jsonObject.optJSONObject("shareData")));
                }


                // Reached only when every step above succeeded, so each article in the list is
                // fully parsed.
                retList.add(ret);
            } catch (Exception e) {
                // Only the message is logged here; unlike the full parser, there is no stack
                // trace.
                LogUtils.ignore("parseArticleSimple error:" + e.getMessage());
            }
        }
        // The result keeps input order but can be shorter than the array when elements fail.
        return retList;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public ArrayList<Rate> getAppraiseList() {
        return appraiseList;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBuyerFee() {
        return buyerFee;
    }

    public ArrayList<Card> getCanGetCoupon() {
        return canGetCoupon;
    }

    public int getCateid() {
        return cateid;
    }

    public String getCfrom() {
        return cfrom;
    }

    public String getContent_whisky() {
        return content_whisky;
    }

    /**
     * Holds the same "overtime" value as getOvertime.
     */
    public long getEndTime() {
        return endTime;
    }

    public GoBuy getGoBuy() {
        return goBuy;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public int getHits() {
        return hits;
    }

    public String getHtml() {
        return html;
    }

    public int getIntegral() {
        return integral;
    }

    public int getIsimg() {
        return isimg;
    }

    public int getIsontop() {
        return isontop;
    }

    public ArrayList<Praise> getJoinList() {
        return joinList;
    }

    public int getMax_num() {
        return max_num;
    }

    /**
     * Null for articles from the list parser, which does not set it.
     */
    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMeetingLocation() {
        return meetingLocation;
    }

    /**
     * Text form of max_num; getMax_num gives the int.
     */
    public String getMeetingNum() {
        return meetingNum;
    }

    public String getMeetingPrice() {
        return meetingPrice;
    }

    public ArrayList<MinusItem> getMinusList() {
        return minusList;
    }

    public String getNickname() {
        return nickname;
    }

    public OfferData getOfferData() {
        return offerData;
    }

    public int getOnly_me() {
        return only_me;
    }

    public int getOnly_svip() {
        return only_svip;
    }

    public long getOvertime() {
        return overtime;
    }

    public int getParticipate_num() {
        return participate_num;
    }

    public String getPrice() {
        return price;
    }

    /**
     * The market price as a whole number; getMarket_price is separate and not filled by the
     * parsers.
     */
    public float getPriceAverage() {
        return priceAverage;
    }

    public RetBrief getRetBrief() {
        return retBrief;
    }

    public int getRetid() {
        return retid;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    /**
     * Same text as the "title2" key.
     */
    public String getShortTitle() {
        return shortTitle;
    }

    public long getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public String getSvipPrice() {
        return svipPrice;
    }

    public float getSvip_price() {
        return svip_price;
    }

    public String getTel() {
        return tel;
    }

    public ArrayList<ColorTxt> getTipCoupon() {
        return tipCoupon;
    }

    public String getTitlepic() {
        return titlepic;
    }

    /**
     * Null when the "titlepicList" key was absent or its inner parse block stopped before reaching
     * it.
     */
    public List<ImageDataList> getTitlepiclist() {
        return titlepiclist;
    }

    public int getVip_level() {
        return vip_level;
    }

    public float getVip_price() {
        return vip_price;
    }

    /**
     * Set only through setWine; neither parser fills it.
     */
    public Wine getWine() {
        return wine;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public void setAppraiseList(ArrayList<Rate> appraiseList) {
        this.appraiseList = appraiseList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBuyerFee(String buyerFee) {
        this.buyerFee = buyerFee;
    }

    public void setCanGetCoupon(ArrayList<Card> canGetCoupon) {
        this.canGetCoupon = canGetCoupon;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public void setCfrom(String cfrom) {
        this.cfrom = cfrom;
    }

    public void setContent_whisky(String content_whisky) {
        this.content_whisky = content_whisky;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setGoBuy(GoBuy goBuy) {
        this.goBuy = goBuy;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setIsimg(int isimg) {
        this.isimg = isimg;
    }

    public void setIsontop(int isontop) {
        this.isontop = isontop;
    }

    public void setJoinList(ArrayList<Praise> joinList) {
        this.joinList = joinList;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setMeetingLocation(String meetingLocation) {
        this.meetingLocation = meetingLocation;
    }

    public void setMeetingNum(String meetingNum) {
        this.meetingNum = meetingNum;
    }

    public void setMeetingPrice(String meetingPrice) {
        this.meetingPrice = meetingPrice;
    }

    public void setMinusList(ArrayList<MinusItem> minusList) {
        this.minusList = minusList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOfferData(OfferData offerData) {
        this.offerData = offerData;
    }

    public void setOnly_me(int only_me) {
        this.only_me = only_me;
    }

    public void setOnly_svip(int only_svip) {
        this.only_svip = only_svip;
    }

    public void setOvertime(long overtime) {
        this.overtime = overtime;
    }

    public void setParticipate_num(int participate_num) {
        this.participate_num = participate_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The parsers pass a long here, which widens to float.
     */
    public void setPriceAverage(float priceAverage) {
        this.priceAverage = priceAverage;
    }

    public void setRetBrief(RetBrief retBrief) {
        this.retBrief = retBrief;
    }

    public void setRetid(int retid) {
        this.retid = retid;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSvipPrice(String svipPrice) {
        this.svipPrice = svipPrice;
    }

    public void setSvip_price(float svip_price) {
        this.svip_price = svip_price;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTipCoupon(ArrayList<ColorTxt> tipCoupon) {
        this.tipCoupon = tipCoupon;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public void setTitlepiclist(List<ImageDataList> titlepiclist) {
        this.titlepiclist = titlepiclist;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setVip_price(float vip_price) {
        this.vip_price = vip_price;
    }

    public void setWine(Wine wine) {
        this.wine = wine;
    }

    public GroupBean getGroupConf() {
        return groupConf;
    }

    public void setGroupConf(GroupBean groupConf) {
        this.groupConf = groupConf;
    }

    public List<GroupBean> getCurGroup() {
        return curGroup;
    }

    public void setCurGroup(List<GroupBean> curGroup) {
        this.curGroup = curGroup;
    }

    /**
     * Not filled by either parser; the "market_price" key goes to priceAverage instead.
     */
    public float getMarket_price() {
        return market_price;
    }

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public int getGetShareApi() {
        return getShareApi;
    }

    public void setGetShareApi(int getShareApi) {
        this.getShareApi = getShareApi;
    }

    public RemindData getRemindData() {
        return remindData;
    }

    public void setRemindData(RemindData remindData) {
        this.remindData = remindData;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ArrayList<Square.Banner> getHuandengList() {
        return huandengList;
    }

    public void setHuandengList(ArrayList<Square.Banner> huandengList) {
        this.huandengList = huandengList;
    }

    public EventsEnum getEventsEnum() {
        return eventsEnum;
    }

    public void setEventsEnum(EventsEnum eventsEnum) {
        this.eventsEnum = eventsEnum;
    }

    /**
     * Not set by the parsers; per-image sizes are kept in the ImageDataList entries.
     */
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

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    /**
     * Titles of the articles, in order, for a scrolling headline view.
     */
    public static List<String> getListArticle(List<Article> articles) {
        // A null list gives an empty list rather than null; a null element inside the list throws
        // when getTitle is called.
        List<String> titles = new ArrayList<>();
        if (articles != null) {
            for (Article article : articles) {
                titles.add(article.getTitle());
            }
        }
        return titles;
    }
}
