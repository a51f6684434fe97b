/*
 * Square itself has no fields or methods and only groups the nested Banner, which Gson fills from
 * server JSON key by key.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * Holder of the banner items shown in picture carousels.
 */
public class Square implements Serializable {


    /**
     * Carousel item: picture or video and what a tap opens (exectype/execcmd/contype).
     */
    public static class Banner implements Serializable {

        /**
         * Each field reads the JSON key spelled exactly like it, all lower case here: execcmd and
         * exectype, unlike exeCmd and exeType in ShareData, so the two classes do not read the
         * same action keys.
         */
        private String title;
        private String picurl;
        private String videourl;
        private String execcmd;
        private String exectype;
        private String contype;
        /**
         * Kept as a String, not a ShareData; a JSON object under this key makes Gson throw,
         * because it expects a string here.
         */
        private String htmlShareData;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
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

        public String getContype() {
            return contype;
        }

        public void setContype(String contype) {
            this.contype = contype;
        }

        public String getHtmlShareData() {
            return htmlShareData;
        }

        public void setHtmlShareData(String htmlShareData) {
            this.htmlShareData = htmlShareData;
        }
    }
}
