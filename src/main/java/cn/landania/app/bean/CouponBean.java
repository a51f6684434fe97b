/*
 * Carries one prize's image, prizeType and action strings as parsed from the server, with plain
 * accessors and no logic.
 */
package cn.landania.app.bean;

import java.io.Serializable;

/**
 * Prize won in a lottery: image, prize type and the action it opens.
 */
public class CouponBean implements Serializable {

    private String image;
    private String prizeType;
    private String action;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(String prizeType) {
        this.prizeType = prizeType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Lists all three fields for logging; a null field prints as the word null.
        return "CouponBean{" +
                "image='" + image + '\'' +
                ", prizeType='" + prizeType + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
