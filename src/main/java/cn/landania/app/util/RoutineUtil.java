/*
 * Static helpers that fill TextViews from string resources, either as plain text, as
 * format-substituted text or as parsed HTML, plus copying to the clipboard, reading the app's
 * version name and moving an EditText cursor to the end. All formatting goes through
 * String.format, so a resource's placeholders must match the arguments passed, or a format
 * exception is thrown. copyStr is the only instance method and is reached through getInstance().
 */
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

public class RoutineUtil {


    private RoutineUtil() {

    }

    public static RoutineUtil instance;

    /**
     * Double-checked lazy creation of the single instance used for copyStr.
     */
    public static RoutineUtil getInstance() {

        if (instance == null) {
            synchronized (RoutineUtil.class) {
                if (instance == null) {
                    instance = new RoutineUtil();
                }
            }

        }
        return instance;
    }


    /**
     * 加载格式化文本
     */
    public static void setFormatText(Context context, TextView text, int res, Object... args) {

        String rawStr = context.getString(res);

        // For example, a resource "共%1$d件" with args {3} sets the text "共3件"; the default locale
        // applies to the number formatting.
        String str = String.format(rawStr, args);

        text.setText(str);
    }

    /**
     * 设置格式化文本
     */
    public static String setFormatStr(String rawStr, Object... args) {

        // Null or empty input returns "" without formatting; any other string is formatted, and
        // too few args throws MissingFormatArgumentException.
        if (rawStr == null || rawStr.isEmpty()) return "";

        return String.format(rawStr, args);

    }

    /**
     * 一个格式化Html的带有一个参数的字符串
     */
    public static void setHtmlFormatText(Context context, TextView textView, int textId, String format) {
        // Uses the one-argument Html.fromHtml on every API level, whereas the two Multiple
        // variants pick FROM_HTML_MODE_LEGACY on API 24 and above.
        String str = String.format(context.getString(textId), format);
        textView.setText(Html.fromHtml(str));
    }

    public static void setHtmlFormatTexts(Context context, TextView textView, int textId, Object... format) {
        String str = String.format(context.getString(textId), format);
        textView.setText(Html.fromHtml(str));
    }

    /**
     * 一个格式化Html的
     */
    public static void setHtmlText(Context context, TextView textView, int textId) {
        textView.setText(Html.fromHtml(context.getString(textId)));
    }

    /**
     * 带有两处格式化Html,且都带有一个参数
     */
    public static void setHtmlFormatTextMultiple(Context context, TextView textView, int textId1, String format1, int textId2, String format2) {
        String htmlstr1, htmlstr2, part1;
        htmlstr1 = context.getString(textId1);
        htmlstr2 = context.getString(textId2);
        // Each resource is formatted with its own argument before the two are joined, so a
        // placeholder in the first string cannot take the second argument.
        part1 = String.format(htmlstr1, format1);
        String part2 = String.format(htmlstr2, format2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(part1 + part2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(part1 + part2));
        }
    }

    /**
     * 两段Html
     */
    public static void setHtmlTextMultiple(Context context, TextView textView, int textId1, int textId2) {
        String htmlstr1 = context.getString(textId1);
        String htmlstr2 = context.getString(textId2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(htmlstr1 + htmlstr2, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(htmlstr1 + htmlstr2));
        }
    }

    /**
     * 设置textview
     */
    public static void setText(Context context, TextView textView, int textId) {
        textView.setText(context.getString(textId));
    }

    /**
     * 拷贝字符串
     */
    public boolean copyStr(String code, Context context) {

        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // "Label" is only the clip's description; the copied text is code, and any exception,
            // such as a null clipboard service, makes the method return false.
            ClipData clip = ClipData.newPlainText("Label", code);
            cmb.setPrimaryClip(clip);

            return true;
        } catch (Exception e) {
            return false;
        }

    }
    //获取版本号
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = "版权所有 ® 示例公司（客户端"+packageInfo.versionName+"）";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    public static String getVersionInt(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns the versionName string as is, not the integer version code.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }








    /**
     * 光标移动到最后
     */
    public static void CursorLast(EditText editText){

        // Placing the selection at the text length puts the cursor after the last character, e.g.
        // "abc" gives position 3.
        editText.setSelection(editText.getText().toString().length());
        
    }





}
