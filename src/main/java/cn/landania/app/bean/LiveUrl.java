/*
 * Holds address strings for one live feed, one each in urlFlv, urlM3u8, urlUdp and urlRtmp plus a
 * general url, and returns each as stored; nothing here chooses between them or checks their
 * format, so the reader picks one and must handle null for any that was not set.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class LiveUrl implements Serializable {
    String urlFlv;
    String urlM3u8;
    String urlUdp;
    String urlRtmp;
    String url;

    public String getUrl() {
        return url;
    }

    public String getUrlFlv() {
        return urlFlv;
    }

    public String getUrlM3u8() {
        return urlM3u8;
    }

    public String getUrlRtmp() {
        return urlRtmp;
    }

    public String getUrlUdp() {
        return urlUdp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlFlv(String urlFlv) {
        this.urlFlv = urlFlv;
    }

    public void setUrlM3u8(String urlM3u8) {
        this.urlM3u8 = urlM3u8;
    }

    public void setUrlRtmp(String urlRtmp) {
        this.urlRtmp = urlRtmp;
    }

    public void setUrlUdp(String urlUdp) {
        this.urlUdp = urlUdp;
    }

    /**
     * Prints all five fields; unset ones show inside the quotes as the text null.
     */
    @Override
    public String toString() {
        return "LiveUrl{" +
                "urlFlv='" + urlFlv + '\'' +
                ", urlM3u8='" + urlM3u8 + '\'' +
                ", urlUdp='" + urlUdp + '\'' +
                ", urlRtmp='" + urlRtmp + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
