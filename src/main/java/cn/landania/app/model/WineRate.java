/*
 * Models a personal wine review and builds it from a server JSON object. getWineRateFromJSONObject
 * runs Gson first and then fills the parts Gson cannot map by name: the praise list, the poster
 * profile, the image list with a parallel URL list, share data, and six sub-scores read from
 * differently named keys. The list, user and share data go through setters inherited from
 * BaseObject.
 */
package cn.landania.app.model;

import cn.landania.app.ui.utils.CommonUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人酒评
 */
public class WineRate extends BaseObject implements Serializable {

    public static final String WineRate = "WineRate";

    private static final long serialVersionUID = 1854748571312536912L;
    /**
     * The six score fields are filled at the end of the factory from keys such as balance_score
     * and colligate_score, not by Gson's name matching.
     */
    private int scoreBalance;
    private int scoreMix;
    private int scoreMore;
    private int scoreSmell;
    private int scoreTaste;
    private int scoreTotal;
    private String wineTitle;
    private String wineTitle2;
    private int wine_id;

    /**
     * Any exception during parsing is passed to CommonUtils.ignore and swallowed. The caller gets
     * null if Gson itself failed, or a partly filled object if a later step threw, and every step
     * after the failing one is skipped.
     */
    public static final WineRate getWineRateFromJSONObject(Gson gson, JSONObject object) {
        WineRate wineRate = null;
        try {
            wineRate = gson.fromJson(object.toString(), WineRate.class);
            //点赞列表
            JSONArray jsonArray = object.optJSONArray("praiselist");
            if (jsonArray != null && jsonArray.length() > 0) {
                List<Praise> list = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    Praise praise = new Praise();
                    // Each praise entry must carry a userData object. If it is missing,
                    // optJSONObject returns null and the chained call throws NullPointerException.
                    // The catch below then ends parsing, leaving the remaining praises, user,
                    // images, share data and scores unset.
                    praise.setUid(jsonArray.getJSONObject(j).optJSONObject("userData")
                            .optInt("id"));
                    praise.setNickname(jsonArray.getJSONObject(j).optJSONObject("userData")
                            .optString("nickname"));
                    praise.setAvatar(jsonArray.getJSONObject(j).optJSONObject("userData")
                            .optString("avatar"));
                    // posttime is stored as text, even when the JSON value is a number.
                    praise.setPosttime(jsonArray.getJSONObject(j).optString("posttime"));
                    list.add(praise);
                }
                wineRate.setPraiselist(list);
            }

            //发帖人信息
            wineRate.setUserData(Relation.getUserFromJSONObject(gson, object.optJSONObject(
                    "userData")));

            //处理图片
            if (object.has("imgdatalist")) {
                // has() only checks that the key exists. If its value is not an array,
                // optJSONArray returns null and the length call throws, which the catch absorbs.
                // Both lists are filled in step, so index i in imglist is the file path of image i
                // in imgdatalist.
                JSONArray imgArr = object.optJSONArray("imgdatalist");
                List<ImageDataList> list_pic = new ArrayList<ImageDataList>();
                List<String> list_pic_url = new ArrayList<String>();
                for (int i = 0; i < imgArr.length(); i++) {
                    ImageDataList pic = new ImageDataList();
                    pic.setFilepath(imgArr.getJSONObject(i)
                            .optString("filepath"));
                    pic.setImgwidth(imgArr.getJSONObject(i)
                            .optInt("imgwidth"));
                    pic.setImgheight(imgArr.getJSONObject(i)
                            .optInt("imgheight"));
                    list_pic.add(pic);
                    list_pic_url.add(pic.getFilepath());
                }
                wineRate.setImgdatalist(list_pic);
                wineRate.setImglist(list_pic_url);
            }

            JSONObject shareDateObj = object.optJSONObject("shareData");
            if (shareDateObj != null) {
                ShareData shareData = ShareData.getShareDataFromJSONObject(gson, shareDateObj);
                wineRate.setShareData(shareData);
            }
            // The keys map as follows: balance_score to scoreBalance, complex_score to scoreMix,
            // aftertaste_score to scoreMore, bouquet_score to scoreSmell, feel_score to
            // scoreTaste, and colligate_score to scoreTotal. A missing key gives 0.
            wineRate.setScoreBalance(object.optInt("balance_score"));
            wineRate.setScoreMix(object.optInt("complex_score"));
            wineRate.setScoreMore(object.optInt("aftertaste_score"));
            wineRate.setScoreSmell(object.optInt("bouquet_score"));
            wineRate.setScoreTaste(object.optInt("feel_score"));
            wineRate.setScoreTotal(object.optInt("colligate_score"));
        } catch (Exception e) {
            CommonUtils.ignore("parse wineRate error:" + e.getMessage());
        }
        return wineRate;
    }

    public int getScoreBalance() {
        return scoreBalance;
    }

    public int getScoreMix() {
        return scoreMix;
    }

    public int getScoreMore() {
        return scoreMore;
    }

    public int getScoreSmell() {
        return scoreSmell;
    }

    public int getScoreTaste() {
        return scoreTaste;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public String getWineTitle() {
        return wineTitle;
    }

    public String getWineTitle2() {
        return wineTitle2;
    }

    public int getWine_id() {
        return wine_id;
    }

    public void setScoreBalance(int scoreBalance) {
        this.scoreBalance = scoreBalance;
    }

    public void setScoreMix(int scoreMix) {
        this.scoreMix = scoreMix;
    }

    public void setScoreMore(int scoreMore) {
        this.scoreMore = scoreMore;
    }

    public void setScoreSmell(int scoreSmell) {
        this.scoreSmell = scoreSmell;
    }

    public void setScoreTaste(int scoreTaste) {
        this.scoreTaste = scoreTaste;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setWineTitle(String wineTitle) {
        this.wineTitle = wineTitle;
    }

    public void setWineTitle2(String wineTitle2) {
        this.wineTitle2 = wineTitle2;
    }

    public void setWine_id(int wine_id) {
        this.wine_id = wine_id;
    }

}
