/*
 * Carries one user's anniversary data, such as avatar, nickname, level, day and year counts,
 * growth value, a share image and ShareData, as plain fields with matching getters and setters and
 * no logic of its own.
 */
package cn.landania.app.bean;

import cn.landania.app.model.ShareData;

import java.io.Serializable;

public class AnniversaryBean implements Serializable {
    /**
     * Only id is numeric; days, years, vip_level, growth_value and regDay are kept as strings, so
     * callers must parse them before doing arithmetic.
     */
    int id;
    String avatar;
    String vip_level;
    String days;
    String nickname;
    String years;
    String shareImg;
    /**
     * Java serialization of this bean writes shareData too, so a non-null ShareData that is not
     * Serializable makes writeObject throw NotSerializableException.
     */
    ShareData shareData;
    String regDay;
    String growth_value;

    public String getAvatar() {
        return avatar;
    }

    public String getDays() {
        return days;
    }

    public String getGrowth_value() {
        return growth_value;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRegDay() {
        return regDay;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getVip_level() {
        return vip_level;
    }

    public String getYears() {
        return years;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setGrowth_value(String growth_value) {
        this.growth_value = growth_value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRegDay(String regDay) {
        this.regDay = regDay;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
