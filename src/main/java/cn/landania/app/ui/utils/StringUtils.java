/*
 * Static string helpers for an Android UI: null-tolerant trimming, concatenation and joining, date
 * and time formatting with fixed patterns, readable file sizes and durations, relative "time ago"
 * labels, byte-length character counting and delimiter extraction. The only shared state is
 * HOUR_MINUTE_FORMAT, a single formatter reused by getCurrentHourMinute. Most pattern-based date
 * methods route through formatDateWithPattern, which builds a new SimpleDateFormat on each call.
 */
package cn.landania.app.ui.utils;

import android.text.TextPaint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static final String EMPTY = "";
	
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DATE_TIME_FILE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
    
    /**
     * KB, MB and GB are binary multiples (1024, 1024², 1024³), used both as thresholds and as
     * divisors in formatFileSize.
     */
    private static final double KB = 1024.0;
    
    private static final double MB = 1048576.0;
    
    private static final double GB = 1073741824.0;
    
    /**
     * This one instance is shared by every call to getCurrentHourMinute and formats 24-hour hours
     * and minutes in the default time zone.
     */
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm");
    
    public static String trimOrEmpty(String str){
		return str == null ? EMPTY : str.trim();
    }
    
    
    
    /**
     * Returns 0 for null or empty text. Otherwise it measures the trimmed text with a fresh
     * TextPaint at the given size and adds a tenth of the size, truncated to int, as padding; for
     * example, size 25 adds 2.
     */
    public static float measureTextWidth(String Sentence,float Size){
   	 if(StringUtils.isEmpty(Sentence))
   		 return 0;
		 TextPaint FontPaint = new TextPaint();
		 FontPaint.setTextSize(Size);
       return FontPaint.measureText(Sentence.trim()) + (int) (Size * 0.1);   
     }
    
    /**
     * Null or empty input gives a space, but pos is not range-checked on a non-empty string, so an
     * out-of-range pos throws StringIndexOutOfBoundsException.
     */
    public static char charAtOrSpace(String str,int pos){
    	return (str != null && str.length() > 0) ? str.charAt(pos) : ' ';
    }
    
    /**
     * A null array and null elements are skipped, so concat() gives "" and concat(null, "a") gives
     * "a".
     */
    public static String concat(String... strs){
    	StringBuffer sb = new StringBuffer();
    	if(strs != null){
    		for(String str : strs){
    			if(str != null)
    			sb.append(str);
    		}
    	}
    	return sb.toString();
    }
    
    /**
     * 获得当前时间的字符串，格式为"yyyy-MM-dd-HH-mm-ss"
     * 
     * @return String
     */
    public static String getCurrentTimeForFileName() {
        Date currentTime = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FILE_FORMAT);
        return formatter.format(currentTime);
    }
    
    public static String getCurrentHourMinute(){
       return HOUR_MINUTE_FORMAT.format(Calendar.getInstance().getTime());
    }
    
    /**
     * Applies UTF-8 form encoding, in which a space becomes "+"; if the charset were reported
     * unsupported, the error is logged and the input is returned unchanged.
     */
    public static String urlEncode(String orignal){
		try {
			return URLEncoder.encode(orignal, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("UnsupportedEncodingException", e.getMessage());
		}
		return orignal;
    }
    
    /**
     * 格式化时间获得时间的字符串，格式为“yyyy-MM-dd”
     * @param time 毫秒值
     * @return String
     */
    public static String formatDateMillis(long time){
    	Date date = new Date(time);
    	return formatDateWithPattern(date,DATE_FORMAT);
    }
    
    public static String formatDate(Date date){
    	return formatDateWithPattern(date,DATE_FORMAT);
    }
    
	public static String formatDateWithPattern(Date date,String DateFormat) {
		SimpleDateFormat format = new SimpleDateFormat(DateFormat);
		return format.format(date);
	}
    
    public static String formatDateTimeMillis(long time){
    	Date date = new Date(time);
    	return formatDateWithPattern(date,DATE_TIME_FORMAT);
    }
    
    public static String formatDateTime(Date date){
        return formatDateWithPattern(date,DATE_TIME_FORMAT);
    }
    
    public static String formatDateInTimeZone(String tiemZone){
    	// The calendar's millisecond value is an instant, and formatDateMillis formats it in the
    	// default time zone.
    	Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(tiemZone));
		return formatDateMillis(cal.getTimeInMillis());
    }
    
    /**
     * 文件长度格式化,可支持GB,MB,KB,B
     * @param size 文件的大小-B
     * @return String
     */
    public static String formatFileSize(long size){
    	String formatSize = "";
    	double dSize = size;
    	// Sizes below 1024 print as whole bytes, such as "512B"; negative sizes also land here.
    	// For 1536, the value is not below KB but is below MB, so 1536/1024 = 1.5 gives "1.5KB".
    	// String.format uses the default locale for the decimal separator.
    	if(dSize < KB)
    		formatSize = size + "B";
    	else if(dSize < MB)
    		formatSize = String.format("%.1f", dSize/KB) + "KB";
    	else if(dSize < GB)
    		formatSize = String.format("%.1f", dSize/MB) + "MB";
    	else
    		formatSize = String.format("%.1f", dSize/GB) + "GB";
    	return formatSize;
    }
    
	/**
	 * 格式化时间长度,输出格式为 00:00:00
	 * 
	 * @param time
	 *            毫秒时间
	 * @return String
	 */
    public static String formatDuration(long time) {
        // Integer division drops the sub-second remainder. For 3,725,000 ms: 3725 s, hours 1,
        // minutes 2, seconds 5, giving "01:02:05". Under an hour the output is only "MM:SS".
        int time_s = (int)(time / 1000);
        int second = time_s % 60;
        int minutes = (time_s / 60) % 60;
        int hours = time_s / 3600;
        String duration;
        if (hours > 0)
            duration = String.format("%02d:%02d:%02d", hours, minutes, second);
        else
            duration = String.format("%02d:%02d", minutes, second);
        return duration;
    }
    
    /**
     * 格式化时间长度,输出格式为 00:00
     * @param time 秒时间
     * @return String
     */
    public static String formatSeconds(int time) {
        int second = time % 60;
        // Whole hours are discarded by the modulo, so 3725 seconds gives "02:05".
        int minutes = (time / 60) % 60;
        return String.format("%02d:%02d", minutes, second);
    }
    
    /**
     * 统计字符串中宽字符数量(3bytes表示宽字符,1bytes表示窄字符),此判断方法为了兼容utf-8编码
     * @param src
     * @return
     */
    public static int countWideChars(String src) { 
    	int count = 0;
    	for (int i = 0; i < src.length(); i++) {
    		String temp = String.valueOf(src.charAt(i));
    		// Each char is encoded alone with the platform default charset. Under UTF-8, chars
    		// from U+0800 to U+FFFF, such as most CJK characters, take 3 bytes and count as wide.
    		// A null src throws on src.length().
    		if(temp.getBytes().length == 3)
    			count++;
    	}
    	return count;
    }
     
    /**
     * 获得当前日期字符串，格式"yyyy-MM-dd"
     * 
     * @return String
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return sdf.format(new Date());
    }
 
    /**
     * 获得当前日期字符串，格式"yyyy-MM-dd HH:mm:ss"
     * 
     * @return String
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT);
        return sdf.format(new Date());
    }
    
    /**
     * 统计字符串中窄字符的数量(3bytes表示宽字符,1bytes表示窄字符),此判断方法为了兼容utf-8编码
     * @param src
     * @return
     */
    public static int countNarrowChars(String src) { 
    	int count = 0;
    	for (int i = 0; i < src.length(); i++) {
    		String temp = String.valueOf(src.charAt(i));
    		// Anything whose encoding is not exactly 3 bytes counts as narrow, so countWideChars
    		// plus countNarrowChars equals src.length().
    		if(temp.getBytes().length != 3)
    			count++;
    	}
    	return count;
    }
    
    /**
     * 格式化为“＊分钟前”格式(从现在起)
     * @param createdAt 毫秒时间
     * @return
     */
    public static String formatTimeAgo(long createdAt) {  
    	long current = System.currentTimeMillis();
    	long createdAtMilliSeconds = createdAt;
    	long aMinuteMillis = 60 * 1000;  
        long anHourMillis = 60 * aMinuteMillis;  
        long aDayMillis = 24 * anHourMillis;  
        long aMonthMillis = 30 * 24 * anHourMillis;
        long aWeekMonetMillis = 3 * 7 * 24 * anHourMillis;
        String ago = "";  
        long timeInterval = current - createdAtMilliSeconds;  
        // Branches run from the longest span to the shortest, so the first match wins. Everything
        // beyond 30 days is the fixed month label. Three days falls to the day branch, and
        // floor(3.0) gives "3天前". Between one minute and five hours, minutes are shown: two hours
        // gives "120分钟前". A createdAt in the future makes the interval negative and reaches the
        // seconds branch with a negative count.
        if (timeInterval > aMonthMillis) {
        	ago = "1个月前";
        } else if (timeInterval > aWeekMonetMillis) {
        	ago = "3周前";
        } else if (timeInterval > 2 * 7 * aDayMillis) {
        	ago = "2周前";
        } else if (timeInterval > 7 * aDayMillis) {
        	ago = "1周前";
        } else if (timeInterval > aDayMillis) {
        	ago = (int) Math.floor(timeInterval / (float)aDayMillis) + "天前";
        } else if (timeInterval > 5 * anHourMillis) {
        	ago = (int) Math.floor(timeInterval / (float)anHourMillis) + "小时前";
        } else if (timeInterval > aMinuteMillis) {
        	ago = (int) Math.floor(timeInterval / aMinuteMillis) + "分钟前"; 
        } else {
        	ago = (int) Math.floor(timeInterval / 1000) + "秒前";
        }
        return ago;  
    }
     
	public static boolean isEmpty(final String str){
		return str == null || str.length() == 0;
	}
	
	public static boolean isPhoneNumber(final String number){
		// Matches exactly 11 characters, each a digit 0–9; the two leading character classes
		// accept the same digits as the rest.
		String m = "^[0-9][0-9][0-9]{9}$";
        Pattern pg = Pattern.compile(m);
        Matcher mc = pg.matcher(number);
        return mc.matches();
	}
 
    public static String join(final ArrayList<String> array,final String separator){
        StringBuffer sb = new StringBuffer();
        if(array != null && array.size() > 0){
        	for(String str : array){
        		// Every element, with null written as "null", is followed by the separator. The
        		// trailing separator is then cut by its length, and String.valueOf keeps that
        		// length consistent for a null separator, which append also writes as "null". For
        		// example, ["a","b"] with "," becomes "a,b," and then "a,b".
        		sb.append(str).append(separator);
        	}
            sb.delete(sb.length() - String.valueOf(separator).length(), sb.length());
        }
        return sb.toString();
    }
    
    public static String joinIterator(final Iterator<String> iter,final String separator){
        StringBuffer sb = new StringBuffer();
        if (iter != null) {
            while (iter.hasNext()) {
            	sb.append(iter.next()).append(separator);
            }
            // The length guard keeps an empty iterator at "" instead of deleting from an empty
            // buffer.
            if(sb.length() > 0)
            sb.delete(sb.length() - String.valueOf(separator).length(), sb.length());
        }
        return sb.toString();
    }
    
	public static String substringBetween(String str, String open, String close) {
	    return substringBetweenOrDefault(str, open, close, EMPTY);
	}
	
	public static String substringBetweenOrDefault(String str, String open, String close,String defaultString) {
	    int len = open.length();
		// An empty open matches at index 0. When close is empty or absent after open, everything
		// after open is returned. For ("a[b]c", "[", "]"): open is at 1, close is searched from 2
		// and found at 3, giving "b". The default is returned only when a non-empty open is not
		// found.
		int idxOpen = isEmpty(open) ? 0 : str.indexOf(open);
	    if (idxOpen > -1) {
			int idxClose = isEmpty(close) ? -1 : str.indexOf(close, idxOpen + len);
	        if (idxClose > -1) {
	            return str.substring(idxOpen + open.length(), idxClose);
	        }else{
	        	return str.substring(idxOpen + open.length());
	        }
	    }
	    return defaultString;
	}

    public static boolean isBlank(String str) {
        // trim strips every char up to U+0020, so whitespace-only strings count as blank, unlike
        // isEmpty, which only checks for null or zero length.
        return str == null || str.trim().isEmpty();
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
