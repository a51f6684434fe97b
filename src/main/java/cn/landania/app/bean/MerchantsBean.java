/*
 * Holds a User, a set of int flags and counters, two text fields, a float, three nested bean
 * objects and a list of Tip entries. It has plain getters and setters and no logic tying the
 * values together. Tip pairs an aType string with its own sendTips text, while the outer sendTips
 * is a separate single value. Nothing validates or defaults any field, so object fields and the
 * list stay null and numbers stay zero until set.
 */
package cn.landania.app.bean;

import cn.landania.app.model.User;

import java.util.List;

public class MerchantsBean {

    private User myUserInfo;
    private int timeLimit;
    /**
     * sendNeedPhone, sendNeedWeixin and sendNeedRealname are ints, not booleans, so code reading
     * them decides which values count as set. Nothing here restricts their range.
     */
    private int sendNeedPhone;
    private int sendMinLevel;
    private int sendNeedWeixin;
    /**
     * canSendNum and surplusSendNum are stored independently, and nothing here keeps one within
     * the other.
     */
    private int canSendNum;
    private int surplusSendNum;
    private int canAdd;
    private String sendRule;
    private int auth_realname;
    private int sendNeedRealname;
    private TreatiesBean treatiesData;
    private Fadada fadada;
    private float sendNeedDeposit;
    /**
     * Separate from Tip.sendTips: this single top-level text is not changed by any entry in
     * aTypeList.
     */
    private String sendTips;
    private AgreeBean agreeDialog;
    /**
     * Null until setaTypeList is called. Entries are not de-duplicated by aType, so a lookup by
     * aType must decide which match wins.
     */
    private List<Tip> aTypeList;

    /**
     * Posting tip per kind of goods (aType).
     */
    public static class Tip {
        private String aType;
        private String sendTips;

        public String getaType() {
            return aType;
        }

        public void setaType(String aType) {
            this.aType = aType;
        }

        public String getSendTips() {
            return sendTips;
        }

        public void setSendTips(String sendTips) {
            this.sendTips = sendTips;
        }
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<Tip> getaTypeList() {
        return aTypeList;
    }

    public void setaTypeList(List<Tip> aTypeList) {
        this.aTypeList = aTypeList;
    }

    public AgreeBean getAgreeDialog() {
        return agreeDialog;
    }

    public void setAgreeDialog(AgreeBean agreeDialog) {
        this.agreeDialog = agreeDialog;
    }

    public String getSendTips() {
        return sendTips;
    }

    public void setSendTips(String sendTips) {
        this.sendTips = sendTips;
    }

    public User getMyUserInfo() {
        return myUserInfo;
    }

    public void setMyUserInfo(User myUserInfo) {
        this.myUserInfo = myUserInfo;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getSendNeedPhone() {
        return sendNeedPhone;
    }

    public void setSendNeedPhone(int sendNeedPhone) {
        this.sendNeedPhone = sendNeedPhone;
    }

    public int getSendMinLevel() {
        return sendMinLevel;
    }

    public void setSendMinLevel(int sendMinLevel) {
        this.sendMinLevel = sendMinLevel;
    }

    public int getSendNeedWeixin() {
        return sendNeedWeixin;
    }

    public void setSendNeedWeixin(int sendNeedWeixin) {
        this.sendNeedWeixin = sendNeedWeixin;
    }

    public int getCanSendNum() {
        return canSendNum;
    }

    public void setCanSendNum(int canSendNum) {
        this.canSendNum = canSendNum;
    }

    public int getSurplusSendNum() {
        return surplusSendNum;
    }

    public void setSurplusSendNum(int surplusSendNum) {
        this.surplusSendNum = surplusSendNum;
    }

    public int getCanAdd() {
        return canAdd;
    }

    public void setCanAdd(int canAdd) {
        this.canAdd = canAdd;
    }

    public String getSendRule() {
        return sendRule;
    }

    public void setSendRule(String sendRule) {
        this.sendRule = sendRule;
    }

    public int getAuth_realname() {
        return auth_realname;
    }

    public void setAuth_realname(int auth_realname) {
        this.auth_realname = auth_realname;
    }

    public int getSendNeedRealname() {
        return sendNeedRealname;
    }

    public void setSendNeedRealname(int sendNeedRealname) {
        this.sendNeedRealname = sendNeedRealname;
    }

    public TreatiesBean getTreatiesData() {
        return treatiesData;
    }

    public void setTreatiesData(TreatiesBean treatiesData) {
        this.treatiesData = treatiesData;
    }

    public Fadada getFadada() {
        return fadada;
    }

    public void setFadada(Fadada fadada) {
        this.fadada = fadada;
    }

    public float getSendNeedDeposit() {
        return sendNeedDeposit;
    }

    public void setSendNeedDeposit(float sendNeedDeposit) {
        this.sendNeedDeposit = sendNeedDeposit;
    }

    /**
     * Prints fields from myUserInfo through sendNeedDeposit; agreeDialog and aTypeList do not
     * appear in its output, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "MerchantsBean{" +
                "myUserInfo=" + myUserInfo +
                ", timeLimit=" + timeLimit +
                ", sendNeedPhone=" + sendNeedPhone +
                ", sendMinLevel=" + sendMinLevel +
                ", sendNeedWeixin=" + sendNeedWeixin +
                ", canSendNum=" + canSendNum +
                ", surplusSendNum=" + surplusSendNum +
                ", canAdd=" + canAdd +
                ", sendRule='" + sendRule + '\'' +
                ", auth_realname=" + auth_realname +
                ", sendNeedRealname=" + sendNeedRealname +
                ", treatiesData=" + treatiesData +
                ", sendTips='" + sendTips + '\'' +
                ", fadada=" + fadada +
                ", sendNeedDeposit=" + sendNeedDeposit +
                '}';
    }
}
