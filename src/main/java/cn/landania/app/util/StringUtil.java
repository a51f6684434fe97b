/*
 * Static helpers for phone number strings (empty check, masking, spacing, stripping separators,
 * splitting off an area code), for character checks, for comparing and formatting doubles and for
 * rewriting a six-character adcode. It also reads the app version name and throttles clicks. Both
 * isFastClick overloads share the static lastClickTime, so throttling is global across every
 * caller rather than per button.
 */
package cn.landania.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述:工具类
 */
public class StringUtil {
    /**
     * The default throttle window, in milliseconds, used by the no-argument isFastClick.
     */
    private static final int MIN_DELAY_TIME = 1200; //快速点击间隔
    public static long lastClickTime; //全局时间

    /**
     * 检查手机号码是否为空
     */
    public static String checkPhone(String number){
        // Returns an error message for null or empty input and "" when a number is present; the
        // number's format is not checked.
        if (number == null || number.isEmpty()){
            return "请输入手机号码";
        }
        return "";
    }




    /**
     * 检查一个字符串是否包含另一个字符串
     */
    public static boolean containsStr(String str,String subStr){
        // A null str throws NullPointerException.
        return str.contains(subStr);
    }
    //获取版本号
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断是否快速点击
     * @return boolean
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // For example, a last click at 1000 and now 1800 gives 800 < 1200, so true. The first call
        // compares against 0 and returns false. The time is stored even for a fast click, so taps
        // every 1000 ms keep returning true.
        boolean flag = (time - lastClickTime) < MIN_DELAY_TIME;
        lastClickTime = time;
        return flag;
    }
    /**
     * 判断是否快速点击
     * @param times 间隔毫秒数
     * @return boolean
     */
    public static boolean isFastClick(long times) {
        long time = System.currentTimeMillis();
        boolean flag = (time - lastClickTime) < times;
        lastClickTime = time;
        return flag;
    }

    /***
     * 隐藏手机号码****号
     */
    public static String hidePhone(String number){
        if (number == null || number.isEmpty()){
            return "";
        }
        String mobileNo = number;
        // Masks the middle four of the first run of 11 digits, e.g. "13812345678" becomes
        // "138****5678"; strings with no such run come back unchanged.
        return mobileNo.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /***
     * 检查是否只由字母和数字组成且两者都有
     */
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        // Character.isLetter also accepts non-ASCII letters, so the final regex is what limits the
        // string to ASCII; "abc123" gives true, while "abc" and "é1" give false.
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(str.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        return isDigit && isLetter && str.matches(regex);
    }


    /**
     * 删除电话号码中的 “ ” 和 “-”
     */
    public  static String CorrectPhone(String number){
        if (number == null || number.isEmpty()) return "";
        String phone = number;
        // A character class of space and hyphen, so "138-1234 5678" becomes "13812345678".
        String regEx = "[ -]"; // 正则表达式，用来判断消息内容中是否有空格或-
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(phone);
        // 将消息内容中的空格和-去掉
        return m.replaceAll("");
    }

    /**
     * 比较两个双精度浮点数是否相等
     */
    public static boolean checkDouble(double a,double b){
       // Absolute tolerance of 1e-6, so 0.1 + 0.2 and 0.3 compare equal even though == would say
       // otherwise.
       if (Math.abs(a-b)<1e-6){
           return true;
       }else {
           return false;
       }
    }

    /**
     * 截取手机号前三后四之间加个空格
     */
    public static String setPhoneSpace(String number){
        if (number == null || number.isEmpty()){
            return "";
        }
        // Needs a "1" followed by ten word characters, e.g. "13812345678" becomes "138 1234 5678";
        // anything else is returned unchanged.
        return number.replaceAll("(1\\w{2})(\\w{4})(\\w{4})","$1 $2 $3");
    }
    /**
     * 截取区号
     * @param str 要拆分的字符串
     * @param key 分隔符
     */
    public static String [] interceptStr(String str, String key){
        String [] phone = new String[2];
        if (str == null || str.isEmpty()){return phone;}
        // key is a regex. For example, "0755-1234567" split on "-" returns both parts; one part
        // gives {part, "00"}; more than two parts keeps the first two; null or empty input gives
        // two nulls.
        String [] parts = str.split(key);
            if (parts == null){
               return phone;
            }else if(parts.length>2){
                phone[0] = parts[0];
                phone[1] = parts[1];
                return phone;
            }else if (parts.length == 1){
                phone[0] = parts[0];
                phone[1] = "00";
                return phone;
            }
            else {
                return parts;
            }
    }

    /**
     * 数字校验
     *
     * @return 校验通过返回true，否则返回false
     */
    public static boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so "" returns true, while signs and decimal
        // points return false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
    public static String getKeepTwoDecimals(double d) {
        // Rounds to two places in the default locale, e.g. 3.14159 gives "3.14"; some locales use
        // a comma as the separator.
        return String.format("%.2f", d);
    }

    public static String replaceAdCode(String adcode){
        if (adcode == null || adcode.isEmpty()){
            return "";
        }else {
            if (adcode.length() == 6){
                // A six-character code has its last two characters replaced, e.g. "440305" becomes
                // "440300"; other lengths are returned as is.
                return adcode.substring(0, adcode.length() - 2)+"00";
            }else {
                return adcode;
            }
        }
    }
    /**
     *  比较大小
     */
    public static boolean getComparativeSize(double a,double b){
        // Equal values return true, and unlike checkDouble there is no tolerance.
        if (a>=b){
            return true;
        }else {
            return false;
        }
    }



}
