/*
 * Holds one action button's action code, its title and two colour strings. Nothing here checks or
 * converts the colours, so whoever draws the button parses them.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Action button offered on a lot or order: action code, label and colours (hex without #).
 */
public class NextDo implements Serializable {

    private String action;
    private String title;
    private String bgColor;
    private String color;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

}
