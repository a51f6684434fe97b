package cn.landania.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the build was made for, from the UMENG_CHANNEL meta-data of the
 * manifest; "" when the manifest names none.
 */
public class UmengHelper {

    public static String getChannel(Context context) {
        // Any failure of the lookup also gives "".
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // toString(), because a numeric channel in the manifest is read back as a
                    // number.
                    return channel.toString();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
