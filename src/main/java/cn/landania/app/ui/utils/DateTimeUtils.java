/*
 * Turns timestamps into Chinese display text and shows a date-time picker dialog anchored at the
 * bottom of the window. toDate, toMillis, formatTimestamp and formatCountdown multiply any value
 * below 10000000000 by 1000, so callers can pass present-day times in seconds or in milliseconds.
 * The relative formatters compare a date with the current clock. They use isToday, isTomorrow and
 * isYesterday, plus a same-year check done through the static calendar. The picker fills hour and
 * minute wheels, can preset them from a timestamp, and reports the choice or a cancel through
 * DateTimePickerCallback.
 */
package cn.landania.app.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.landania.app.R;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimeUtils {

    /**
     * Shared, mutable Calendar that this class uses only for the same-year check in
     * formatRelativeDate, formatRelativeDateFull and formatTimeAgoDate. Each of them sets it to
     * the given date, reads the year, then sets it to now, so the value it holds between calls
     * carries no meaning.
     */
    public static Calendar calendar = Calendar.getInstance();

    /**
     * 格式化为现代式的时间, 今天以内： 今天 HH:mm, 本年以内： MM-dd HH:mm, 跨年： yyyy-MM-dd HH:mm
     * @param date
     * @return
     */
    public static final String formatRelativeDate(Date date) {
        // New formatters are built on every call, using the default locale and time zone. A null
        // date throws NullPointerException at getTime.
        final SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final SimpleDateFormat sdfShort = new SimpleDateFormat("MM-dd HH:mm");
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        long timestamp = date.getTime();

        // 判断是否是今天
        if(isToday(timestamp)) {
            return "今天 " + sdfTime.format(date);
        }

        // 判断是否是今年，如果是不显示年
        calendar.setTime(date);
        // The check compares calendar years, so a date only one day back but in the previous year
        // falls through to the full yyyy-MM-dd HH:mm form.
        int yearSource = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        int yearNow = calendar.get(Calendar.YEAR);
        if(yearSource == yearNow) {
            return sdfShort.format(date);
        }
        return sdfFull.format(date);
    }


    /**
     * Like formatRelativeDate, but it also labels tomorrow and yesterday. The checks run in the
     * order today, tomorrow, yesterday, same year, and the first match wins. 明日 and 昨日 are joined
     * to the time with no space, unlike 今天, so tomorrow at 09:05 gives 明日09:05.
     */
    public static final String formatRelativeDateFull(Date date){
        final SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final SimpleDateFormat sdfShort = new SimpleDateFormat("MM-dd HH:mm");
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        long timestamp = date.getTime();

        // 判断是否是今天
        if(isToday(timestamp)) {
            return "今天 " + sdfTime.format(date);
        }

        // 判断是否是明天
        if(isTomorrow(timestamp)) {
            return "明日" + sdfTime.format(date);
        }

        // 判断是否是昨天
        if(isYesterday(timestamp)){
            return "昨日" + sdfTime.format(date);
        }
        // 判断是否是今年，如果是不显示年
        calendar.setTime(date);
        int yearSource = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date());
        int yearNow = calendar.get(Calendar.YEAR);
        if(yearSource == yearNow) {
            return sdfShort.format(date);
        }
        return sdfFull.format(date);
    }

    /**
     * 将时长格式化为 X天X小时X分钟X秒 的样式
     * @param timestamp
     * @return
     */
    public static final String formatDuration(long timestamp){
        long millisTamp = toMillis(timestamp);
        // toMillis reads any value under 10000000000 as seconds and multiplies it by 1000, so an
        // input of 3723 becomes 3723000 ms and then 3723 seconds. Integer division has already
        // dropped any fraction of a second before Math.ceil sees it.
        int seconds = (int)Math.ceil(millisTamp/1000);
        if(seconds <= 0){
            seconds = 0;
        }
        // Example: 3723 seconds gives 0 days, 1 hour, 2 minutes and 3 seconds, printed as
        // 1小时2分钟3秒. Zero parts are left out, and a zero or negative duration yields an empty
        // string.
        int days = (int)Math.floor(seconds/(24*60*60));
        int hours = (int)Math.floor(seconds/(60*60))%24;
        int minutes = (int)Math.floor(seconds/(60))%60;
        int second = (int)Math.floor(seconds)%60;

        String timeStr = "";
        if(days > 0){
            timeStr = days+"天";
        }
        if(hours>0){
            timeStr += hours+"小时";
        }
        if(minutes>0){
            timeStr += minutes+"分钟";
        }
        if(second > 0){
            timeStr += second+"秒";
        }
        return timeStr;
    }

    /**
     * 毫秒转秒
     * @param timestamp
     * @return
     */
    public static final Long toSeconds(Long timestamp){

        // Unboxing a null argument throws NullPointerException. Values above 10000000000 are
        // divided by 1000 and all others are returned unchanged, so 1700000000000 becomes
        // 1700000000 while 1700000000 stays as it is.
        long millisTamp = timestamp;
        if(millisTamp > 10000000000L){
            millisTamp = millisTamp/1000;
        }

        return millisTamp;
    }

    /**
     * view 的 tag 为截止时间，返回其距 timestamp 的剩余时长（天、小时、分钟）
     */
    public static final String formatCountdown(View view, long timestamp){
        // The tag must hold a Long: another type throws ClassCastException, and a null tag throws
        // NullPointerException on unboxing. The deadline and the current time are both brought to
        // milliseconds with the same rule as toMillis.
        long millisTamp = (long)view.getTag();
        if(millisTamp < 10000000000L){
            millisTamp = millisTamp*1000;
        }
        long millisCurrent = timestamp;
        if(millisCurrent < 10000000000L){
            millisCurrent = millisCurrent*1000;
        }
        // A deadline that has already passed clamps to zero. Seconds are computed but never
        // printed, so 90061 seconds left gives 1天1小时1分钟, and 59 seconds left gives an empty
        // string.
        int seconds = (int)Math.ceil((millisTamp - millisCurrent)/1000);
        if(seconds <= 0){
            seconds = 0;
        }
        int days = (int)Math.floor(seconds/(24*60*60));
        int hours = (int)Math.floor(seconds/(60*60))%24;
        int minutes = (int)Math.floor(seconds/(60))%60;
        int second = (int)Math.floor(seconds)%60;

        String timeStr = "";
        if(days > 0){
            timeStr = days+"天";
        }
        if(hours>0){
            timeStr += hours+"小时";
        }
        if(minutes>0){
            timeStr += minutes+"分钟";
        }
        return timeStr;
    }
    public static final String formatTimeAgo(long timestamp){
        return formatTimeAgoDate(toDate(timestamp));
    }

    /**
     * parseDate uses Long.parseLong, so text that is not a whole number throws
     * NumberFormatException. Both seconds and milliseconds are accepted.
     */
    public static final String formatTimeAgoString(String timestamp){
        return formatTimeAgoDate(parseDate(timestamp));
    }

    public static final String formatTimeAgoDate(Date date){

        final SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final SimpleDateFormat sdfShort = new SimpleDateFormat("MM-dd HH:mm");
        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
        long tampMillis = date.getTime();
        long nowMillis = System.currentTimeMillis();


        // Whole minutes elapsed, truncated by integer division: 59 seconds gives 0 and 119 seconds
        // gives 1. A date in the future gives a negative count, so it also lands in the 刚刚 branch.
        int timeDuration = (int)Math.ceil((nowMillis - tampMillis)/(60*1000));
        // Local midnight is taken from a Calendar in the default time zone. Yesterday is taken as
        // 24 hours earlier, so daylight saving time is ignored there.
        Calendar cDay = Calendar.getInstance();
        cDay.setTimeInMillis(nowMillis);
        cDay.set(Calendar.HOUR_OF_DAY, 0);
        cDay.set(Calendar.MINUTE, 0);
        cDay.set(Calendar.SECOND, 0);
        cDay.set(Calendar.MILLISECOND, 0);
        long dayTampMillis = cDay.getTimeInMillis();
        long yesterdayMillis = dayTampMillis - 24*60*60*1000;
        String timeStr = "";
        if(timeDuration < 1){
            timeStr = "刚刚";
        }else if(timeDuration <= 60){
            timeStr = timeDuration + "分钟前";
        }else if(tampMillis >= dayTampMillis){
            String formated = sdfTime.format(date);
            timeStr = "今天 "+formated;
        }else if(tampMillis < dayTampMillis && tampMillis > yesterdayMillis){
            String formated = sdfTime.format(date);
            timeStr = "昨天 "+formated;
        }else{
            // 判断是否是今年，如果是不显示年
            calendar.setTime(date);
            int yearSource = calendar.get(Calendar.YEAR);
            calendar.setTime(new Date());
            int yearNow = calendar.get(Calendar.YEAR);
            if(yearSource == yearNow) {
                timeStr = sdfShort.format(date);
            }else {
                timeStr = sdfFull.format(date);
            }
        }
        return timeStr;
    }

    public static final String formatDistance(int distance){

        // Values below 1000 are shown in metres, others in kilometres with two decimals: 999 gives
        // 999m and 1500 gives 1.50km. String.format uses the default locale, so the decimal mark
        // follows that locale.
        String str = distance < 1000 ? distance + "m" :
                String.format("%.2f", ((float)distance/1000))+"km";
        return str;
    }

    public static final String formatDayAndHour(Long timestamp){
        // toDate first brings the value to milliseconds. The MM月dd日 day text is replaced by 今日, 明日
        // or 昨日 where one applies, and the hour is appended with the minutes dropped. So 14:35
        // today gives 今日14时.
        Date date = toDate(timestamp);
        String day = formatTimestamp(date.getTime(), "MM月dd日");
        if(isToday(date.getTime())){
            day = "今日";
        }else if(isTomorrow(date.getTime())){
            day = "明日";
        }else if(isYesterday(date.getTime())){
            day = "昨日";
        }
        String hour = formatTimestamp(date.getTime(), "HH时");
        return day+hour;
    }

    public static final Date toDate(Long timestamp){
        // A null argument throws NullPointerException on unboxing. A value under 10000000000 is
        // read as seconds, so 1700000000 becomes 1700000000000 ms, while a value already in
        // milliseconds passes through unchanged.
        Long tampMillis = Long.valueOf(timestamp);
        if(tampMillis < 10000000000L){
            tampMillis *= 1000;
        }
        return new Date(tampMillis);
    }

    public static final Date parseDate(String timestamp){
        return toDate(Long.parseLong(timestamp));
    }
    public static final String formatDateTime(Long timestamp){

        return formatTimestamp(timestamp,"yyyy-MM-dd HH:mm");
    }

    public static final String formatTimestamp(Long timestamp, String pattern){
        // A new SimpleDateFormat is built per call with the default locale and time zone, so
        // patterns such as MM月dd日 or HH时 render in local time. The same seconds-or-milliseconds
        // rule as toDate applies.
        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long tampMillis = timestamp;
        if(tampMillis < 10000000000L){
            tampMillis *= 1000;
        }
        return sdf.format(new Date(tampMillis));
    }
    public static final String formatDateTimeWithSeconds(Long timestamp){

        return formatTimestamp(timestamp,"yyyy-MM-dd HH:mm:ss");
    }
    public static final String formatDayLabel(Long timestamp){
        Date date = toDate(timestamp);

        // Same day labelling as formatDayAndHour without the hour, so only the MM月dd日 text or 今日,
        // 明日 or 昨日 is returned.
        String day = formatTimestamp(date.getTime(), "MM月dd日");
        if(isToday(date.getTime())){
            day = "今日";
        }else if(isTomorrow(date.getTime())){
            day = "明日";
        }else if(isYesterday(date.getTime())){
            day = "昨日";
        }

        return day;
    }
    public static final Long toMillis(Long timestamp){
        Long tampMillis = Long.valueOf(timestamp);
        if(tampMillis < 10000000000L){
            tampMillis *= 1000;
        }
        return tampMillis;
    }
    public static final boolean isToday(long stamp) {
        // stamp must already be in milliseconds, because no seconds rule is applied here. Both
        // calendars use the default time zone. A match needs the same YEAR and DAY_OF_YEAR, so it
        // means the same local calendar day, not "within 24 hours": 23:59 yesterday is not today
        // even one minute later.
        Calendar cTimestamp = Calendar.getInstance();
        cTimestamp.setTime(new Date(stamp));

        Calendar cToday = Calendar.getInstance();
        return cToday.get(Calendar.YEAR) == cTimestamp.get(Calendar.YEAR)
                && cToday.get(Calendar.DAY_OF_YEAR) == cTimestamp.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The year is compared along with DAY_OF_YEAR, so 31 December to 1 January is seen as
     * tomorrow, and isYesterday works across the same year boundary.
     */
    public static final boolean isTomorrow(long stamp) {
        Calendar cTimestamp = Calendar.getInstance();
        cTimestamp.setTime(new Date(stamp));

        Calendar cToday = Calendar.getInstance();
        cToday.add(Calendar.DAY_OF_YEAR, 1);
        return cToday.get(Calendar.YEAR) == cTimestamp.get(Calendar.YEAR)
                && cToday.get(Calendar.DAY_OF_YEAR) == cTimestamp.get(Calendar.DAY_OF_YEAR);
    }

    public static final boolean isYesterday(long stamp) {
        Calendar cTimestamp = Calendar.getInstance();
        cTimestamp.setTime(new Date(stamp));

        Calendar cToday = Calendar.getInstance();
        // stamp must already be in milliseconds, as in isToday.
        cToday.add(Calendar.DAY_OF_YEAR, -1);
        return cToday.get(Calendar.YEAR) == cTimestamp.get(Calendar.YEAR)
                && cToday.get(Calendar.DAY_OF_YEAR) == cTimestamp.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * onDateTimeSelected receives the choice as yyyy-MM-dd HH:mm text plus the millisecond value
     * it came from. onCancel fires on the mask, on the cancel button and on any other cancel of
     * the dialog, but not after confirm.
     */
    public interface DateTimePickerCallback {
        void onDateTimeSelected(String dateString, long timestamp);
        void onCancel();
    }
    public static final void showDateTimePickerDefault(final Context mContext, String title, final DateTimePickerCallback callBack){
        // A default of 0 skips the presetting block, so the wheels keep their own initial
        // selection.
        showDateTimePicker(mContext, title, 0, callBack);
    }
    public static final void showDateTimePicker(final Context mContext, String title, long defaultTimestamp, final DateTimePickerCallback callBack){
        // The dialog is shown before its content is set. The window then gets a fresh inflation of
        // view_datetimepicker_mask, so every widget below is looked up through dialog.getWindow()
        // and not in the view inflated here.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_datetimepicker_mask, null);
        dialog.setView(view);
        dialog.show();

        final Dialog mDailog = dialog;
        dialog.getWindow().setContentView(R.layout.view_datetimepicker_mask);

        // Bottom gravity, MATCH_PARENT width and height, and a decor view with no background or
        // padding make the layout fill the whole window.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().getDecorView().setBackground(null);
        dialog.getWindow().getDecorView().setPadding(0,0,0,0);
        dialog.getWindow().setAttributes(lp);


        final TextView btnConfirm = dialog.getWindow().findViewById(R.id.datetimepicker_confirm);
        final TextView btnCancel = dialog.getWindow().findViewById(R.id.datetimepicker_cancel);
        TextView tvTitle = dialog.getWindow().findViewById(R.id.datetimepicker_title);

        final WheelDatePicker datePicker = dialog.getWindow().findViewById(R.id.datetimepicker_date);
        final WheelPicker hourPicker = dialog.getWindow().findViewById(R.id.datetimepicker_hours);
        final WheelPicker minutePicker = dialog.getWindow().findViewById(R.id.datetimepicker_minutes);
        datePicker.setSelectedItemTextColor(mContext.getResources().getColor(R.color.color_333333));
        hourPicker.setSelectedItemTextColor(mContext.getResources().getColor(R.color.color_333333));
        minutePicker.setSelectedItemTextColor(mContext.getResources().getColor(R.color.color_333333));

        datePicker.setCurved(true);
        hourPicker.setCurved(true);
        minutePicker.setCurved(true);

        if(title != null){
            tvTitle.setText(title);
        }

        // Hours 0 to 23 and minutes 0 to 59 sit at matching positions, so each item's index equals
        // its value. The preset block and the confirm handler both rely on this when converting
        // between values and wheel positions.
        final List<Integer> hours = new ArrayList<>();
        for (int i=0;i<24;i++){
            hours.add(i);
        }
        hourPicker.setData(hours);
        final List<Integer> minutes = new ArrayList<>();
        for (int i=0;i<60;i++){
            minutes.add(i);
        }
        minutePicker.setData(minutes);
        // defaultTimestamp is used directly as milliseconds, with no seconds rule. Calendar.MONTH
        // counts from 0, so 1 is added before the month goes to the date wheel.
        if(defaultTimestamp > 0){
            final Calendar cal = Calendar.getInstance();
            Date date = new Date(defaultTimestamp);
            cal.setTime(date);

            datePicker.setSelectedYear(cal.get(Calendar.YEAR));
            datePicker.setSelectedMonth(cal.get(Calendar.MONTH)+1);
            datePicker.setSelectedDay(cal.get(Calendar.DAY_OF_MONTH));

            hourPicker.setSelectedItemPosition(hours.indexOf(cal.get(Calendar.HOUR_OF_DAY)));
            minutePicker.setSelectedItemPosition(minutes.indexOf(cal.get(Calendar.MINUTE)));
        }
        final View mask = dialog.getWindow().findViewById(R.id.datetimepicker_box_mask);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(callBack != null){
                    callBack.onCancel();
                }
            }
        });

        // Taps on the mask and on the cancel button call cancel(), which runs the OnCancelListener
        // above and so reaches callBack.onCancel.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.cancel();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDailog.cancel();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // dismiss() is used rather than cancel(), so the OnCancelListener does not run on
                // confirm.
                mDailog.dismiss();
                if(callBack != null){
                    Date date = datePicker.getCurrentDate();
                    int selHour = hours.get(hourPicker.getCurrentItemPosition());
                    int miniute = minutes.get(minutePicker.getCurrentItemPosition());

                    // Adds the wheel hour and minute to the picked date in milliseconds: 14:30
                    // adds 14*3600000 + 30*60000 = 52200000. The largest sum, 82800000 + 3540000,
                    // still fits in an int.
                    long timestamp = date.getTime() + selHour*60*60*1000+miniute*60*1000;

                    String dateTimeString = formatDateTime(timestamp);
                    callBack.onDateTimeSelected(dateTimeString, timestamp);
                }
            }
        });
    }

    public static final String formatDateTime(String timestamp){
        // Text form of formatDateTime; Long.parseLong throws NumberFormatException on text that is
        // not a whole number.
        return formatDateTime(Long.parseLong(timestamp));
    }

    public static final Long toSeconds(String timestamp){
        return toSeconds(Long.parseLong(timestamp));
    }

    /** Seconds or milliseconds given as text, in milliseconds. */
    public static final Long toMillis(String timestamp){
        return toMillis(Long.parseLong(timestamp));
    }

    /** A count down given in milliseconds as X天X小时X分钟X秒. */
    public static final String formatMillisCountdown(long millis){
        // Unlike formatDuration, the input is always read as milliseconds, with no seconds rule
        // and with long arithmetic. Negative values clamp to 0 and give an empty string. Example:
        // 90061000 is 90061 seconds, printed as 1天1小时1分钟1秒.
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / (24 * 60 * 60);
        long hours = seconds / (60 * 60) % 24;
        long minutes = seconds / 60 % 60;
        long second = seconds % 60;
        String timeStr = "";
        if (days > 0) {
            timeStr = days + "天";
        }
        if (hours > 0) {
            timeStr += hours + "小时";
        }
        if (minutes > 0) {
            timeStr += minutes + "分钟";
        }
        if (second > 0) {
            timeStr += second + "秒";
        }
        return timeStr;
    }

    /** The time as text, for {@link #parseDate(String)}. */
    public static final String toDateText(long timestamp){
        // Plain decimal text, so parseDate applied to the result gives the same Date as
        // toDate(timestamp).
        return String.valueOf(timestamp);
    }
}
