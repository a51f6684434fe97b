package cn.landania.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

public class TextViewUtils {

    public static void moveCursorToEnd(EditText et) {
        // The selection index equals the text length, which is the position after the last
        // character.
        et.setSelection(et.getText().toString().length());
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
            // Returns "" instead of null when the package cannot be found.
            return "";
        }

        return info.versionName;
    }

    /**
     * 获取版权和版本号
     * @param activity
     * @return
     */
    public static String getCopyrightVersion(Context activity) {
        PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // A null versionName would appear as the text "null" in this string.
        return "版权所有 ® 青岚软件（客户端"+info.versionName+"）";

    }

    /**
     * 单例
     */
    public static TextViewUtils instance ;
    private TextViewUtils(){}
    public static TextViewUtils getInstance() {
        if(instance==null) {
            synchronized (TextViewUtils.class) {
                if(instance==null) {
                    instance = new TextViewUtils() ;
                }
            }
        }
        return instance ;
    }

    /**
     * 复制内容到剪切板
     * @param copyStr
     * @return
     */
    public boolean copyToClipboard(String copyStr, Context context) {
        // Any exception, such as a missing clipboard service, is caught and reported as false.
        try{
            String label = "Label";
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip;
            // The label is a fixed description of the clip; copyStr is stored as plain text.
            myClip = ClipData.newPlainText(label, copyStr);
            myClipboard.setPrimaryClip(myClip);
            return true;
        }catch (Exception e){

            return false;
        }

    }

    /**
     * 使用格式化的方法给textview赋值
     * @param context
     * @param textView
     * @param resId
     * @param arg
     */
    public static void setFormattedText(Context context, TextView textView, int resId, Object... arg) {
        // The resource is a format pattern. If it has more specifiers than arguments,
        // String.format throws.
        textView.setText(String.format(context.getString(resId), arg));
    }

    /**
     * 设置格式化后的HTML串
     * @param textView
     * @param url
     */
    public static void setHtmlFormatted(Context context, TextView textView, int resId, String url) {
        String format = context.getString(resId);
        // The value is substituted before parsing, so any HTML inside url is parsed as markup too.
        textView.setText(Html.fromHtml(String.format(format,url)));
    }

    /**
     * 连接起来
     * @param textView
     */
    public static void setHtmlConcatenated(Context context, TextView textView, int resId1, String url, int resId2, String version) {

        String string1 = context.getString(resId1);
        String string2 = context.getString(resId2);
        // Each resource is formatted with its own argument before the two are joined, so
        // specifiers in one cannot take the other's value.
        String format1 = String.format(string1, url);
        String format2 = String.format(string2, version);
        // Html.fromHtml(String, int) exists only from Android 7.0 (N), so older systems use the
        // one-argument form.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(format1 + format2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(format1 + format2));
        }
    }

    /**
     * 设置格式化后的HTML串
     * @param arg 参数
     * @param textView
     * @param resId
     */
    public static void setHtmlFormattedArgs(Context context, TextView textView, int resId,Object... arg) {
        String format = context.getString(resId);
        textView.setText(Html.fromHtml(String.format(format,arg)));
    }

    /**
     * 获取lable文本
     * @param textView
     * @param resId
     */
    public static void setHtmlText(Context context, TextView textView, int resId) {
        textView.setText(Html.fromHtml(context.getString(resId)));
    }

    /**
     * 连接起来
     * @param textView
     */
    public static void setHtmlConcatenatedRes(Context context, TextView textView, int resId1, int resId2) {

        String string1 = context.getString(resId1);
        String string2 = context.getString(resId2);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(string1 + string2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(string1 + string2));
        }
    }

    /**
     * 获取lable文本
     * @param textView
     * @param resId
     */
    public static void setText(Context context,TextView textView, int resId) {
        textView.setText(context.getString(resId));
    }


    public static String formatString(String format, Object... args) {
        // A null or empty format returns "" without formatting. Otherwise the arguments must fit
        // the pattern.
        if(format==null || format.isEmpty()) return "" ;
        return String.format(format, args);
    }

    /** Sets the formatted string resource as the hint of the text view. */
    public static void setHintText(Context context, TextView textView, int resId, Object... arg) {
        // Works like setFormattedText but sets the hint, which shows only while the field is
        // empty.
        textView.setHint(String.format(context.getString(resId), arg));
    }

}
