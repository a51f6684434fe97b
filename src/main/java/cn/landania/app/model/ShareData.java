/*
 * Data holder for one share, filled by Gson from server JSON through getShareDataFromJSONObject or
 * as the lotteryShareData field of User. Each field takes the JSON key spelled like it, so the
 * camelCase exeType and exeCmd differ from the lower-case exectype and execcmd keys that
 * Square.Banner reads.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * What a share shows and opens: title, description, picture, link, share type and the mini-program QR code and page.
 */
public class ShareData implements Serializable {

    private String title;
    private String description;
    private String litpic;
    private String url;
    private String shareType;
    private String wxxcxQr;
    private String xcxPage;
    /**
     * exeType and exeCmd do not appear in toString below; read them through their getters when
     * tracing a share.
     */
    private String exeType;
    private String exeCmd;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getWxxcxQr() {
        return wxxcxQr;
    }

    public void setWxxcxQr(String wxxcxQr) {
        this.wxxcxQr = wxxcxQr;
    }

    public String getXcxPage() {
        return xcxPage;
    }

    public void setXcxPage(String xcxPage) {
        this.xcxPage = xcxPage;
    }

    public static ShareData getShareDataFromJSONObject(Gson gson, JSONObject jo) {
        // A null object yields null; otherwise the caller's Gson parses the object's text, and a
        // value of the wrong type throws out of this method.
        if (jo == null) {
            return null;
        }
        return gson.fromJson(jo.toString(), ShareData.class);
    }

    @Override
    public String toString() {
        // Prints seven of the nine fields, each wrapped in single quotes, so a null field shows as
        // 'null'.
        return "ShareData{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", litpic='" + litpic + '\'' +
                ", url='" + url + '\'' +
                ", shareType='" + shareType + '\'' +
                ", wxxcxQr='" + wxxcxQr + '\'' +
                ", xcxPage='" + xcxPage + '\'' +
                '}';
    }

    public String getExeType() {
        return exeType;
    }

    public void setExeType(String exeType) {
        this.exeType = exeType;
    }

    public String getExeCmd() {
        return exeCmd;
    }

    public void setExeCmd(String exeCmd) {
        this.exeCmd = exeCmd;
    }
}
