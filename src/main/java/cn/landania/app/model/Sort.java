package cn.landania.app.model;

import java.io.Serializable;

/**
 * Tag-name option (topic name) offered when adding a tag to a post.
 */
public class Sort implements Serializable {

    /**
     * name is null until set, and no other data is kept for an option.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
