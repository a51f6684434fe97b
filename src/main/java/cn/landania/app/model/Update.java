/*
 * Update information parsed by fastjson: each public field is bound by JSONField to the JSON key
 * of the same spelling, and the getters and setters expose it.
 */
package cn.landania.app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Update implements Serializable {

    public int getIsForece() {
        return isForece;
    }

    public void setIsForece(int isForece) {
        this.isForece = isForece;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }

    public void setUpdatecontent(String updatecontent) {
        this.updatecontent = updatecontent;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The key is matched by the annotation string as spelled, so editing that string, not the
     * field name, is what breaks parsing.
     */
    @JSONField(name = "isForece")
    public int isForece;


    @JSONField(name = "updatecontent")
    public String updatecontent;


    @JSONField(name = "updateurl")
    public String updateurl;

    @JSONField(name = "versionCode")
    public int versionCode;

    @JSONField(name = "versionName")
    public String versionName;

    /** Page where the apk can also be fetched in a browser. */
    @JSONField(name = "linkurl")
    public String linkurl;

    /**
     * There is no setter; fastjson can fill the public field directly.
     */
    public String getLinkurl() {
        return linkurl;
    }

}
