/*
 * Describes one picture or video entry with a remote url, a local path, a minDir path, video frame
 * paths and the flags current, isAdd, isVideo and isUploadError. getNoEmptyPic filters a list down
 * to the entries that have a non-empty minDir, and toString prints every field.
 */
package cn.landania.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TagPic implements Serializable {
    private static final long serialVersionUID = -864701271825792512L;

    /**
     * Key names for the url, localDir and current values.
     */
    public static final String URL = "url";
    public static final String LOCALDIR = "localDir";
    public static final String CURRENT = "current";

    private String url;
    private String localDir;
    private String minDir;

    private String videoLocalPic;//视频的本地第一帧
    private String videoPic;

    /**
     * current and isAdd are boxed Booleans that start at false; their setters accept null, so
     * callers unboxing getCurrent or getIsAdd must expect null if one was set.
     */
    private Boolean current = false;
    private Boolean isAdd = false;
    private boolean isVideo = false;
    private boolean isUploadError = false;

    /**
     * Returns a new list, which is empty for null or empty input, holding the same TagPic objects
     * in their original order. Null entries and entries whose minDir is null or "" are dropped;
     * for example, [a with minDir "m", null, b with minDir ""] gives [a].
     */
    public static List<TagPic> getNoEmptyPic(List<TagPic> dataImg) {
        List<TagPic> picUrl = new ArrayList<>();
        if (dataImg == null || dataImg.size() == 0) {
            return picUrl;
        }

        for(TagPic tagPic:dataImg){
            if(tagPic!=null){
                if(tagPic.getMinDir()!=null && !tagPic.getMinDir().isEmpty()){
                    picUrl.add(tagPic);
                }
            }
        }

        return picUrl;
    }

    /**
     * Only localDir is set; url and minDir stay null.
     */
    public TagPic(String localDir) {
        this.localDir = localDir;
    }

    /**
     * No-argument constructor, used by parsing code such as Refund.getActionImgFromJSONObject.
     */
    public TagPic() {
    }

    /**
     * Sets both paths; this is the constructor whose result passes getNoEmptyPic when minDir is
     * non-empty.
     */
    public TagPic(String localDir, String minDir) {
        this.localDir = localDir;
        this.minDir = minDir;
    }

    public Boolean getCurrent() {
        return current;
    }

    public Boolean getIsAdd() {
        return isAdd;
    }

    public String getLocalDir() {
        return localDir;
    }

    public String getMinDir() {
        return minDir;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoLocalPic() {
        return videoLocalPic;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public boolean isUploadError() {
        return isUploadError;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setCurrent(Boolean current) {
        this.current = current;
    }

    public void setIsAdd(Boolean add) {
        isAdd = add;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setMinDir(String minDir) {
        this.minDir = minDir;
    }

    public void setUploadError(boolean uploadError) {
        isUploadError = uploadError;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoLocalPic(String videoLocalPic) {
        this.videoLocalPic = videoLocalPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    /**
     * Prints every field, with null values appearing as "null".
     */
    @Override
    public String toString() {
        return "TagPic{" +
                "url='" + url + '\'' +
                ", localDir='" + localDir + '\'' +
                ", minDir='" + minDir + '\'' +
                ", videoLocalPic='" + videoLocalPic + '\'' +
                ", videoPic='" + videoPic + '\'' +
                ", current=" + current +
                ", isAdd=" + isAdd +
                ", isVideo=" + isVideo +
                ", isUploadError=" + isUploadError +
                '}';
    }
}
