/*
 * Holds contract-signing data: an authentication link with an int mustAuth value, a signing link,
 * a message, and view and download links for the signed contract. The accessors pass values
 * through unchanged, and toString builds one line for logging.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class Fadada implements Serializable {
    String authUrl;
    /**
     * An int that defaults to 0 when never set; this class gives its values no meaning and does
     * not check them.
     */
    int mustAuth;
    String signUrl;
    String msg;
    /** The links of the signed contract: to view it and to download it. */
    String viewPdfUrl;
    String downloadUrl;

    public String getAuthUrl() {
        return authUrl;
    }

    public String getMsg() {
        return msg;
    }

    public int getMustAuth() {
        return mustAuth;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public String getViewPdfUrl() {
        return viewPdfUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setViewPdfUrl(String viewPdfUrl) {
        this.viewPdfUrl = viewPdfUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMustAuth(int mustAuth) {
        this.mustAuth = mustAuth;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    @Override
    public String toString() {
        // Strings are quoted and mustAuth is printed bare, so a null link appears as 'null'.
        return "Fadada{" +
                "authUrl='" + authUrl + '\'' +
                ", mustAuth=" + mustAuth +
                ", signUrl='" + signUrl + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
