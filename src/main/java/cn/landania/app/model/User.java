/*
 * Data holder for a member's profile, filled by Gson in parseJson, which can also attach a login
 * token passed as a separate argument. Each JSON key must match a field's spelling exactly, so
 * snake_case keys like growth_value and camelCase keys like statusFocus both appear as written,
 * and keys with no matching field are ignored. The nested LevelData and ShareData are parsed in
 * the same pass from the keys levelData and lotteryShareData. Relation.valueOf copies a subset of
 * these fields into the lighter Relation used by list rows.
 */
package cn.landania.app.model;

import com.google.gson.Gson;
import java.io.Serializable;
import org.json.JSONObject;

/**
 * The signed-in user or a member's home page: profile, levels, badges, counters, bindings and login token.
 */
public class User implements Serializable {

    /**
     * Relation.valueOf copies this into Relation.uid, so list rows built from a User report it
     * through getUid.
     */
    private int id;
    private String username;
    private String nickname;
    private String avatar;
    private String signature;
    private String litpic;
    private String sex;
    private String location;
    private String phone;
    private String province;
    private int provinceid;
    private String city;
    private int cityid;
    /**
     * Filled either from a token key in the JSON or by parseJson from its token argument; it is
     * the only field parseJson touches after Gson.
     */
    private String token;
    private int tokenExpDay;
    private int vip_level;
    private int svip_level;
    private int growth_value;
    private int integral;
    /**
     * money, frozen_money and cash_deposit are floats with about seven significant digits: a
     * balance of 123456.78 is stored as 123456.78125.
     */
    private float money;
    private float frozen_money;
    private float cash_deposit;
    private int doMoney;
    /**
     * pay_pwd and password are int fields; Gson accepts a JSON number or a numeric string here,
     * but a non-numeric string throws, and parseJson then returns null for the whole user.
     */
    private int pay_pwd;
    private int password;
    private int auth_expert;
    private int auth_seller;
    private int auth_craft;
    private int auth_realname;
    private String auth_title;
    private int cws;
    private int isManager;
    private int userlock;
    private int cfgPushmsg;
    private int isFocus;
    private int statusSend;
    private int statusSendMywine;
    private int statusSendCritics;
    private int statusFocus;
    private int statusFans;
    private int statusCollect;
    private int statusCollectFlashbuy;
    private int statusCollectWines;
    private int statusCollectNews;
    /**
     * The three bind fields are ints read from keys bindQq, bindWeibo and bindWeixin; Gson leaves
     * 0 when a key is absent.
     */
    private int bindQq;
    private int bindWeibo;
    private int bindWeixin;
    /**
     * Null when the JSON has no levelData object, so callers must check it before reading name or
     * maxGrowth.
     */
    private LevelData levelData;
    /**
     * Parsed by the same Gson pass into a full ShareData, or null when absent.
     */
    private ShareData lotteryShareData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(int provinceid) {
        this.provinceid = provinceid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public String getToken() {
        return token;
    }

    /**
     * Gson sets fields directly and never calls this setter; only parseJson and other callers use
     * it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getTokenExpDay() {
        return tokenExpDay;
    }

    public void setTokenExpDay(int tokenExpDay) {
        this.tokenExpDay = tokenExpDay;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public int getSvip_level() {
        return svip_level;
    }

    public void setSvip_level(int svip_level) {
        this.svip_level = svip_level;
    }

    public int getGrowth_value() {
        return growth_value;
    }

    public void setGrowth_value(int growth_value) {
        this.growth_value = growth_value;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public float getFrozen_money() {
        return frozen_money;
    }

    public void setFrozen_money(float frozen_money) {
        this.frozen_money = frozen_money;
    }

    public float getCash_deposit() {
        return cash_deposit;
    }

    public void setCash_deposit(float cash_deposit) {
        this.cash_deposit = cash_deposit;
    }

    public int getDoMoney() {
        return doMoney;
    }

    public void setDoMoney(int doMoney) {
        this.doMoney = doMoney;
    }

    public int getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(int pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public int getAuth_expert() {
        return auth_expert;
    }

    public void setAuth_expert(int auth_expert) {
        this.auth_expert = auth_expert;
    }

    public int getAuth_seller() {
        return auth_seller;
    }

    public void setAuth_seller(int auth_seller) {
        this.auth_seller = auth_seller;
    }

    public int getAuth_craft() {
        return auth_craft;
    }

    public void setAuth_craft(int auth_craft) {
        this.auth_craft = auth_craft;
    }

    public int getAuth_realname() {
        return auth_realname;
    }

    public void setAuth_realname(int auth_realname) {
        this.auth_realname = auth_realname;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public void setAuth_title(String auth_title) {
        this.auth_title = auth_title;
    }

    public int getCws() {
        return cws;
    }

    public void setCws(int cws) {
        this.cws = cws;
    }

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public int getUserlock() {
        return userlock;
    }

    public void setUserlock(int userlock) {
        this.userlock = userlock;
    }

    public int getCfgPushmsg() {
        return cfgPushmsg;
    }

    public void setCfgPushmsg(int cfgPushmsg) {
        this.cfgPushmsg = cfgPushmsg;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getStatusSend() {
        return statusSend;
    }

    public void setStatusSend(int statusSend) {
        this.statusSend = statusSend;
    }

    public int getStatusSendMywine() {
        return statusSendMywine;
    }

    public void setStatusSendMywine(int statusSendMywine) {
        this.statusSendMywine = statusSendMywine;
    }

    public int getStatusSendCritics() {
        return statusSendCritics;
    }

    public void setStatusSendCritics(int statusSendCritics) {
        this.statusSendCritics = statusSendCritics;
    }

    public int getStatusFocus() {
        return statusFocus;
    }

    public void setStatusFocus(int statusFocus) {
        this.statusFocus = statusFocus;
    }

    public int getStatusFans() {
        return statusFans;
    }

    public void setStatusFans(int statusFans) {
        this.statusFans = statusFans;
    }

    public int getStatusCollect() {
        return statusCollect;
    }

    public void setStatusCollect(int statusCollect) {
        this.statusCollect = statusCollect;
    }

    public int getStatusCollectFlashbuy() {
        return statusCollectFlashbuy;
    }

    public void setStatusCollectFlashbuy(int statusCollectFlashbuy) {
        this.statusCollectFlashbuy = statusCollectFlashbuy;
    }

    public int getStatusCollectWines() {
        return statusCollectWines;
    }

    public void setStatusCollectWines(int statusCollectWines) {
        this.statusCollectWines = statusCollectWines;
    }

    public int getStatusCollectNews() {
        return statusCollectNews;
    }

    public void setStatusCollectNews(int statusCollectNews) {
        this.statusCollectNews = statusCollectNews;
    }

    public int getBindQq() {
        return bindQq;
    }

    public void setBindQq(int bindQq) {
        this.bindQq = bindQq;
    }

    public int getBindWeibo() {
        return bindWeibo;
    }

    public void setBindWeibo(int bindWeibo) {
        this.bindWeibo = bindWeibo;
    }

    public int getBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(int bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    /**
     * May return null; see the levelData field.
     */
    public LevelData getLevelData() {
        return levelData;
    }

    public void setLevelData(LevelData levelData) {
        this.levelData = levelData;
    }

    public ShareData getLotteryShareData() {
        return lotteryShareData;
    }

    public void setLotteryShareData(ShareData lotteryShareData) {
        this.lotteryShareData = lotteryShareData;
    }

    /**
     * Builds the user from its JSON; a non-empty token (sent beside the user at sign-in) becomes
     * the user's token. Returns null when the JSON does not parse.
     */
    public static User parseJson(String token, JSONObject jo) {
        // A null object returns null before any parsing, the same result as a failed parse, so
        // callers cannot tell the two apart.
        if (jo == null) {
            return null;
        }
        try {
            // A new Gson is made on each call and parses the object's text; keys that match no
            // field are skipped.
            User user = new Gson().fromJson(jo.toString(), User.class);
            // Example: parseJson("t1", {"id":5,"token":"old"}) gives token "t1"; with null or ""
            // as the argument the token stays "old", or null if the JSON had none.
            if (user != null && token != null && !token.isEmpty()) {
                user.setToken(token);
            }
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Member level: its name, badge, growth needed for the next level and what sharing it says.
     */
    public static class LevelData implements Serializable {

        /**
         * Gson fills LevelData from the object under levelData; shareurl is all lower case while
         * shareTitle and shareContent are camelCase, so each key must be spelled as its field.
         */
        private String name;
        private String arming;
        /**
         * An int from JSON, 0 when the key is absent.
         */
        private int maxGrowth;
        private String shareTitle;
        private String shareContent;
        private String shareurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArming() {
            return arming;
        }

        public void setArming(String arming) {
            this.arming = arming;
        }

        public int getMaxGrowth() {
            return maxGrowth;
        }

        public void setMaxGrowth(int maxGrowth) {
            this.maxGrowth = maxGrowth;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        /**
         * Gson reads fields, not accessors: renaming this getter changes nothing in parsing, but
         * renaming the field changes the key it reads.
         */
        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
