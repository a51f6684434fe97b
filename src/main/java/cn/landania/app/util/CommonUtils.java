/*
 * Static helpers for cleaning and formatting phone numbers and other strings, formatting and
 * comparing numbers, making random strings, reading the app version and throttling clicks. Most
 * are independent functions of their arguments. The two click checks share the public static
 * lastClickTime, so a call to either one resets the window that both see.
 */
package cn.landania.app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final String CHARS = "0123456789qwertyuiopasdfghjklzxcvbnm";
    /**
     * Starts at 0, so the first default-interval check after process start returns false.
     */
    public static long lastClickTime;
    private static final int DEFAULT_INTERVAL_MS = 1200;

    /**
     * 去除空格和 -
     * @param s
     * @return
     */
    public static String removeSpaces(String s) {
        if(s == null || s.isEmpty()) {
            return "";
        }
        // The character class matches one space or hyphen, so "138 1234-5678" becomes
        // "13812345678"; tabs and other whitespace are kept.
        return Pattern.compile("[ -]").matcher(s).replaceAll("");
    }

    /**
     * 两个double值之差小于0.000001时视为相等
     * @param d1,d2
     * @return
     */
    public static boolean isEqual(double d1, double d2) {
        // The tolerance is absolute: 0.1 + 0.2 and 0.3 compare equal, but 1.0 and 1.000002 differ
        // by 2e-6 and do not.
        return Math.abs(d1-d2) < 0.000001;
    }

    /**
     * 手机号为空时返回提示语，否则返回空串
     * @param s
     * @return
     */
    public static String getPhoneError(String s) {
        // Only emptiness is checked; any non-empty text gives "", meaning no error.
        if(s == null || s.isEmpty()) {
            return "请输入手机号码";
        }

        return "";
    }

    /**
     * obj Contain param
     * @param str
     * @param subStr
     * @return
     */
    public static boolean contains(String str, String subStr) {
        // Throws on a null str or subStr.
        return str.contains(subStr);
    }

    public static String formatDecimal(double d) {
        // Separators and grouping follow the default locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);
        // UP rounds away from zero at the third decimal, so 1.231 gives "1.24". Trailing zeros are
        // dropped, so 3.0 gives "3".
        format.setRoundingMode(RoundingMode.UP);
        return format.format(d);
    }

    public static String formatTwoDecimals(double d) {
        // Always prints two decimals, so 2.5 gives "2.50" where formatDecimal gives "2.5".
        return String.format("%.2f", d);
    }

    /**
     * 随机字符串
     * @param count
     * @return
     */
    public static String randomAlphanumeric(int count) {
        Random random = new Random();
        // A count of 0 gives an empty string. A negative count makes this constructor throw.
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();

    }

    /**
     * 获取APP的版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        return info.versionName;
    }

    /**
     * 手机号中间四位用*号代替
     * * @param s
     *
     * @return
     */
    public static String maskPhone(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        // Three digits, four digits and four digits, with the middle four masked: "13812345678"
        // becomes "138****5678". Text without eleven consecutive digits is returned unchanged.
        return s.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 把字符串以某个字符分割，分割为两份
     *
     * @return
     */
    public static String[] splitPair(String params, String str) {
        String[] array = new String[2];
        if (params == null || params.isEmpty()) {
            return array;
        }
        // The separator is a regular expression, so "." or "|" must be escaped by the caller.
        String[] parts = params.split(str);
        if (parts == null) {
            return array;
        }
        // More than two pieces keep only the first two: "a-b-c" split on "-" gives ["a", "b"].
        if (parts.length > 2) {
            array[0] = parts[0];
            array[1] = parts[1];
        } else if (parts.length == 1) {
            array[0] = parts[0];
            array[1] = "00";
        } else {
            return parts;
        }
        return array;
    }

    /**
     * 是否快速点击
     *
     * @return
     */
    public static boolean isRapidClick() {

        long cur = System.currentTimeMillis();
        // A check at 1000 ms after one at 200 ms differs by 800, which is below 1200, so it counts
        // as rapid.
        boolean temp = cur - lastClickTime < DEFAULT_INTERVAL_MS;

        // The stamp is updated even for rapid clicks, so steady tapping keeps extending the
        // window.
        lastClickTime = cur;

        return temp;
    }


    public static boolean isRapidClickWithin(long interval) {

        long cur = System.currentTimeMillis();
        boolean temp = cur - lastClickTime < interval;

        lastClickTime = cur;

        return temp;
    }


    public static boolean isLetterAndDigit(String text) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < text.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(text.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit= true;
            } else if (Character.isLetter(text.charAt(i))) { //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";
        // isLetter and isDigit also accept non-ASCII characters, but the regex limits the result
        // to ASCII. "abc123" is true; "abc", "123" and "ab_12" are false.
        return isDigit && isLetter && text.matches(regex);
    }

    /**
     * 判断所输入的字符串只能为数字
     *
     * @param str
     * @return
     */
    public static boolean isDigitsOnly(String str){
        // The star allows zero digits, so "" returns true.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * 6位行政区划码的后两位替换为00，如 320506 转为 320500
     * @param adCode
     * @return
     */
    public static String adjustAdCode(String adCode) {
        if(adCode==null || adCode.isEmpty()) return "" ;
        // Any other length passes through unchanged, so "32050" stays as it is.
        if(adCode.length() == 6) adCode = adCode.substring(0 , adCode.length() - 2) + "00" ;
        return  adCode ;

    }

    /**
     * 11位手机号中间加2个空格
     * @param
     * @return
     */
    public static String formatPhoneSpaces(String mobile) {
        if(mobile==null || mobile.isEmpty() ) {
            return "" ;
        } else  {
            // A leading 1 and ten word characters are split 3-4-4: "13812345678" gives "138 1234
            // 5678". \w also lets letters and underscores match.
            return mobile.replaceAll("(1\\w{2})(\\w{4})(\\w{4})", "$1 $2 $3") ;
        }
    }

    /**
     * A >= B
     * @param A
     * @param B
     * @return
     */
    public static boolean greaterOrEqual(double A, double B) {
        // This is a plain comparison without isEqual's tolerance, and a NaN operand gives false.
        return A>=B;
    }

}
