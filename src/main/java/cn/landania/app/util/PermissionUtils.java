/*
 * Runtime permission helpers in two groups. The singleton's request methods check a permission,
 * and the camera method also checks storage. They request it from the fragment when one is given,
 * or else from the context cast to an Activity. They report to the PermissionCallback at once:
 * onDenied when a request was sent, success when the permission was already granted. The static
 * helpers test sets of permissions, turn a permission result into a ResultCallback outcome, and
 * open the overlay and app-details settings screens.
 */
package cn.landania.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限检查
 */

public class PermissionUtils {
    /**
     * Request codes are passed with each request so the host can tell the answers apart in its
     * result handling.
     */
    public static final int REQUEST_LOCATION = 1011;  //定位权限请求
    public static final int REQUEST_CALL_PHONE = 1010; //拨号权限请求
    public static final int REQUEST_CONTACTS = 1012;  //读取联系人权限请求
    public static final int REQUEST_STORAGE = 1013;   //读取存储权限请求
    public static final int REQUEST_CAMERA = 1014;   //使用相机请求

    private String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private String[] CONTACT_PERMISSIONS = {Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS};


    /**
     * The field is static, so it holds the callback of the most recent request from any caller.
     * Every request method overwrites it.
     */
    private static PermissionCallback callback;

    private static PermissionUtils instance ;
    private PermissionUtils(){
    }
    /**
     * Creates the one shared instance on the first call and returns it afterwards.
     */
    public static PermissionUtils getInstance() {
        if(instance==null) {
            synchronized (PermissionUtils.class) {
                if(instance==null) {
                    instance = new PermissionUtils() ;
                }
            }
        }
        return instance ;
    }

    public void requestCallPhonePermission(Context context, Fragment fragment, PermissionCallback callback) {
        this.callback = callback;

        // When fragment is null the context must be an Activity, or the cast below throws
        // ClassCastException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //检查拨打权限
            if (fragment == null) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PHONE);
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PHONE);
            }
            // onDenied fires as soon as the request is sent, before the user answers. This method
            // does not report the answer itself.
            callback.onDenied();
        } else {
            callback.success();
        }
    }

    /**
     * 请求打开相机权限
     * @param context
     * @param fragment
     * @param callback
     */
    public void requestCameraPermission(Context context, Fragment fragment, PermissionCallback callback) {
        this.callback = callback;

        // Camera is checked first and storage only after camera is granted, so one call sends at
        // most one request. To reach the storage check after granting the camera, the method must
        // be called again.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //检查相机权限
            if (fragment == null) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA);
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA);
            }
            callback.onDenied();
        }
        else if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (fragment == null) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{ Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            } else {
                fragment.requestPermissions(new String[]{ Manifest.permission
                        .WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            }
            callback.onDenied();
        }
        else {
            // Reached only when both camera and write storage are already granted.
            callback.success();
        }
    }


    /**
     * 获取读取联系人权限请求
     */
    public void requestContactsPermission(Context context, Fragment fragment, PermissionCallback callback) {
        this.callback = callback;
        //检查读取联系人权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (fragment == null) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_LOCATION);
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_LOCATION);
            }
            callback.onDenied();
        } else {
            callback.success();
        }
    }


    /**
     * 获取定位权限请求
     */
    public void requestLocationPermission(Context context, Fragment fragment, PermissionCallback callback) {
        this.callback = callback;
        //检查定位权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (fragment == null) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CONTACTS);
            }else {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CONTACTS);
            }
            callback.onDenied();
        } else {
            callback.success();
        }

    }

    /**
     * 获取读取存储权限请求
     */
    public void requestStoragePermission(Context context, Fragment fragment, PermissionCallback callback) {
        this.callback = callback;
        //检查读写存储权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                &&  ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (fragment == null) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{ Manifest.permission
                        .WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            } else {
                fragment.requestPermissions(new String[]{ Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_STORAGE);
            }
            callback.onDenied();
        } else {
            callback.success();
        }
    }


    public interface PermissionCallback{
        void onDenied();
        void success();
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Null counts as nothing to check, and so does an empty array. The first missing
        // permission returns false.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the camera may be used; when it may not and request is true, the permission is
     * asked for with {@link #REQUEST_CAMERA}.
     */
    public static boolean hasCameraPermission(Activity activity, boolean request) {
        String[] camera = new String[]{Manifest.permission.CAMERA};
        if (hasPermissions(activity, camera)) {
            return true;
        }
        if (request) {
            // This call still returns false. The user's answer comes later, in the activity's
            // result handling, under REQUEST_CAMERA.
            ActivityCompat.requestPermissions(activity, camera, REQUEST_CAMERA);
        }
        return false;
    }

    /** The outcome of a permission request. */
    public interface ResultCallback {
        void onDenied();

        void onShouldShow();

        void onSuccess();
    }

    /**
     * Reads the result of a permission request: onSuccess when all were granted, onShouldShow
     * when a refused one may still be explained and asked again, otherwise onDenied.
     */
    public static void handleResult(Activity activity, String[] permissions, int[] grantResults, ResultCallback callback) {
        // Null or empty results start as not granted, and they end in onDenied because the loop
        // never sets shouldShow.
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean shouldShow = false;
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The indices are paired, so permissions must be at least as long as grantResults.
                // For example, results [GRANTED, DENIED] where the second permission still allows
                // a rationale give onShouldShow; if it does not, they give onDenied.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    shouldShow = true;
                }
            }
        }
        // Full success comes first, and a refusal that can still be explained beats plain denial.
        if (granted) {
            callback.onSuccess();
        } else if (shouldShow) {
            callback.onShouldShow();
        } else {
            callback.onDenied();
        }
    }

    /** Told whether a permission ends up granted. */
    public interface GrantCallback {
        void onResult(boolean granted);
    }

    /** Whether the app may draw over other apps (floating windows). */
    public static boolean canDrawOverlays(Context context) {
        // Settings.canDrawOverlays exists from Android 6.0 (M). On older systems the short-circuit
        // returns true without calling it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Reports true at once when floating windows are allowed; otherwise opens the system screen
     * where the user allows them and reports false.
     */
    public static void requestOverlay(Context context, GrantCallback callback) {
        if (canDrawOverlays(context)) {
            callback.onResult(true);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // same rule applies in openAppDetails.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // false is reported as soon as the settings screen opens. The user's choice there is never
        // reported, so callers must check canDrawOverlays again later.
        callback.onResult(false);
    }

    /** Opens the system details page of the given package, where its permissions are switched. */
    public static void openAppDetails(Context context, String packageName) {
        // fromParts builds the "package:" plus packageName data URI that the details screen is
        // opened with.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
