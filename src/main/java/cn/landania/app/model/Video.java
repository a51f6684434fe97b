package cn.landania.app.model;

import cn.landania.app.ui.utils.StringUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class Video implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized Video objects readable after field
     * changes that stay compatible.
     */
    private static final long serialVersionUID = -1642731087896803849L;

    String filepath;
    int height, width;
    String litpic;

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
     * Returns null in two cases: when Gson yields nothing, and when the file path is null or
     * empty. Callers must handle a null result.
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
