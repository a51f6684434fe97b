/*
 * Static helpers for an Android UI. They convert between px, dp and sp, and run one shared loading
 * dialog that showLoadingDialog or showLoadingDialogWithText opens and dismissLoadingDialog
 * closes. They also show toasts, toggle view visibility, check network and storage state, build
 * and parse query strings, save remote images to storage, pull img sources out of HTML, and
 * debounce clicks. The only shared mutable state is the dialog with the Context it was built for,
 * and the last accepted click time. The dialog helpers cast their Context to Activity, so they
 * must be called with one.
 */
package cn.landania.app.ui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.landania.app.R;

import com.bumptech.glide.Glide;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class CommonUtils {
    /**
     * A single dialog is shared by all callers. It is rebuilt when a caller passes a Context other
     * than the one it was built with.
     */
    private static AlertDialog dialog;
    /**
     * Compared by reference, so a different Activity gets a fresh dialog.
     */
    private static Context dialogContext;

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole dp, for example
     * 50 px at density 3.0 gives 16.67 + 0.5, which truncates to 17.
     */
    public static int pxToDp(Context mContext, int pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5);
    }

    /**
     * scaledDensity includes the user's font scale, for example 42 px at 2.625 gives 16 + 0.5,
     * which truncates to 16.
     */
    public static int pxToSp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * A tipId of 0 shows no text and an animId of 0 uses the default rotating drawable. Each call
     * replaces the window content, so calling it again while shown restyles the same dialog.
     */
    public static void showLoadingDialog(Context mContext, int animId, int tipId) {
        if (dialog == null || dialogContext != mContext) {
            // The previous dialog is replaced here without being dismissed.
            dialog = new AlertDialog.Builder(mContext).create();
            dialogContext = mContext;
        }
        if (!dialog.isShowing()) {
            // show() runs before setContentView so that the layout set below replaces the content
            // the AlertDialog installs when it is first shown.
            dialog.show();
        }
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        Window window = dialog.getWindow();
        window.setContentView(R.layout.view_tipdialog);
        ProgressBar imgView = (ProgressBar) window.findViewById(R.id.tipdialog_img);
        TextView textView = (TextView) window.findViewById(R.id.tipdialog_txt);
        dialog.setCanceledOnTouchOutside(false);
        if (tipId == 0) {
            hideView(textView);
        } else {
            textView.setText(tipId);
            showView(textView);
        }
        if (animId == 0) {
            Drawable tpd = mContext.getResources().getDrawable(R.drawable.rotate_loading_white);
            // The spinner is drawn 40 dp square, for example 110 px at density 2.75.
            tpd.setBounds(0, 0, (int) (40 * density), (int) (40 * density));
            imgView.setIndeterminateDrawable(tpd);
        } else {
            Drawable tpd = mContext.getResources().getDrawable(animId);
            tpd.setBounds(0, 0, (int) (40 * density), (int) (40 * density));
            imgView.setIndeterminateDrawable(tpd);
        }
        showView(imgView);
    }

    /**
     * Behaves like showLoadingDialog, but the tip comes from a string and an empty or null string
     * hides the text. Any exception, including a failed Activity cast after show(), is swallowed,
     * so the call never throws.
     */
    public static void showLoadingDialogWithText(Context mContext, int animId, String tipStr) {
        try {
            if (dialog == null || dialogContext != mContext) {
                dialog = new AlertDialog.Builder(mContext).create();
                dialogContext = mContext;
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            Window window = dialog.getWindow();
            window.setContentView(R.layout.view_tipdialog);
            ProgressBar imgView = (ProgressBar) window.findViewById(R.id.tipdialog_img);
            TextView textView = (TextView) window.findViewById(R.id.tipdialog_txt);
            dialog.setCanceledOnTouchOutside(false);
            if (TextUtils.isEmpty(tipStr)) {
                hideView(textView);
            } else {
                textView.setText(tipStr);
                showView(textView);
            }
            if (animId == 0) {
                Drawable tpd = mContext.getResources().getDrawable(R.drawable.rotate_loading_white);
                tpd.setBounds(0, 0, (int) (40 * density), (int) (40 * density));
                imgView.setIndeterminateDrawable(tpd);
            } else {
                Drawable tpd = mContext.getResources().getDrawable(animId);
                tpd.setBounds(0, 0, (int) (40 * density), (int) (40 * density));
                imgView.setIndeterminateDrawable(tpd);
            }
            showView(imgView);
        } catch (Exception ex) {
        }
    }

    /**
     * These toast helpers differ only in duration and in whether the text is a string resource id
     * or a literal. showShortToastById and showShortToastText repeat the two showShortToast
     * overloads.
     */
    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String toastStr) {
        Toast.makeText(context, toastStr, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String toastStr) {
        Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastById(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastText(Context context, String toastStr) {
        Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only GONE becomes VISIBLE. An INVISIBLE view stays invisible.
     */
    public static void showView(View mView) {
        if (mView != null && mView.getVisibility() == View.GONE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns an unrounded float, for example 14 sp at a scaledDensity of 3.0 gives 42.0.
     */
    public static float spToPx(Context mContext, int spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Removes an element by reaching into the private "values" list of org.json's JSONArray
     * through reflection. A runtime whose JSONArray lacks that field makes getDeclaredField throw.
     * An index that is negative or past the end leaves the array unchanged.
     */
    public static void removeJsonArrayItem(JSONArray jsonArray, int index) throws Exception {
        // 下标小于0，直接返回
        if (index < 0) {
            return;
        }
        // 反射获取java.util.List<Object> values;
        Field field = JSONArray.class.getDeclaredField("values");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Object> list = (List<Object>) field.get(jsonArray);
        // 越界处理
        if (index >= list.size()) {
            return;
        }
        // 删除元素
        list.remove(index);
    }

    /**
     * Copies in 1 KB chunks. Any exception is printed rather than thrown, so a partly written
     * target can remain. Both streams are closed in finally whether or not the copy succeeded.
     */
    private static void copyFile(File oldFile, File newFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(oldFile);
            fos = new FileOutputStream(newFile);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Empty or null text does nothing and shows no toast. Otherwise the text goes through
     * ClipboardManager.setText and a short confirmation toast follows.
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(Context mContext, final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        clip.setText(text);
        CommonUtils.showShortToast(mContext, "复制成功");
    }

    /**
     * A null query gives an empty Bundle, and "" yields one entry with an empty key and an empty
     * value. A repeated key keeps its last value. URLDecoder turns "+" into a space and decodes
     * %XX as UTF-8, so "a=1+2&b" gives a="1 2" and b="".
     */
    public static Bundle parseQueryToBundle(String query) {
        Bundle bundle = new Bundle();
        if (query != null) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // Each pair is split at its first "=". A bare key is stored with an empty value.
                String[] keyValue = pair.split("=", 2);
                try {
                    bundle.putString(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return bundle;
    }

    /**
     * Rounds like pxToDp, for example 15 dp at density 2.75 gives 41.25 + 0.5, which truncates to
     * 41.
     */
    public static int dpToPx(Context mContext, int dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5);
    }

    /**
     * The dialog reference is kept, so the next show with the same Context reuses it.
     */
    public static void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Downloads synchronously and returns the saved file's absolute path. It returns null for an
     * empty url or when any step throws, so it must run off the main thread. A non-empty loc
     * selects StorageUtils.getImageDir. Otherwise the app images dir is used, falling back to
     * getImageDir when that is null.
     */
    public static String downloadImage(Context context, String url, String loc) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The file name runs from the last "/" through the last "jpg", or to the end of the URL
        // when no "jpg" follows the last "/".
        String onlineUrlSubstring = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("jpg") > url.lastIndexOf("/") ? url.lastIndexOf("jpg") + 3 : url.length());

        File file;
        if (loc != null && !"".equals(loc)) {
            file = new File(StorageUtils.getImageDir(context), onlineUrlSubstring);
        } else {
            File appPubPath = StorageUtils.getAppImagesDir(context);

            if (appPubPath != null) {
                file = new File(appPubPath, onlineUrlSubstring);
            } else {
                file = new File(StorageUtils.getImageDir(context), onlineUrlSubstring);
            }
        }
        String filePath = file.getPath();
        String fileName = file.getName();
        try {
            URL httpurl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) httpurl.openConnection();
            // Connecting and each read may each take up to 30 seconds before a timeout exception
            // ends the download with null.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            is.close();

            // The media-scanner broadcast makes the new file show up in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("CheckResult")
    public static String saveImageToGallery(final Context context, final String url, String loc) {
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<File> e) throws Exception {
                // Passing Integer.MIN_VALUE for both sizes asks Glide for the original size. The
                // fetch runs on the scheduler passed to subscribeOn, and the copy runs on the one passed to
                // observeOn.
                File f = (File) Glide.with(context).downloadOnly()
                        .load(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                e.onNext(f);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new io.reactivex.functions.Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard, "your_picture_save_path");
                if (!dir.exists()) {
                    // mkdirs creates any missing parents. Its result is not checked, so a failure
                    // shows up later as a failed copy inside copyFile.
                    dir.mkdirs();
                }
                String urlSubstring = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("jpg") > url.lastIndexOf("/") ? url.lastIndexOf("jpg") + 3 : url.length());
                File fout = new File(dir, urlSubstring);
                copyFile(file, fout);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fout.getPath()))));
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        return "";
    }

    /**
     * A null map gives "". Entries with a null or empty value are skipped, except the keys
     * "description" and "url", which are always sent, a null becoming "". Order follows the map's
     * key iteration. For example, {a:"1", b:"", url:null} in insertion order gives "a=1&url=".
     */
    public static String buildQueryString(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder queryString = new StringBuilder();
        boolean isFirst = true;
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (TextUtils.isEmpty(params.get(key)) && !key.equals("description") && !key.equals("url")) {
                continue;
            }

            // The separator is written only after an entry is kept, so skipped entries never leave
            // "&&" or a leading "&".
            if (!isFirst) {
                queryString.append("&");
            } else {
                isFirst = false;
            }
            try {
                queryString.append(URLEncoder.encode(key, "UTF-8"));
                queryString.append("=");
                // URLEncoder encodes a space as "+" and other reserved characters as %XX in UTF-8.
                queryString.append(URLEncoder.encode(params.get(key) == null ? "" : params.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException ue) {
            }
        }
        return queryString.toString();
    }

    public static String buildInviteText(Context mContext, String mobile) {
        // A null mobile is concatenated as the text "null". The result depends on the device's
        // unique id, so the same mobile gives different text on different devices.
        String defaultStr = "SALT_PREFIX" + mobile + AppUtils.getUniqueId(mContext) + "SALT_SUFFIX";
        String ret = Base64Utils.encode(defaultStr);
        return ret;
    }

    /**
     * Values are in px from the resources' display metrics. The freshly created DisplayMetrics is
     * discarded on the next line.
     */
    public static Point getScreenSize(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeigth = dm.heightPixels;
        Point sz = new Point(screenWidth, screenHeigth);

        return sz;
    }

    /**
     * textSize is in px, and the Context is not used. bottom minus top spans the font's full
     * extents, rounded up, so it is at least the ascent-plus-descent height.
     */
    public static int getTextHeight(Context context, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Returns "" when no img tag with a src is found. The value ends at a quote, a ">" or
     * whitespace, so <img class="a" src="x.png"> gives x.png.
     */
    public static String extractFirstImageSrc(String htmlStr) {
        String img = "";
        Pattern p_image;
        Matcher m_image;
        // Greedy ".*" lets one match run from the first "<img" to the last "src" on the same line.
        // The first src is still the first tag's, because the inner search scans from the start.
        String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = img + "," + m_image.group();
            // Only the src of the first img tag is extracted, because the loop stops once a src
            // is found. A null htmlStr throws.
            Matcher m = Pattern.compile("src\\s*=\\s*[\"|']?(.*?)([\"|']|>|\\s+)").matcher(img); // 匹配src
            if (m.find()) {
                img = m.group(1);
                break;
            }

        }
        return img;
    }

    /**
     * A null htmlStr throws, and no tags give an empty list. Because the outer pattern is greedy,
     * several tags on one line form a single match, and the inner loop then collects each src
     * inside it.
     */
    public static List<String> extractImageSrcs(String htmlStr) {
        List<String> imgSrcs = new ArrayList<String>();

        String img = "";
        Pattern p_image;
        Matcher m_image;
        String regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>";
        p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
        m_image = p_image.matcher(htmlStr);
        while (m_image.find()) {
            img = img + "," + m_image.group();
            Matcher m = Pattern.compile("src\\s*=\\s*[\"|']?(.*?)([\"|']|>|\\s+)").matcher(m_image.group());

            // Only the current match is scanned, so each source is added once. Three tags yield
            // 3 entries.
            while (m.find()) {
                imgSrcs.add(m.group(1));
            }
        }

        return imgSrcs;
    }


    /**
     * Returns a ConnectivityManager TYPE_ constant of the active network only when it is
     * connected. Otherwise it returns -1.
     */
    public static int getNetworkType(Context mContext){
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()){
            return networkInfo.getType();
        }
        return -1;
    }

    public static int getScreenHeight(Context mContext) {
        Point sz = getScreenSize(mContext);
        return sz.y;

    }

    public static int getScreenWidth(Context mContext) {
        Point sz = getScreenSize(mContext);
        return sz.x;
    }

    /**
     * Only VISIBLE becomes GONE. An INVISIBLE view keeps its state.
     */
    public static void hideView(View mView) {
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks only the active network's type, not whether it is connected.
     */
    public static boolean isMobileNetwork(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A read-only mount reports MEDIA_MOUNTED_READ_ONLY and so gives false.
     */
    public static boolean isExternalStorageMounted() {
        String mountState = Environment.getExternalStorageState();
        if (mountState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses isAvailable rather than isConnected, so a network that is available but still
     * connecting counts as true.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            return activeNetInfo.isAvailable();
        } else {
            return false;
        }
    }

    /**
     * True when the active network's type is Wi-Fi. Its connection state is not checked.
     */
    public static boolean isWifiConnected(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(mContext.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // && binds tighter than ||. The result is true when the active network is CONNECTED, or
        // whenever the telephony network type is UMTS, even with no active network.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED
                || telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;
    }

    /**
     * Characters from U+0391 to U+FFE5 count 2 and all others count 1, then the total is halved
     * and rounded up. For example, "ab中" gives 4, then 2, and "abc" gives 3, then 2. Each UTF-16
     * surrogate half falls in that range, so an emoji counts 4. A null content throws.
     */
    public static int getStringDisplayLength(String content) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
        for (int i = 0; i < content.length(); i++) {
            /* 获取一个字符 */
            String temp = content.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        valueLength = valueLength % 2 > 0 ? valueLength / 2 + 1 : valueLength / 2;
        return valueLength;
    }

    /**
     * Accepts any value and does nothing.
     */
    public static void ignore(Object val){
    }

    /** Logs through the app's "CommonUtils" tag; null and other objects are logged by toString. */
    public static void log(Object msg) {
        android.util.Log.d("CommonUtils", String.valueOf(msg));
    }

    /** Height in px of the status bar, from the platform's status_bar_height dimension. */
    public static int getStatusBarHeight(Context mContext) {
        int resId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, and the height is then 0.
        return resId > 0 ? mContext.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** Measured height of a view that may not be laid out yet (measured unbounded). */
    public static int getViewHeight(Context mContext, View view) {
        measureUnbounded(view);
        return view.getMeasuredHeight();
    }

    /** Measured width of a view that may not be laid out yet (measured unbounded). */
    public static int getViewWidth(Context mContext, View view) {
        measureUnbounded(view);
        return view.getMeasuredWidth();
    }

    /**
     * UNSPECIFIED on both axes lets the view report the size it wants with no parent limit. The
     * call overwrites the view's measured size until its next layout pass.
     */
    private static void measureUnbounded(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    /** Width divided by height of the image file at the path, or 1 when it cannot be read. */
    public static float getImageRatio(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // Only the file header is read and no bitmap is allocated. An unreadable file leaves
        // outWidth and outHeight non-positive, so the method falls back to 1.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 1f;
        }
        // For example, a 1080×1920 file gives 0.5625.
        return (float) options.outWidth / options.outHeight;
    }

    /** dp to px for fractional dp values, rounded like {@link #dpToPx(Context, int)}. */
    public static int dpToPx(Context mContext, float dipValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // For example, 1.5 dp at density 3.0 gives 4.5 + 0.5, which becomes 5.
        return (int) (dipValue * scale + 0.5f);
    }

    /** A short toast through the application, for callers without a Context at hand. */
    public static void showToast(String msg) {
        Toast.makeText(cn.landania.app.BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Copies text to the clipboard without a toast; false when there is nothing to copy or no clipboard. */
    public static boolean copyText(Context mContext, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return false;
        }
        // The clip has a null label and holds plain text.
        clip.setPrimaryClip(android.content.ClipData.newPlainText(null, text));
        return true;
    }

    /** True when the list cannot scroll further down, i.e. its last item is fully shown. */
    public static boolean isSlideToBottom(androidx.recyclerview.widget.RecyclerView recyclerView) {
        // canScrollVertically(1) asks about scrolling down. A list too short to scroll also counts
        // as at the bottom, and a null view gives false.
        return recyclerView != null && !recyclerView.canScrollVertically(1);
    }

    /**
     * Shared by every caller and measured in elapsed time since boot, so wall-clock changes do not
     * affect it. 0 means no click accepted yet, so the first call is never fast.
     */
    private static long lastClickTime;

    /** True for a second click within intervalMs of the one before, which should then be ignored. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < intervalMs;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }
}
