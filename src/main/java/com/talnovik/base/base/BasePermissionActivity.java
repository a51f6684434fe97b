/*
 * Activity base that holds back page start until runtime permissions are settled, and records user
 * activity. onCreate reads the wanted permissions from the subclass or from an intent extra and
 * waits on getPermissionDef before checking. Only missing permissions are requested, and the
 * result leads to permissionPass or permissionDeny. A forced denial shows a dialog that either
 * opens the app's settings, after which onResume checks again, or cancels and finishes. Touches
 * and key presses store the time in seconds, and resume and pause are reported to MobclickAgent.
 */
package com.talnovik.base.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talnovik.base.R;
import com.talnovik.base.utils.Helper;
import app.common.SharedPrefs;
import cn.landania.app.ui.utils.StringUtils;

import com.umeng.analytics.MobclickAgent;
import cn.landania.app.model.PermissionDesc;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred2.impl.DeferredObject;

public abstract class BasePermissionActivity extends AppCompatActivity {
    public static final String EXTRA_REQUEST_PERMISSIONS = "requestPermissions";
    public static final int REQUEST_PERMISSION_CODE = 1024;
    public String[] mRequestPermissions = {};
    /**
     * When true, a denial shows the settings dialog; when false, the page goes on as if the
     * permissions had passed.
     */
    public boolean isForceNeedPermissions;
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seconds since the epoch are stored under OPERATING_TIME on every touch, before normal
        // dispatch.
        long curTime = System.currentTimeMillis() / 1000;
        SharedPrefs.getInstance().putLong("OPERATING_TIME",curTime);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Resolves at once by default, so the permission check runs inside onCreate; a subclass can
     * return a pending deferred to hold the check back until it resolves.
     */
    public org.jdeferred2.Deferred getPermissionDef () {
        org.jdeferred2.Deferred deferred = new DeferredObject();
        deferred.resolve(null);
        return deferred;
    }

    void iniCheckPermission() {
        // Cleared first, so a return from settings causes one re-check and later resumes do not.
        checkOnResume = false;
        // Below API 23 permissions are granted at install, and a null or empty list needs nothing,
        // so both cases pass straight away.
        if (mRequestPermissions != null && mRequestPermissions.length > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            permissionPass();
        }
    }

    abstract String[] getRequestPermissions();
    abstract boolean isForceRequired();
    abstract void permissionPass();
    Bundle savedState;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        mRequestPermissions = getRequestPermissions();
        isForceNeedPermissions = isForceRequired();
        if (getIntent() != null) {
            // A permission array in the intent replaces the subclass's list; the force flag still
            // comes from the subclass.
            mRequestPermissions = getIntent().getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS) != null ? getIntent().getStringArrayExtra(EXTRA_REQUEST_PERMISSIONS):mRequestPermissions;
        }
        getPermissionDef().done(new org.jdeferred2.DoneCallback() {
            @Override
            public void onDone(Object result) {
                iniCheckPermission();
            }
        });
    }

    @TargetApi (23)
    private  void checkAndRequestPermission () {
        List<String> requesetPermissionList = new ArrayList<>();
        for (int i = 0; i < mRequestPermissions.length; i++) {
            // Only permissions not yet granted are collected; if none remain, the page passes
            // without any prompt.
            if (checkSelfPermission(mRequestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                requesetPermissionList.add(mRequestPermissions[i]);
            }
        }

        if (requesetPermissionList.size() == 0) {
            permissionPass();
        } else {
            String[] requestPermitions = new String[requesetPermissionList.size()];
            requesetPermissionList.toArray(requestPermitions);
            requestPermissions(requestPermitions, REQUEST_PERMISSION_CODE);
        }
    }
    /**
     * Returns false as soon as one result is PERMISSION_DENIED; an empty array gives true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Set when the user goes to the settings page, so the next onResume runs the check again.
     */
    boolean checkOnResume;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (checkOnResume) {
            iniCheckPermission();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long curTime = System.currentTimeMillis() / 1000;
        SharedPrefs.getInstance().putLong("OPERATING_TIME",curTime);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results carrying other request codes are ignored here, and so is an empty result: the
        // request was interrupted because another one was still pending, and that one answers.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            if (hasAllPermissionsGranted(grantResults)) {
              permissionPass();
            } else {
                permissionDeny(permissions, grantResults);
            }
        }
    }

    void permissionDeny(String[] permissions, int[] grantResults) {
        if (isForceNeedPermissions) {
            showPermissionDialog(permissions, grantResults);
        } else {
            permissionPass();
        }
    }

    void showPermissionDialog(String[] permissions, int[] grantResults) {
        ArrayMap<String, PermissionDesc> systemPermissions = PermissionDesc.getSystemPermissions();
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Only denied permissions that have an entry in the PermissionDesc map get a line;
            // with two denied and one known, the message has one line.
            if( grantResults[i] == PackageManager.PERMISSION_DENIED && systemPermissions.get(permissions[i]) != null) {
                deniedPermissions.add(getResources().getString(systemPermissions.get(permissions[i]).getPermissionDescId()));
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must choose settings or cancel.
        builder.setTitle(R.string.permission_required)
                .setCancelable(false)
                .setMessage(StringUtils.join(deniedPermissions, "\n"))
                .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Helper.log("goTo settingPage");
                        // Set before leaving so the check runs again when the user comes back.
                        checkOnResume = true;
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel reports RESULT_CANCELED to the caller and closes the activity.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            builder.show();
    }

}
