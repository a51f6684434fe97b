/*
 * Holds one agreement as the server sends it: an int id, a title and the content text. It is
 * Serializable, so a whole object can be put into an Intent or Bundle.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Agreement (treaty) text: title and HTML content.
 */
public class AgreeBean implements Serializable {

    private int id;
    private String title;
    private String content;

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

}
