/*
 * Converts Unix timestamps into Chinese display strings: relative times, today/tomorrow/yesterday
 * labels, countdown durations and formatted dates. It also shows a bottom-anchored date-time
 * picker dialog. Most entry points accept either seconds or milliseconds and tell them apart with
 * the 10000000000 threshold, multiplying smaller values by 1000 before building a Date. Each
 * formatter creates a new SimpleDateFormat per call. The year comparison in formatDate,
 * formatAuctionDate1 and formatAuctionDate goes through the shared static cal, which each call
 * sets to the target date, reads, and then sets to now. The picker reports the user's choice
 * through DialogCallBack.
 */
package cn.landania.app.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.TimeZone;

public class DateUtils {
    /**
     * This Calendar is public and shared. Three of the formatters overwrite its time on each call,
     * so a value set elsewhere does not survive them.
     */
    public static Calendar cal = Calendar.getInstance();
    public static final String formatDate(long date) {

        // Passing through getDate scales a value given in seconds to milliseconds first.
        return formatDate(getDate(date));
    }
    
    public static final String formatDate(String sdate) {

        // The string must parse as a long, or Long.parseLong throws NumberFormatException.
        return formatDate(getDate(sdate));
    }

    public static final String formatDistance(int distance) {
        // For example, 999 gives "999m" and 1500 gives "1.50km", with two decimals in the default
        // locale.
        if (distance < 1000) {
            return distance + "m";
        } else {
            return String.format("%.2f", distance / 1000.0f) + "km";
        }
    }

    public static final String formatDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat df1 = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        long time = date.getTime();
        long curTime = System.currentTimeMillis();
        // The division is integer division, so Math.ceil has nothing to round: 119999 ms gives 1
        // minute. A future time gives a negative count and shows as "刚刚".
        int minute = (int) Math.ceil((curTime - time) / (1000 * 60));


        // 今日零点的时间（按本地时区）
        long today_zero_time = (curTime + TimeZone.getDefault().getRawOffset()) / (1000 * 3600 * 24) * (1000 * 3600 * 24) - TimeZone.getDefault().getRawOffset();
        // 昨日零点的时间
        long yesterday_zero_time = today_zero_time - (1000 * 3600 * 24);

        // The minute checks run first, so anything within the last 60 minutes shows as minutes
        // even when it fell before today's midnight.
        if (minute < 1)
            return "刚刚";
        else if (minute <= 60)
            return minute + "分钟前";
        else if (time >= today_zero_time)
            return "今天 " + df2.format(date);
        else if (time < today_zero_time && time > yesterday_zero_time)
            return "昨天 " + df2.format(date);
        else {
            // Reads the target's year and then resets cal to now to compare. Same-year dates drop
            // the year.
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            cal.setTime(new Date());
            if (year == cal.get(Calendar.YEAR))
                return df1.format(date);
            else
                return df.format(date);
        }
    }

    public static final String getHistoryDate(Long sDate){
        Date date = getDate(sDate);
        // The default label is "MM月dd日". The checks run in the order today, tomorrow, yesterday.
        String Date = getFormateDate(date.getTime(), "MM月dd日");
        if (isToday(date.getTime()))
            Date = "今日";
        else if(isTomorrow(date.getTime()))
            Date = "明日";
        else if(isYesday(date.getTime()))
            Date = "昨日";
        return Date;
    }

    public static final String formatAuctionDate1(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat df1 = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        long time = date.getTime();


        // Unlike formatDate, there are no minute-based labels, and future times can be labeled as
        // tomorrow.
        if (isToday(time))
            return "今天 " + df2.format(date);
        else if(isTomorrow(time))
            return "明日" + df2.format(date);
        else if(isYesday(time))
            return "昨日" + df2.format(date);
        else {
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            cal.setTime(new Date());
            if (year == cal.get(Calendar.YEAR))
                return df1.format(date);
            else
                return df.format(date);
        }

    }

    public static final String formatAuctionDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat df1 = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        long time = date.getTime();

        // Only today gets a short form. Every other day falls to a full date, with the year shown
        // only when it differs from the current year.
        if (isToday(time))
            return "今天 " + df2.format(date);
        else {
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            cal.setTime(new Date());
            if (year == cal.get(Calendar.YEAR))
                return df1.format(date);
            else
                return df.format(date);
        }
    }

    public static final Date getDate(String sDate) {
        return getDate(Long.parseLong(sDate));
    }

    public static final Date getDate(Long sDate){
        // Values below 10000000000 are taken as seconds: 1700000000 becomes 1700000000000, while a
        // value already in milliseconds stays. A null argument throws NullPointerException when
        // unboxed.
        if(sDate < 10000000000L){
            sDate *= 1000;
        }
        return new Date(sDate);
    }

    /**
     * Applies the same seconds-or-milliseconds rule as getDate, but returns the millisecond count
     * instead of a Date.
     */
    public static final Long getLongDate(Long sDate){
        if(sDate < 10000000000L){
            sDate *= 1000;
        }
        return sDate;
    }

    public static final String getOrderOverTime(View view, long cur_date) {
        // The view's tag must hold a Long deadline. Any other type throws ClassCastException, and
        // a null tag throws NullPointerException when unboxed.
        long order_date = (Long) view.getTag();
        if (order_date < 10000000000L) {
            order_date = order_date * 1000;
        }
        if (cur_date < 10000000000L) {
            cur_date = cur_date * 1000;
        }
        long interval = order_date - cur_date;
        int times = (int)Math.ceil(interval / 1000);
        // Deadlines already passed are clamped to zero seconds left.
        if (times <= 0) {
            times = 0;
        }

        int sum = times;
        // For example, 90061 s gives 1天1小时1分钟. Seconds are not appended, so less than a minute
        // left returns "".
        int day = (int) Math.floor(times / (24 * 3600));
        int hour = ((int) Math.floor(sum / 3600.0)) % (24);
        int minute = ((int) Math.floor(sum / 60)) % 60;
        int second = ((int) Math.floor(sum)) % 60;

        String str = "";
        if(day > 0){
            str += (day) + "天";
        }
        if(hour > 0){
            str += (hour) + "小时";
        }
        if(minute > 0){
            str += (minute) + "分钟";
        }

        return str;
    }

    public static final String getOverTime(final long sum) {
        long times = sum;
        // Values below 10000000000 count as seconds and end up unchanged after the scale and
        // divide. For example, 3725 becomes 3725000 and then 3725 again.
        if (times < 10000000000L) {
            times = times * 1000;
        }
        times = (int)Math.ceil(times / 1000);
        if (times <= 0) {
            times = 0;
        }

        int day = (int) Math.floor(times / (24 * 3600));
        int hour = ((int) Math.floor(times / 3600)) % (24);
        int minute = ((int) Math.floor(times / 60)) % 60;
        int second = ((int) Math.floor(times)) % 60;

        // For example, 3725 s gives "1小时2分钟5秒". Zero parts are skipped, so 0 returns "".
        String str = "";
        if(day > 0){
            str += (day) + "天";
        }
        if(hour > 0){
            str += (hour) + "小时";
        }
        if(minute > 0)
            str += minute + "分钟";
        if(second > 0)
            str += second + "秒";

        return str;
    }

    public static final String getFormateDate(Long sDate){
        return getFormateDate(sDate, "yyyy-MM-dd HH:mm");
    }
    public static final String getFormateDate2(Long sDate){
        return getFormateDate(sDate, "yyyy-MM-dd HH:mm:ss");
    }
    public static final Long getPhpDate(Long sDate){
        // This is the reverse direction, turning milliseconds into seconds. A value of exactly
        // 10000000000 is left as is here and in the other direction.
        if(sDate > 10000000000L){
            sDate /= 1000;
        }
        return sDate;
    }

    public static final String getFormateDate(Long sDate, String formate){
        // An invalid pattern throws IllegalArgumentException. Values in seconds are scaled below.
        SimpleDateFormat df=new SimpleDateFormat(formate);
        if(sDate < 10000000000L){
            sDate *= 1000;
        }
        Date date = new Date(sDate);
        return df.format(date);
    }

    public static final boolean isToday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        // Compares the year and the day of year in the default time zone.
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR) ;
    }
    public static final boolean isTomorrow(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        // Calendar.add carries across the year end, so on a year's last day, tomorrow's YEAR is
        // the next year.
        now.add(Calendar.DAY_OF_YEAR, 1);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }
    public static final boolean isYesday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        // Applies the same carry for the previous day, so on the first day of a year, yesterday
        // falls in the year before.
        now.add(Calendar.DAY_OF_YEAR, -1);
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    public static final String getAuctionListEndDate(Long sDate){
        Date date = getDate(sDate);
        String Date = getFormateDate(date.getTime(), "MM月dd日");
        if (isToday(date.getTime()))
            Date = "今日";
        else if(isTomorrow(date.getTime()))
            Date = "明日";
        else if(isYesday(date.getTime()))
            Date = "昨日";
        // Appends the hour, giving for example "今日15时".
        return Date + getFormateDate(date.getTime(), "HH时");
    }

    public static final void iniDateTimePicker(final Context context, String date, final DialogCallBack callBack){
        // A time of 0 leaves the wheels at their defaults.
        iniDateTimePicker(context, date, 0, callBack);
    }

    public static final void iniDateTimePicker(final Context context, String date, long time, final DialogCallBack callBack){
        final AlertDialog quitDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        quitDialog.setView(inflater.inflate(R.layout.view_datetimepicker_mask, null));
        quitDialog.show();
        // Views are looked up from the window after this call replaces the content, so the
        // findViewById calls must stay below it.
        quitDialog.getWindow().setContentView(R.layout.view_datetimepicker_mask);
        quitDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置dialog 在布局中的位置
        WindowManager.LayoutParams params = quitDialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度填充父窗体
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Bottom gravity, full size, and no decor background or padding let the mask layout cover
        // the whole screen.
        quitDialog.getWindow().getDecorView().setBackground(null);
        quitDialog.getWindow().getDecorView().setPadding(0,0,0,0);
        quitDialog.getWindow().setAttributes(params);


        TextView datetimepicker_confirm = (TextView)quitDialog.getWindow().findViewById(R.id.datetimepicker_confirm);
        TextView datetimepicker_cancel = (TextView)quitDialog.getWindow().findViewById(R.id.datetimepicker_cancel);
        TextView datetimepicker_title = (TextView)quitDialog.getWindow().findViewById(R.id.datetimepicker_title);

        WheelDatePicker datetimepicker_date = (WheelDatePicker)quitDialog.getWindow().findViewById(R.id.datetimepicker_date);
        WheelPicker datetimepicker_hours = (WheelPicker)quitDialog.getWindow().findViewById(R.id.datetimepicker_hours);
        WheelPicker datetimepicker_minutes = (WheelPicker)quitDialog.getWindow().findViewById(R.id.datetimepicker_minutes);

        datetimepicker_date.setSelectedItemTextColor(context.getResources().getColor(R.color.color_333333));
        datetimepicker_hours.setSelectedItemTextColor(context.getResources().getColor(R.color.color_333333));
        datetimepicker_minutes.setSelectedItemTextColor(context.getResources().getColor(R.color.color_333333));

        datetimepicker_date.setCurved(true);
        datetimepicker_hours.setCurved(true);
        datetimepicker_minutes.setCurved(true);
        if (date != null)
            datetimepicker_title.setText(date);

        List<Integer> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(i);
        }
        datetimepicker_hours.setData(hourList);

        List<Integer> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(i);
        }
        datetimepicker_minutes.setData(minuteList);

        // time is used as milliseconds directly, without the seconds check used elsewhere. A value
        // of 0 or less keeps the picker defaults.
        if (time > 0){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));
            datetimepicker_date.setSelectedYear(calendar.get(Calendar.YEAR));
            datetimepicker_date.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            datetimepicker_date.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
            // The lists hold 0–23 and 0–59 in order, so indexOf of a value equals its wheel
            // position.
            datetimepicker_hours.setSelectedItemPosition(hourList.indexOf(calendar.get(Calendar.HOUR_OF_DAY)));
            datetimepicker_minutes.setSelectedItemPosition(minuteList.indexOf(calendar.get(Calendar.MINUTE)));
        }

        View datetimepicker_mask = (View) quitDialog.getWindow().findViewById(R.id.datetimepicker_box_mask);

        // Every cancel path leads here: back, tapping the mask, and the cancel button.
        quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callBack != null)
                    callBack.onCancel();
            }
        });
        datetimepicker_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.cancel();
            }
        });
        datetimepicker_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.cancel();
            }
        });

        datetimepicker_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener, so a confirm never reaches onCancel.
                quitDialog.dismiss();
                if (callBack != null){
                    Date date = datetimepicker_date.getCurrentDate();
                    int hour = hourList.get(datetimepicker_hours.getCurrentItemPosition());
                    int minutes = minuteList.get(datetimepicker_minutes.getCurrentItemPosition());
                    // Adds the chosen hour and minute in milliseconds to the picker's date. For
                    // example, 14:30 adds 52200000. The largest sum, 86340000, fits in int.
                    long time =date.getTime() +
                            hour * 60 * 60 *1000 + minutes * 60 * 1000;
                    callBack.success(getFormateDate(time), time);
                }
            }
        });

    }


    /**
     * success gets the picked moment as "yyyy-MM-dd HH:mm" and as milliseconds. onCancel runs on
     * any cancel path.
     */
    public static interface DialogCallBack{
        public void success(String date, long timeStramp);
        public void onCancel();
    }

    /** The time (seconds or milliseconds) in the given SimpleDateFormat pattern. */
    public static final String formatDate(Long timestamp, String pattern) {
        return DateTimeUtils.formatTimestamp(timestamp, pattern);
    }
}
