/*
 * Carries one user's profile and relation data as flat fields: text fields, many int counters and
 * flags, one float score and a nested reward object. Every getter and setter reads or writes a
 * single field directly with no checks, so unset ints read 0, the float reads 0.0 and references
 * read null. The class is Serializable, so a UserData whose rewardData is non-null can only be
 * serialized if that object's class is serializable too; otherwise Java serialization throws
 * NotSerializableException. toString dumps all fields in declaration order.
 */
package cn.landania.app.bean;

import java.io.Serializable;

public class UserData implements Serializable {

    /**
     * The three invite fields are plain strings, inviteTime included, so no date parsing or format
     * check happens in this class.
     */
    String inviteType;
	String inviteDo;
	String inviteTime;
    String auth_title;
	/**
	 * id and uid are separate fields with their own accessors, and setting one leaves the other
	 * unchanged.
	 */
	int id;
	String nickname;
	String avatar;
	/**
	 * The level fields are plain ints with no range limit here, so any value the setter gets is
	 * stored, negative ones included.
	 */
	int vip_level;
	int svip_level;
	int cws;
	/**
	 * The status counters and flags below are independent ints, and nothing here keeps any of them
	 * in step with another, such as isFocus with statusFocus.
	 */
	int statusSend;
	int statusSendMywine;
	int statusSendWines;
	int statusSendCritics;
	int auth_seller;
	int auth_expert;
	int auth_realname;
	int fddAuth;
	int appraise_num;
	/**
	 * appraise_score is the only float and appraise_num is an int, and this class never derives
	 * one from the other.
	 */
	float appraise_score;
	String signature;
	int uid;
	int isFocus;
	int statusFocus;
	int statusFans;
	int statusLikeds;
	int statusLikes;
	int statusFocusTopic;
	int isFans;
	/**
	 * rewardData is stored by reference and stays null until setRewardData is called.
	 */
	AuctionRewardBean rewardData;
	/**
	 * authAgent, like the auth_ fields above, is an int the setter stores unchanged, and nothing
	 * here ties it to them.
	 */
	int authAgent;

    public int getAppraise_num() {
        return appraise_num;
    }

    public float getAppraise_score() {
        return appraise_score;
    }

    public int getAuthAgent() {
        return authAgent;
    }

    public int getAuth_expert() {
        return auth_expert;
    }

    public int getAuth_realname() {
        return auth_realname;
    }

    public int getAuth_seller() {
        return auth_seller;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCws() {
        return cws;
    }

    public int getFddAuth() {
        return fddAuth;
    }

    /**
     * getId reads id only; uid is read through getUid, and this class never syncs the two.
     */
    public int getId() {
        return id;
    }

    public String getInviteDo() {
        return inviteDo;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getInviteType() {
        return inviteType;
    }

    public int getIsFans() {
        return isFans;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same reward object that was set, not a copy, so changes made through it show in
     * this UserData.
     */
    public AuctionRewardBean getRewardData() {
        return rewardData;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatusFans() {
        return statusFans;
    }

    public int getStatusFocus() {
        return statusFocus;
    }

    public int getStatusFocusTopic() {
        return statusFocusTopic;
    }

    public int getStatusLikeds() {
        return statusLikeds;
    }

    public int getStatusLikes() {
        return statusLikes;
    }

    public int getStatusSend() {
        return statusSend;
    }

    public int getStatusSendCritics() {
        return statusSendCritics;
    }

    public int getStatusSendMywine() {
        return statusSendMywine;
    }

    public int getStatusSendWines() {
        return statusSendWines;
    }

    public int getSvip_level() {
        return svip_level;
    }

    public int getUid() {
        return uid;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setAppraise_num(int appraise_num) {
        this.appraise_num = appraise_num;
    }

    /**
     * Stores the float as given, with no rounding or bounds check.
     */
    public void setAppraise_score(float appraise_score) {
        this.appraise_score = appraise_score;
    }

    public void setAuthAgent(int authAgent) {
        this.authAgent = authAgent;
    }

    public void setAuth_expert(int auth_expert) {
        this.auth_expert = auth_expert;
    }

    public void setAuth_realname(int auth_realname) {
        this.auth_realname = auth_realname;
    }

    public void setAuth_seller(int auth_seller) {
        this.auth_seller = auth_seller;
    }

    public void setAuth_title(String auth_title) {
        this.auth_title = auth_title;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCws(int cws) {
        this.cws = cws;
    }

    public void setFddAuth(int fddAuth) {
        this.fddAuth = fddAuth;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteDo(String inviteDo) {
        this.inviteDo = inviteDo;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRewardData(AuctionRewardBean rewardData) {
        this.rewardData = rewardData;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Stores the count as given and leaves isFans untouched.
     */
    public void setStatusFans(int statusFans) {
        this.statusFans = statusFans;
    }

    public void setStatusFocus(int statusFocus) {
        this.statusFocus = statusFocus;
    }

    public void setStatusFocusTopic(int statusFocusTopic) {
        this.statusFocusTopic = statusFocusTopic;
    }

    public void setStatusLikeds(int statusLikeds) {
        this.statusLikeds = statusLikeds;
    }

    public void setStatusLikes(int statusLikes) {
        this.statusLikes = statusLikes;
    }

    public void setStatusSend(int statusSend) {
        this.statusSend = statusSend;
    }

    public void setStatusSendCritics(int statusSendCritics) {
        this.statusSendCritics = statusSendCritics;
    }

    public void setStatusSendMywine(int statusSendMywine) {
        this.statusSendMywine = statusSendMywine;
    }

    public void setStatusSendWines(int statusSendWines) {
        this.statusSendWines = statusSendWines;
    }

    public void setSvip_level(int svip_level) {
        this.svip_level = svip_level;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The setters run no other logic, so setting vip_level has no effect on svip_level or any
     * other field.
     */
    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, not in the name order the accessors follow;
        // rewardData prints through its own toString, or as null when unset.
        return "UserData{" +
                "inviteType='" + inviteType + '\'' +
                ", inviteDo='" + inviteDo + '\'' +
                ", inviteTime='" + inviteTime + '\'' +
                ", auth_title='" + auth_title + '\'' +
                ", id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", vip_level=" + vip_level +
                ", svip_level=" + svip_level +
                ", cws=" + cws +
                ", statusSend=" + statusSend +
                ", statusSendMywine=" + statusSendMywine +
                ", statusSendWines=" + statusSendWines +
                ", statusSendCritics=" + statusSendCritics +
                ", auth_seller=" + auth_seller +
                ", auth_expert=" + auth_expert +
                ", auth_realname=" + auth_realname +
                ", fddAuth=" + fddAuth +
                ", appraise_num=" + appraise_num +
                ", appraise_score=" + appraise_score +
                ", signature='" + signature + '\'' +
                ", uid=" + uid +
                ", isFocus=" + isFocus +
                ", statusFocus=" + statusFocus +
                ", statusFans=" + statusFans +
                ", statusLikeds=" + statusLikeds +
                ", statusLikes=" + statusLikes +
                ", statusFocusTopic=" + statusFocusTopic +
                ", isFans=" + isFans +
                ", rewardData=" + rewardData +
                ", authAgent=" + authAgent +
                '}';
    }
}
