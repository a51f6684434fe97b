/*
 * Carries the fields that one account request sends. It offers a no-argument constructor and a
 * shorter constructor that sets only mobile and code. The caller decides which fields a given
 * request fills, and any field left unset stays null. Because the class implements Serializable
 * with no transient fields, every field, passwords and tokens included, goes into any serialised
 * form.
 */
package cn.landania.app.model;

import java.io.Serializable;

/**
 * What a sign-in, sign-up, binding or password request sends: account, codes, passwords, device and third-party login data.
 */
public class LoginObject implements Serializable {

    private String mobile;
    /**
     * Set together with mobile by the two-argument constructor.
     */
    private String code;
    private String nickname;
    private String loginname;
    private String password;
    /**
     * A second password field; nothing here compares it with password.
     */
    private String password2;
    private String avatar;
    /**
     * The three device strings are stored as given, with no format check.
     */
    private String devicetoken;
    private String devicetag;
    private String deviceos;
    /**
     * The third_ fields are plain strings that stay null unless set. They are not checked against
     * one another.
     */
    private String third_type;
    private String third_openid;
    private String third_access_token;
    private String third_tsecret;
    /**
     * Set only through its setter; neither constructor touches it.
     */
    private String oneToken;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDevicetoken() {
        return devicetoken;
    }

    public void setDevicetoken(String devicetoken) {
        this.devicetoken = devicetoken;
    }

    public String getDevicetag() {
        return devicetag;
    }

    public void setDevicetag(String devicetag) {
        this.devicetag = devicetag;
    }

    public String getDeviceos() {
        return deviceos;
    }

    public void setDeviceos(String deviceos) {
        this.deviceos = deviceos;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getThird_openid() {
        return third_openid;
    }

    public void setThird_openid(String third_openid) {
        this.third_openid = third_openid;
    }

    public String getThird_access_token() {
        return third_access_token;
    }

    public void setThird_access_token(String third_access_token) {
        this.third_access_token = third_access_token;
    }

    public String getThird_tsecret() {
        return third_tsecret;
    }

    public void setThird_tsecret(String third_tsecret) {
        this.third_tsecret = third_tsecret;
    }

    public String getOneToken() {
        return oneToken;
    }

    public void setOneToken(String oneToken) {
        this.oneToken = oneToken;
    }

    /**
     * Leaves every field null, so callers fill what the request needs through the setters.
     */
    public LoginObject() {
    }

    /**
     * Sets only mobile and code; all other fields stay null.
     */
    public LoginObject(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
