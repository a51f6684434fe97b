/*
 * Topic model parsed from server JSON with Gson. A helper turns a JSON array into topics, another
 * drops nulls from a list, and the nested shareData object is always reparsed by ShareData's own
 * parser.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topic implements Serializable {

    public static final String TOPIC = "topic";

    /**
     * Counters and flags taken from the JSON by matching field name; keys that are absent leave
     * them at 0.
     */
    int id, iscommend, ishot, all_num, news_num, hits, content_num, hotnum;
    String tagname, prize_note, litpic;
    String description;

    /**
     * Set by getTopicFromJSONObject from the shareData key, replacing whatever Gson filled in.
     */
    private ShareData shareData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIscommend() {
        return iscommend;
    }

    public void setIscommend(int iscommend) {
        this.iscommend = iscommend;
    }

    public int getIshot() {
        return ishot;
    }

    public void setIshot(int ishot) {
        this.ishot = ishot;
    }

    public int getAll_num() {
        return all_num;
    }

    public void setAll_num(int all_num) {
        this.all_num = all_num;
    }

    public int getNews_num() {
        return news_num;
    }

    public void setNews_num(int news_num) {
        this.news_num = news_num;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getContent_num() {
        return content_num;
    }

    public void setContent_num(int content_num) {
        this.content_num = content_num;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getPrize_note() {
        return prize_note;
    }

    public void setPrize_note(String prize_note) {
        this.prize_note = prize_note;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHotnum() {
        return hotnum;
    }

    public void setHotnum(int hotnum) {
        this.hotnum = hotnum;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    /**
     * Gson maps the plain fields first, then shareData is reparsed when the key holds an object;
     * if the key is missing or not an object, the Gson value is kept.
     */
    public static final Topic getTopicFromJSONObject(Gson gson, JSONObject jo) {
        Topic entity = gson.fromJson(jo.toString(), Topic.class);
        JSONObject shareDataJSONObject = jo.optJSONObject("shareData");
        if (null != shareDataJSONObject) {
            entity.setShareData(ShareData.getShareDataFromJSONObject(gson, shareDataJSONObject));
        }
        return entity;
    }

    /**
     * The topics of the list that are present, in order.
     */
    public static final List<Topic> getTopics(List<Topic> topics) {
        // Always a new list, so a null input yields an empty list rather than null.
        List<Topic> list = new ArrayList<>();
        if (topics != null) {
            for (Topic topic : topics) {
                if (topic != null) {
                    list.add(topic);
                }
            }
        }
        return list;
    }

    /**
     * ja must not be null. Every element is parsed on its own with one shared Gson, and one that
     * is not an object or fails to parse is skipped; an array of three with one bad entry gives a
     * list of two.
     */
    public static final ArrayList<Topic> getTopicListFromJSONArray(JSONArray ja) {

        ArrayList<Topic> list = new ArrayList<>();

        Gson gson = new Gson();

        for (int i = 0; i < ja.length(); i++) {
            try {

                list.add(getTopicFromJSONObject(gson, ja.getJSONObject(i)));

            } catch (Exception e) {
            }
        }

        return list;
    }
}
