package cn.landania.app.model;

import java.io.Serializable;

/**
 * File to upload with a post: its local path.
 */
public class PublishUploadFile implements Serializable {

    /**
     * This is the only data kept. It is null until setFilepath is called.
     */
    private String filepath;

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

}
