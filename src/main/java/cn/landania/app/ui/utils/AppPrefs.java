/*
 * Reads and writes app state in private SharedPreferences files through static methods grouped by
 * topic, and every method opens its file by name on each call, so no state is held in memory here.
 * The top-level getInt/putInt, SignPrefs, PayTypePrefs and SettingPrefs all use the "setting"
 * file, so their key strings share one namespace. The xinge token, message counters, province data
 * and sort data each live in a file of their own. StartImg and NotifyMsg.Relate are stored as Gson
 * JSON text and parsed back through JSONObject, and any parse failure is read as null. Writes use
 * commit, which blocks until the file is saved, except putInt and setMobilePlayTime, which use
 * apply.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.StartImg;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AppPrefs {
    private static String homeDatasKey = "home_datas";
    /**
     * Key of the single string that ProvinceDataPrefs keeps in the province.data file.
     */
    private static String provinceDatasKey = "province_datas";
    private static String draftDatasKey = "draft_datas";
    /**
     * Key of the single string that SortDataPrefs keeps in sort.data. getSortInt and setSortInt
     * write caller-chosen keys into the same file, so reading this key through getSortInt would
     * find a string where an int is expected.
     */
    private static String sortDatasKey = "sort_datas";
    public static String hintImgKey = "HINT_IMG";

    /** 1 once the home guide page has been dismissed, in the "setting" file. */
    public static final String KEY_GUIDE_SHOWN = "guide_shown";

    /** An int from the "setting" file, 0 when never written. */
    public static int getInt(Context context, String key) {
        // There is no null check, so a null context throws. A key in "setting" that holds a
        // non-int value makes SharedPreferences throw ClassCastException.
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory map at once, so a following getInt sees the value. It saves
        // to disk in the background and reports no failure, while most other setters in this class
        // use the blocking commit.
        context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * Keeps one token string under xingeTokenKey in xinge_token.data. XingeTokenCache uses the
     * same file and key, so a value written through either class is read back by both.
     */
    public static class XingeTokenStore {
        public static final String xingeTokenKey = "xingeToken";

        public static String getXingeToken(Context context) {
            if (context == null) {
                return "";
            }
            SharedPreferences prefs = context.getSharedPreferences("xinge_token.data", Context.MODE_PRIVATE);
            // The empty string is both the stored default and the null-context answer, so a caller
            // cannot tell a missing token from an empty one.
            return prefs.getString(xingeTokenKey, "");
        }

        public static void setXingeToken(Context context, String val) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("xinge_token.data", Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // commit blocks the calling thread until the file is written.
            editor.putString(xingeTokenKey, val).commit();
        }
    }

    /**
     * Sign-in state kept in the "setting" file: the current level, boolean flags under
     * caller-given type strings, and the last sign and card times in milliseconds.
     */
    public static class SignPrefs {
        public static final String signKey = "type_sign";
        public static final String guaranteeKey = "type_guarantee";
        public static final String pointsKey = "type_points";
        public static final String currentLvKey = "type_currentLv";
        //最近签到时间（毫秒）
        public static final String lastSignTimeKey = "last_sign_time";
        //最近拿卡时间（毫秒）
        public static final String lastCardTimeKey = "last_card_time";

        public static int getCurrentLv(Context context) {
            if (context == null) {
                return -1;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // -1 stands for no level, both for a null context and for a level that was never
            // written.
            return prefs.getInt(currentLvKey, -1);
        }

        /**
         * The type string is used as the raw key in "setting", so it shares that file's namespace
         * with every other group. A null context or an unset key yields false, boxed into a
         * Boolean.
         */
        public static Boolean getFlag(Context context, String type) {
            if (context == null) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return prefs.getBoolean(type, false);
        }

        public static long getLastCardTime(Context context) {
            // Unlike the flag and level methods, this has no null check, so a null context throws
            // NullPointerException. 0 means no time was ever stored.
            SharedPreferences prefs = context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE);
            return prefs.getLong(lastCardTimeKey, 0);
        }

        public static long getLastSignTime(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE);
            // isNewDay relies on this call: for a null context the exception thrown here is caught
            // there and turned into true.
            return prefs.getLong(lastSignTimeKey, 0);
        }

        // 判断最近签到时间是否不在今天
        public static boolean isNewDay(Context context) {
            try {
                // Compares calendar days, not 24-hour spans: the stored time and now are both
                // formatted as yyyy-MM-dd in the default time zone, and the two strings are
                // compared. Example: a last sign at 23:50 yesterday and a check at 00:10 today
                // give different dates, so the result is true. An unset time of 0 formats as a
                // 1970 date, which is also true.
                long time = getLastSignTime(context);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                return !dateFormat.format(new Date(time)).equals(dateFormat.format(new Date()));
            }
            catch (Exception e) {
                // Any failure, including the NullPointerException that a null context causes in
                // getLastSignTime, counts as a new day.
                return true;
            }
        }

        public static void clearFlag(Context context, String type) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // Writes false instead of removing the key; getFlag returns false either way.
            editor.putBoolean(type, false).commit();
        }

        public static void setFlag(Context context, String type) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putBoolean(type, true).commit();
        }

        public static void setCurrentLv(Context context, int val) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // The level is stored as given, with no range check; -1 would read back the same as no
            // level.
            editor.putInt(currentLvKey, val).commit();
        }

        public static void setLastCardTime(Context context, long time) {
            SharedPreferences prefs = context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // No null check here either; a null context throws before anything is written.
            editor.putLong(lastCardTimeKey, time).commit();
        }

        public static void setLastSignTime(Context context, long time) {
            SharedPreferences prefs = context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // The value stored here is what isNewDay formats into a date.
            editor.putLong(lastSignTimeKey, time).commit();
        }
    }

    /**
     * These methods store only the default pay type, under defaultPayTypeKey. The other constants
     * are plain strings for callers.
     */
    public static class PayTypePrefs {
        public static final String moneyKey = "money";//充值
        public static final String alipayKey = "alipay";
        public static final String weixinpayKey = "weixinpay";
        public static final String answeixinpayKey = "answeixinpay";
        public static final String defaultPayTypeKey = "defaultPayType";
        public static final String moneyWeixinpayKey = "moneyWeixinpay";//充值微信
        public static final String moneyAlipayKey = "moneyAlipay";//充值支付宝

        public static String getDefaultPayType(Context context) {
            if (context == null) {
                return alipayKey;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            // alipayKey is the fallback both for a null context and for a file with no stored
            // choice.
            return prefs.getString(defaultPayTypeKey, alipayKey);
        }

        public static void setDefaultPayType(Context context, String type) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // The string is stored unchecked. A null type removes the key, as SharedPreferences
            // treats putString with null, so the next read falls back to alipayKey.
            editor.putString(defaultPayTypeKey, type).commit();
        }
    }

    /**
     * Unread counters per notification type, one int per type key in msg_notify.data. Unset
     * counters read as 0, and a null context makes every method a no-op or return 0.
     */
    public static class MsgNotifyPrefs {
        public static final String atMsgKey = "atMsg";//notify告知有人@
        public static final String commentMsgKey = "commentMsg";//notify告知有人评论
        public static final String praiseMsgKey = "praiseMsg";//notify告知有人赞
        public static final String followMsgKey = "followMsg";//notify告知加粉
        public static final String noticeMsgKey = "noticeMsg";//notify 通用通知
        public static final String tradeMsgKey = "tradeMsg";//notify trade notify
        private static final String shareName = "msg_notify.data";

        public static void incrementMsgCount(Context mContext, String type) {
            // Adds exactly one to the counter through addMsgCount.
            addMsgCount(mContext, type, 1);
        }

        public static void addMsgCount(Context mContext, String type, int count) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Reads the stored count and writes back the sum, so a negative count lowers it.
            // Example: stored 4 plus count 3 stores 7; an unset key starts from 0.
            int originValue = prefs.getInt(type, 0);
            int newValue = originValue + count;
            prefs.edit().putInt(type, newValue).commit();
        }

        public static void clearAllMsgCounts(Context mContext) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Only these five keys are reset, each by its own commit and so its own disk write. A
            // count under tradeMsgKey or any other type string keeps its value.
            prefs.edit().putInt(atMsgKey, 0).commit();
            prefs.edit().putInt(commentMsgKey, 0).commit();
            prefs.edit().putInt(praiseMsgKey, 0).commit();
            prefs.edit().putInt(followMsgKey, 0).commit();
            prefs.edit().putInt(noticeMsgKey, 0).commit();
        }

        public static void clearMsgCount(Context mContext, String type) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Stores 0 rather than removing the key; getMsgCount reads 0 in both cases.
            prefs.edit().putInt(type, 0).commit();
        }

        public static int getMsgCount(Context mContext, String type) {
            if (mContext == null) {
                return 0;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            return prefs.getInt(type, 0);
        }

        public static void setMsgCount(Context mContext, String type, int count) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Overwrites the counter with any int, including a negative one; no range is enforced.
            prefs.edit().putInt(type, count).commit();
        }
    }

    /**
     * Uses the same file and key as XingeTokenStore, so the two classes read and write one shared
     * value.
     */
    public static class XingeTokenCache {
        public static final String xingeTokenKey = "xingeToken";

        public static String getXingeToken(Context context) {
            if (context == null) {
                return "";
            }
            SharedPreferences prefs = context.getSharedPreferences("xinge_token.data",
                    Context.MODE_PRIVATE);
            return prefs.getString(xingeTokenKey, "");
        }

        public static void setXingeToken(Context context, String val) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("xinge_token.data",
                    Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putString(xingeTokenKey, val).commit();
        }
    }

    /**
     * User settings and cached startup data in the "setting" file, which is shared with SignPrefs,
     * PayTypePrefs and the top-level getInt/putInt. Most keys here carry a setting_ prefix to keep
     * them apart from the other groups' keys.
     */
    public static class SettingPrefs {

        /** When the user last agreed to play video over mobile data; 0 when never. */
        public static long getMobilePlayTime(Context context) {
            // Unlike the other getters in this class, this one has no null check, so a null
            // context throws.
            return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("mobile_play_time", 0);
        }

        public static void setMobilePlayTime(Context context, long time) {
            context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putLong("mobile_play_time", time).apply();
        }

        /**
         * Every method below uses this name. The two mobile-play-time methods spell "setting"
         * directly, so they open the same file.
         */
        private static final String shareName = "setting";

        private static final String wifiDownKey = "setting_wifi_down";
        private static final String wifiVideoKey = "setting_wifi_video";
        private static final String firstStartKey = "setting_first_start";
        private static final String msgPushKey = "setting_message_push";
        private static final String showAnnounceKey = "setting_show_announce";
        private static final String startImgKey = "setting_start_img";
        private static final String msgRelateKey = "setting_msg_relate";
        private static final String startRelateKey = "setting_start_relate";
        private static final String isInformationKey = "Personal_information_protection";//个人信息保护

        public static NotifyMsg.Relate getMsgRelate(Context mContext, Gson gson) {
            if (mContext == null) {
                return null;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // An empty stored string means no relate. setMsgRelate(null) writes exactly that.
            String relateStr = prefs.getString(msgRelateKey, "");
            if (!StringUtils.isEmpty(relateStr)) {
                try {
                    // Parsing goes through JSONObject and the NotifyMsg.Relate factory, using the
                    // caller's Gson. Any exception, such as one from malformed text, is swallowed
                    // and the method returns null.
                    JSONObject jsnObj = new JSONObject(relateStr);
                    NotifyMsg.Relate relate = NotifyMsg.Relate
                            .getRelateFromJSONObject(gson, jsnObj);
                    return relate;
                }
                catch (Exception e) {
                }
            }
            return null;
        }

        public static boolean isWifiDownOnly(Context context) {
            if (context == null) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Downloading over WiFi only is on by default: an unset key gives true, while a null
            // context gives false.
            return prefs.getBoolean(wifiDownKey, true);
        }

        public static boolean isMessagePush(Context context) {
            if (context == null) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Push is on by default in the same way: true when unset, false for a null context.
            return prefs.getBoolean(msgPushKey, true);
        }

        public static boolean isShowAnnounce(Context context) {
            if (context == null) {
                return false;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Stays false until markAnnounceShown stores true. No method here writes false for
            // this key.
            return prefs.getBoolean(showAnnounceKey, false);
        }

        public static StartImg getStartImg(Context context,
                                           Gson gson) {
            if (context == null) {
                return null;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            String data = prefs.getString(startImgKey, "");
            if (!StringUtils.isEmpty(data)) {
                try {
                    JSONObject jsnObj = new JSONObject(data);
                    // Text that is not a JSON object makes JSONObject throw, and the catch returns
                    // null. Gson's text for a null image, written by setStartImg(null), is such a
                    // case.
                    StartImg img = StartImg.getStartImgFromJSONObject(
                            gson, jsnObj);
                    return img;
                }
                catch (Exception e) {
                }
            }
            return null;
        }

        public static NotifyMsg.Relate getStartRelate(Context mContext,
                                                      Gson gson) {
            if (mContext == null) {
                return null;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Same scheme as getMsgRelate, but under startRelateKey, which setStartRelate writes.
            String relateStr = prefs.getString(startRelateKey, "");
            if (!StringUtils.isEmpty(relateStr)) {
                try {
                    JSONObject jsnObj = new JSONObject(relateStr);
                    NotifyMsg.Relate relate = NotifyMsg.Relate
                            .getRelateFromJSONObject(gson, jsnObj);
                    return relate;
                }
                catch (Exception e) {
                }
            }
            return null;
        }

        public static long getWifiVideo(Context context) {
            if (context == null) {
                return 0;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Stored as a long; 0 when unset or when the context is null.
            return prefs.getLong(wifiVideoKey, 0);
        }

        public static boolean isFirstStart(Context context) {
            if (context == null) {
                return true;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // A first start is assumed until setFirstStart(false) is stored, and a null context
            // also answers true.
            return prefs.getBoolean(firstStartKey, true);
        }

        public static boolean isPersonalInfoProtected(Context cont) {
            if (cont == null) {
                return true;
            }
            SharedPreferences prefs = cont.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // A null context answers true, while an unset key answers false.
            return prefs.getBoolean(isInformationKey, false);
        }

        public static void setFirstStart(Context context, boolean first) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // commit blocks until the flag is on disk, so a read in the next process start sees
            // it.
            editor.putBoolean(firstStartKey, first).commit();
        }

        public static void setPersonalInfoProtected(Context cont, boolean information) {
            if (cont == null) {
                return;
            }
            SharedPreferences prefs = cont.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // Overwrites the earlier choice; false is stored as a value, not removed.
            editor.putBoolean(isInformationKey, information).commit();
        }

        public static void setMsgRelate(Context mContext, NotifyMsg.Relate relate) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Serializes with a new default Gson, not the Gson passed to getMsgRelate, so any
            // custom settings on the reader's side do not apply when writing.
            if (relate != null) {
                prefs.edit().putString(msgRelateKey,
                        new Gson().toJson(relate)).commit();
            }
            else {
                // Null clears the relate by writing the empty string, which getMsgRelate reads as
                // absent.
                prefs.edit().putString(msgRelateKey, "").commit();
            }
        }

        public static void setWifiDownOnly(Context context, boolean wifiDown) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putBoolean(wifiDownKey, wifiDown).commit();
        }

        public static void setMessagePush(Context context, boolean push) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putBoolean(msgPushKey, push).commit();
        }

        public static void markAnnounceShown(Context mContext) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Only ever stores true; the key has no reset path in this class.
            prefs.edit().putBoolean(showAnnounceKey, true).commit();
        }

        public static void setStartImg(Context context, StartImg img) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Unlike the relate setters, a null image is not turned into an empty string. Gson
            // writes its text for null, and getStartImg reads that back as null.
            prefs.edit().putString(startImgKey,
                    new Gson().toJson(img)).commit();
        }

        public static void setStartRelate(Context mContext, NotifyMsg.Relate relate) {
            if (mContext == null) {
                return;
            }
            SharedPreferences prefs = mContext.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            // Writes with a fresh default Gson, and getStartRelate reads the text back.
            if (relate != null) {
                prefs.edit().putString(startRelateKey,
                        new Gson().toJson(relate)).commit();
            }
            else {
                // Null clears by storing the empty string, which getStartRelate treats as absent.
                prefs.edit().putString(startRelateKey, "").commit();
            }
        }

        public static void setWifiVideo(Context context, long val) {
            if (context == null) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(shareName, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            // Stores the long under wifiVideoKey, read back by getWifiVideo.
            editor.putLong(wifiVideoKey, val).commit();
        }
    }

    /**
     * A raw string cached in province.data under provinceDatasKey, stored and returned as given.
     * The result is "" for a null context or when nothing is stored.
     */
    public static class ProvinceDataPrefs {

        public static String getProvinceData(Context context) {
            if (context == null) {
                return "";
            }
            return context.getSharedPreferences("province.data", Context.MODE_PRIVATE).getString(provinceDatasKey, "");
        }

        public static void setProvinceData(Context context, String data) {
            if (context == null) {
                return;
            }
            // A null data removes the key, so the next read returns "".
            context.getSharedPreferences("province.data", Context.MODE_PRIVATE).edit().putString(provinceDatasKey, data).commit();
        }
    }

    /**
     * The same scheme as ProvinceDataPrefs, using sort.data and sortDatasKey.
     */
    public static class SortDataPrefs {
        public static String getSortData(Context context) {
            if (context == null) {
                return "";
            }
            return context.getSharedPreferences("sort.data", Context.MODE_PRIVATE).getString(sortDatasKey, "");
        }

        public static void setSortData(Context context, String data) {
            if (context == null) {
                return;
            }
            context.getSharedPreferences("sort.data", Context.MODE_PRIVATE).edit().putString(sortDatasKey, data).commit();
        }
    }

    /**
     * Reads ints under caller keys from sort.data, the file SortDataPrefs also uses. There is no
     * null check, and an unset key gives 0.
     */
    public static int getSortInt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("sort.data", Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public static void setSortInt(Context context, String key, int val) {
        SharedPreferences prefs = context.getSharedPreferences("sort.data", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        // commit blocks until the value is written; there is no null check on the context.
        editor.putInt(key, val).commit();
    }
}
