/*
 * Persists small pieces of app state in Android SharedPreferences through static nested helpers,
 * each tied to a named preference file. "setting" holds the pay type, click flags, sign and card
 * times, level, toggles, and cached start data as Gson JSON. "msg_notify.data" keeps one unread
 * counter per type, while "xinge_token.data", "sort.data" and "province.data" each hold one
 * string. Every write uses commit(), which finishes before the call returns; its boolean result is
 * ignored. Most methods do nothing or return a fixed default when the context is null. Because
 * nested classes share files, keys must stay distinct within each file.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.landania.app.model.NotifyMsg;
import cn.landania.app.model.StartImg;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class SharedPreferencesUtils {

    private static String HOME_HOT_DATAS = "home_datas";

    /**
     * Key of the province string in "province.data", used only by LocationData.
     */
    private static String PROVINCE_DATAS = "province_datas";

    /**
     * Key of the sort string in "sort.data"; setData/getData store ints in the same file, so their
     * keys must not equal this value, or getString or getInt would meet a value of the other type
     * and throw ClassCastException.
     */
    private static String SORT_DATAS = "sort_datas";

    private static String DRAFT_DATAS = "draft_datas";

    public static String HINT_IMG = "HINT_IMG";


    /**
     * Stores the chosen pay type as a string under STORE_FLAG in "setting"; nothing limits it to
     * the TYPE_ constants, so any string passed in is returned later.
     */
    public static class PaySetting {
        public static final String STORE_FLAG = "defaultPayType";


        public static final String TYPE_ALIPAY = "alipay";
        public static final String TYPE_WEIXIN = "weixinpay";
        public static final String TYPE_ANWEIXIN = "answeixinpay";
        public static final String TYPE_MONEY = "money";

        public static void setDefaultPayType(Context context, String type) {
            if (context == null) return;
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString(STORE_FLAG, type).commit();
        }

        public static String getDefaultPayType(Context context) {
            // A null context and a never-written key both answer TYPE_ALIPAY.
            if (context == null) return TYPE_ALIPAY;
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sharedPreferences.getString(STORE_FLAG, TYPE_ALIPAY);
        }
    }

    /**
     * Boolean flags keyed by caller-chosen type strings, two timestamps and an int level, all in
     * "setting", so these keys share one namespace with the Setting class's keys.
     */
    public static class MineSetting {

        /**
         * Keys passed as the type argument of setClickTrue, setClickFalse and getIsClick;
         * TYPE_CURRENTLV instead keys the int level, so using it as a click type would make
         * getBoolean or getInt throw ClassCastException.
         */
        public static final String TYPE_SIGN = "type_sign";
        public static final String TYPE_POINTS = "type_points";
        public static final String TYPE_GUARANTEE = "type_guarantee";
        public static final String TYPE_CURRENTLV = "type_currentLv";

        /**
         * Keys for long timestamps; reads return 0 when nothing was stored.
         */
        public static final String LAST_CARD_TIME = "last_card_time";
        public static final String LAST_SIGN_TIME = "last_sign_time";


        public static void setClickTrue(Context context, String type) {
            if (context == null) {
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(type, true).commit();
        }

        public static void setClickFalse(Context context, String type) {
            if (context == null) {
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sharedPreferences.edit().putBoolean(type, false).commit();
        }

        /**
         * Requires a non-null context, since this and the three timestamp methods below call
         * getSharedPreferences without a null check.
         */
        public static long getLastCardTime(Context context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sharedPreferences.getLong(LAST_CARD_TIME, 0);
        }

        public static void setLastCardTime(Context context, long time) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(LAST_CARD_TIME, time).commit();
        }


        public static long getLastSignTime(Context context) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sharedPreferences.getLong(LAST_SIGN_TIME, 0);
        }

        public static void setLastSignTime(Context context, long time) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sharedPreferences.edit().putLong(LAST_SIGN_TIME, time).commit();
        }

        /**
         * Shows the sign dot unless the last sign time falls on today's calendar date, compared as
         * yyyy-MM-dd strings in the default time zone. E.g. a sign at 08:00 today gives equal
         * strings and false; a sign yesterday, or the unset default 0 (an epoch-era date), gives
         * true. Any exception, such as a null context reaching getSharedPreferences, also yields
         * true.
         */
        public static boolean getShowSignDot(Context context) {
            try {
                long lastSignTime = getLastSignTime(context);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String str = simpleDateFormat.format(new Date(lastSignTime));
                String nstr = simpleDateFormat.format(new Date());
                if (str.equals(nstr)) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        }

        /**
         * The boxed result is never null here: false for a null context or an unset key.
         */
        public static Boolean getIsClick(Context context, String type) {
            if (context == null) {
                return false;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(type, false);
        }

        /**
         * -1 stands for both a null context and a level that was never stored.
         */
        public static int getCurrentLv(Context context) {
            if (context == null) {
                return -1;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sharedPreferences.getInt(TYPE_CURRENTLV, -1);
        }

        public static void setCurrentLv(Context context, int currentLv) {
            if (context == null) {
                return;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sharedPreferences.edit().putInt(TYPE_CURRENTLV, currentLv).commit();
        }
    }

    /**
     * Unread counters per message type in "msg_notify.data"; type is any key, normally one of the
     * constants below, and unset types read as 0.
     */
    public static class MsgNotify {

        public static final String AT_MSG = "atMsg";
        public static final String COMMTNE_MSG = "commentMsg";
        public static final String PRAISE_MSG = "praiseMsg";
        public static final String FOLLOW_MSG = "followMsg";
        public static final String NOTICE_MSG = "noticeMsg";

        public static final String TRADE_MSG = "tradeMsg";

        public static void setMsg(Context context, String type, int msgCount) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("msg_notify.data", Context.MODE_PRIVATE);

            sp.edit().putInt(type, msgCount).commit();
        }

        public static void addMsg(Context context, String type) {
            addMsg(context, type, 1);
        }

        /**
         * Read-modify-write: reads the current count (0 if unset), adds plusCount and commits.
         * E.g. a stored 3 and addMsg(ctx, PRAISE_MSG) give 4; a negative plusCount lowers the
         * count and nothing clamps it at 0.
         */
        public static void addMsg(Context context, String type, int plusCount) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("msg_notify.data", Context.MODE_PRIVATE);
            int count = sp.getInt(type, 0);
            count += plusCount;
            sp.edit().putInt(type, count).commit();
        }

        public static int getMsg(Context context, String type) {
            if (context == null) return 0;
            SharedPreferences sp = context.getSharedPreferences("msg_notify.data", Context.MODE_PRIVATE);

            return sp.getInt(type, 0);
        }

        /**
         * Writes 0 rather than removing the key, which getMsg reads the same as an unset type.
         */
        public static void cleanMsg(Context context, String type) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("msg_notify.data", Context.MODE_PRIVATE);

            sp.edit().putInt(type, 0).commit();
        }

        /**
         * Resets the five counters AT_MSG through NOTICE_MSG with one commit each; TRADE_MSG and
         * any other type key keep their counts.
         */
        public static void cleanAllMsg(Context context) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("msg_notify.data", Context.MODE_PRIVATE);
            sp.edit().putInt(AT_MSG, 0).commit();
            sp.edit().putInt(COMMTNE_MSG, 0).commit();
            sp.edit().putInt(PRAISE_MSG, 0).commit();
            sp.edit().putInt(FOLLOW_MSG, 0).commit();
            sp.edit().putInt(NOTICE_MSG, 0).commit();
        }
    }

    /**
     * App toggles and cached start-up data in "setting"; the JSON getters take the caller's Gson,
     * while the setters build their own.
     */
    public static class Setting {

        public static void setSettingMessage(Context context, boolean open) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("setting_message_push", open).commit();
        }

        public static void setFirstStart(Context context, boolean isFirst) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("setting_first_start", isFirst).commit();
        }

        public static boolean isFirstStart(Context context) {
            if (context == null) return true;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sp.getBoolean("setting_first_start", true);
        }

        /**
         * The stored default is true, but a null context answers false.
         */
        public static boolean getSettingMessage(Context context) {
            if (context == null) return false;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sp.getBoolean("setting_message_push", true);
        }

        public static void setOnlyDownloadInWifi(Context context, boolean open) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("setting_wifi_down", open).commit();
        }

        /**
         * Same split as getSettingMessage: an unset key reads true, a null context reads false.
         */
        public static boolean getOnlyDownloadInWifi(Context context) {
            if (context == null) return false;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sp.getBoolean("setting_wifi_down", true);
        }

        /**
         * Holds a long under "setting_wifi_video"; an unset key or a null context reads 0.
         */
        public static void setVideoPlayWifi(Context context, long time) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sp.edit().putLong("setting_wifi_video", time).commit();
        }

        public static long getVideoPlayWifi(Context context) {
            if (context == null) return 0;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sp.getLong("setting_wifi_video", 0);
        }

        /**
         * Only ever writes true; no method here writes false to this key.
         */
        public static void setShowAnnounce(Context context) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            sp.edit().putBoolean("setting_show_announce", true).commit();
        }

        public static boolean getShowAnnounce(Context context) {
            if (context == null) return false;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            return sp.getBoolean("setting_show_announce", false);
        }

        /**
         * Serialises with Gson; a null startImg becomes the text "null", which getStartImg later
         * cannot parse as a JSONObject and so reads back as null.
         */
        public static void setStartImg(Context context, StartImg startImg) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            sp.edit().putString("setting_start_img", gson.toJson(startImg)).commit();
        }

        /**
         * Reparses the cached JSON through StartImg.getStartImgFromJSONObject; empty text,
         * malformed JSON or any exception from that factory ends as null.
         */
        public static StartImg getStartImg(Context context, Gson gson) {
            if (context == null) return null;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            String json = sp.getString("setting_start_img", "");
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                return StartImg.getStartImgFromJSONObject(gson, jsonObject);
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * A null reach stores empty text, which getMsgRelate reads back as null.
         */
        public static void setMsgRelate(Context context, NotifyMsg.Relate reach) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            if (reach != null) {
                sp.edit().putString("setting_msg_relate", new Gson().toJson(reach)).commit();
            } else {
                sp.edit().putString("setting_msg_relate", "").commit();
            }
        }

        /**
         * Empty stored text, unparsable JSON, or any exception from getRelateFromJSONObject all
         * end as null.
         */
        public static NotifyMsg.Relate getMsgRelate(Context context, Gson gson) {
            if (context == null) return null;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            String json = sp.getString("setting_msg_relate", "");
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                return NotifyMsg.Relate.getRelateFromJSONObject(gson, jsonObject);
            } catch (Exception e) {
            }
            return null;
        }

        /**
         * Same scheme as setMsgRelate under its own key, so the message relate and the start
         * relate are cached independently.
         */
        public static void setStartRelate(Context context, NotifyMsg.Relate reach) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            if (reach != null) {
                sp.edit().putString("setting_start_relate", new Gson().toJson(reach)).commit();
            } else {
                sp.edit().putString("setting_start_relate", "").commit();
            }
        }

        public static NotifyMsg.Relate getStartRelate(Context context, Gson gson) {
            if (context == null) return null;
            SharedPreferences sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            String json = sp.getString("setting_start_relate", "");
            if (StringUtils.isEmpty(json)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                return NotifyMsg.Relate.getRelateFromJSONObject(gson, jsonObject);
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Keeps one token string in "xinge_token.data"; getSettingMessage returns it, or "" when unset
     * or when the context is null.
     */
    public static class XGToken {
        public static final String XINGETOKEN = "xingeToken";

        public static void setXGToken(Context context, String token) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("xinge_token.data", Context.MODE_PRIVATE);
            sp.edit().putString(XINGETOKEN, token).commit();
        }

        public static String getSettingMessage(Context context) {
            if (context == null) return "";
            SharedPreferences sp = context.getSharedPreferences("xinge_token.data", Context.MODE_PRIVATE);
            return sp.getString(XINGETOKEN, "");
        }
    }

    /**
     * Keeps one string under SORT_DATAS in "sort.data"; getLocationData in this class returns that
     * sort string, or "" when unset.
     */
    public static class SortData {
        public static void storeSortData(Context context, String sortResult) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("sort.data", Context.MODE_PRIVATE);
            sp.edit().putString(SORT_DATAS, sortResult).commit();
        }

        public static String getLocationData(Context context) {
            if (context == null) return "";
            SharedPreferences sp = context.getSharedPreferences("sort.data", Context.MODE_PRIVATE);
            return sp.getString(SORT_DATAS, "");
        }
    }

    /**
     * Keeps one province string in "province.data"; reads give "" when unset or when the context
     * is null.
     */
    public static class LocationData {

        public static void storeLocationData(Context context, String provinceResult) {
            if (context == null) return;
            SharedPreferences sp = context.getSharedPreferences("province.data", Context.MODE_PRIVATE);
            sp.edit().putString(PROVINCE_DATAS, provinceResult).commit();
        }

        public static String getLocationData(Context context) {
            if (context == null) return "";
            SharedPreferences sp = context.getSharedPreferences("province.data", Context.MODE_PRIVATE);
            return sp.getString(PROVINCE_DATAS, "");
        }
    }

    /**
     * Stores ints in "sort.data" beside the SortData string. A non-null context is required, and
     * key must differ from SORT_DATAS. getData returns 0 for an unset key.
     */
    public static void setData(Context context, String key, int val) {
        SharedPreferences sp = context.getSharedPreferences("sort.data", Context.MODE_PRIVATE);
        sp.edit().putInt(key, val).commit();
    }

    public static int getData(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("sort.data", Context.MODE_PRIVATE);
        return sp.getInt(key, 0);
    }
}
