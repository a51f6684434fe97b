/*
 * Holds an image URL, a related target and a second value, all read from one JSON object by
 * getStartImgFromJSONObject.
 */
package cn.landania.app.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class StartImg implements Serializable {

    private static final long serialVersionUID = 5586348475818788257L;

    private String imgUrl;

    private NotifyMsg.Relate relate;

    /**
     * Kept as the String read from JSON, with no numeric parsing.
     */
    private String second;

    /**
     * The Relate is read from the same top-level object, not from a nested key, and outside the
     * try, so its exceptions propagate. imgUrl and second use optString, which gives an empty
     * string instead of failing when a key is missing. If a step inside the try throws, null is
     * returned rather than a partly filled object.
     */
    public static final StartImg getStartImgFromJSONObject(Gson gson, JSONObject jsonObject) {
        StartImg startImg = new StartImg();
        NotifyMsg.Relate relate = NotifyMsg.Relate.getRelateFromJSONObject(gson, jsonObject);
        try{
            if (relate!=null){
                startImg.setRelate(relate);
            }
            startImg.setImgUrl(jsonObject.optString("imgUrl"));
            startImg.setSecond(jsonObject.optString("second"));
        }catch (Exception e){
            startImg=null;
        }
        return startImg;

    }

    public String getImgUrl() {
        return imgUrl;
    }

    public NotifyMsg.Relate getRelate() {
        return relate;
    }

    public String getSecond() {
        return second;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setRelate(NotifyMsg.Relate relate) {
        this.relate = relate;
    }

    public void setSecond(String second) {
        this.second = second;
    }

}
