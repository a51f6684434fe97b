/*
 * A video model that doubles as a locally stored draft. Its static methods read, save and delete
 * drafts through xUtils DbUtils, build preview or draft objects from an album Photo, and parse a
 * server video with Gson. updateVideo stamps the time that findAllVideo sorts on.
 */
package cn.landania.app.model;

import android.content.Context;

import cn.landania.app.ui.utils.LogUtils;
import cn.landania.app.ui.utils.StringUtils;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Video implements Serializable {

    /**
     * Fixed so serialized instances stay readable when the class changes.
     */
    private static final long serialVersionUID = -1642731087896803849L;

    /**
     * Media fields: the only ones copied into a preview.
     */
    String filepath;
    int height, width;
    String litpic;

    /**
     * Draft fields: a draft is kept in the local database (id) with what the user has typed, the
     * topic, the place and the length in seconds; updateTime is when it was last saved (seconds).
     */
    int id;
    String title;
    String content;
    String tagname;
    String gpsAddr;
    String gpsLat;
    String gpsLng;
    String gpsType;
    long sec;
    long updateTime;

    /**
     * Saved drafts, newest first; an empty list when none can be read.
     */
    public static List<Video> findAllVideo(Context context) {
        try {
            // Opens DbUtils on every call; a null result, like a DbException, ends in an empty
            // list.
            List<Video> list = DbUtils.create(context).findAll(Selector.from(Video.class).orderBy("updateTime", true));
            if (list != null) {
                return list;
            }
        } catch (DbException e) {
            LogUtils.e("Video", "findAllVideo " + e.toString());
        }
        return new ArrayList<>();
    }

    /**
     * Saves the draft (new or changed) with the current time.
     */
    public static void updateVideo(Context context, Video video) {
        try {
            // Milliseconds divided into whole seconds, for example 1,700,000,000,500 ms becomes
            // 1,700,000,000.
            video.setUpdateTime(System.currentTimeMillis() / 1000);
            DbUtils.create(context).saveOrUpdate(video);
        } catch (DbException e) {
            LogUtils.e("Video", "updateVideo " + e.toString());
        }
    }

    /**
     * Errors are only logged, so the caller cannot tell whether the row was removed.
     */
    public static void delVideo(Context context, Video video) {
        try {
            DbUtils.create(context).delete(video);
        } catch (DbException e) {
            LogUtils.e("Video", "delVideo " + e.toString());
        }
    }

    /**
     * What the preview plays: the file, its cover and its length.
     */
    public static Video getVideoToPreview(Video video) {
        // Copies only the media fields, so the draft fields stay at their defaults and the preview
        // has id 0.
        Video preview = new Video();
        preview.setFilepath(video.getFilepath());
        preview.setLitpic(video.getLitpic());
        preview.setWidth(video.getWidth());
        preview.setHeight(video.getHeight());
        preview.setSec(video.getSec());
        return preview;
    }

    /**
     * A video picked in the album, for the preview.
     */
    public static Video getPhotoToPreview(Photo photo) {
        Video video = new Video();
        video.setFilepath(photo.path);
        // Integer division truncates, for example 12,999 ms becomes 12 s.
        video.setSec(photo.duration / 1000);
        return video;
    }

    /**
     * A video picked in the album as a new draft to release.
     */
    public static Video getPhototoVideo(Photo photo) {
        Video video = getPhotoToPreview(photo);
        // Empty strings rather than null give a new draft blank text fields.
        video.setTitle("");
        video.setContent("");
        return video;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getGpsAddr() {
        return gpsAddr;
    }

    public void setGpsAddr(String gpsAddr) {
        this.gpsAddr = gpsAddr;
    }

    public String getGpsLat() {
        return gpsLat;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public String getGpsLng() {
        return gpsLng;
    }

    public void setGpsLng(String gpsLng) {
        this.gpsLng = gpsLng;
    }

    public String getGpsType() {
        return gpsType;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public long getSec() {
        return sec;
    }

    public void setSec(long sec) {
        this.sec = sec;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Callers must check for null, since any parsed video with an empty or missing file path comes
     * back as null.
     */
    public static final Video getVideoFromJSONObject(Gson gson, JSONObject jo) {

        Video entity = gson.fromJson(jo.toString(), Video.class);

        // A video without a file path is treated as absent
        if (null != entity && StringUtils.isEmpty(entity.getFilepath())) {
            return null;
        }

        return entity;
    }
}
