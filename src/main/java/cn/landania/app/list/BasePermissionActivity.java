/*
 * Makes a screen wait on runtime permissions and calls the subclass's permissionPass once they are
 * settled. onCreate takes the list from getRequestPermissions, lets an intent string-array extra
 * override it, then asks only for the missing ones on Android M and later. If any is denied and
 * the subclass requires permissions, a dialog lists the denied ones and can open the app's
 * settings page, and coming back from there runs a fresh check in onResume. When permissions are
 * not required, a denial still ends in permissionPass.
 */
package cn.landania.app.list;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.landania.app.R;
import cn.landania.app.model.PermissionDesc;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred2.impl.DeferredObject;

public abstract class BasePermissionActivity extends AppCompatActivity {
    /**
     * Intent extra whose string array, when present, replaces the permissions from
     * getRequestPermissions.
     */
    public final static String EXTRA_REQUESTPERMISSIONS = "requestPermissions";

    /**
     * Request code passed to requestPermissions; results that come with any other code go to
     * permissionDeny.
     */
    public final static int REQUEST_PERMISSION_CODE = 1024;

    Bundle mSavedInstanceState;

    public String[] mRequestPermissions = new String[0];

    public boolean isForeceNeedPermissions;

    /**
     * Set when the user leaves for the settings page and cleared by each iniCheckPermission, so
     * onResume re-checks once per trip to settings.
     */
    boolean hasGotoSettingPage;

    public org.jdeferred2.Deferred getPermissionDef() {
        // The deferred is already resolved with null, so callbacks attached to it run at once.
        final org.jdeferred2.Deferred def = new DeferredObject<>();
        def.resolve(null);
        return def;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<>();

        // Only permissions not yet granted are requested; if all are granted, permissionPass runs
        // without any system prompt.
        for (int i = 0; i < mRequestPermissions.length; i++) {
            if (checkSelfPermission(mRequestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(mRequestPermissions[i]);
            }
        }
        if (lackedPermission.size() == 0) {
            // 沒有缺少的权限，在这里处理逻辑
            permissionPass();
        } else {
            // 有缺少的权限，先请求权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, REQUEST_PERMISSION_CODE);
        }
    }

    /**
     * An empty result array would count as all granted; onRequestPermissionsResult drops it
     * first.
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
     * When permissions are not required, a denial is treated like a grant and permissionPass runs
     * anyway.
     */
    void permissionDeny(String[] permissions,@NonNull int[] grantResults) {
        if(isForeceNeedPermissions){
            showPermissionDialog(permissions,grantResults);
        }else{
            permissionPass();
        }
    }
    void showPermissionDialog(String[] permissions,@NonNull int[] grantResults){
        ArrayMap<String, PermissionDesc> systemPermissions = PermissionDesc.getSystemPermissions();
        ArrayList<String> deniedDesList = new ArrayList<>();
        // permissions and grantResults are walked in step; denied permissions with no entry in
        // PermissionDesc's map are left out, so the message can be empty.
        for(int i = 0;i<permissions.length;i++){
            if(grantResults[i] ==  PackageManager.PERMISSION_DENIED){
                if(systemPermissions.get(permissions[i]) != null){
                    deniedDesList.add(getResources().getString(systemPermissions.get(permissions[i]).getPermissionDescId()));
                }
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(BasePermissionActivity.this);
        dialog.setTitle(R.string.permission_dialog_title);
        // Back and outside touches do not close the dialog; cancel only dismisses it and does not
        // call permissionPass.
        dialog.setCancelable(false);
        dialog.setMessage(StringUtils.join(deniedDesList,"\n"));
        dialog.setPositiveButton(R.string.permission_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommonUtils.ignore("goTo settingPage");
                // Set before leaving so that onResume repeats the check when the user comes back
                // from settings.
                hasGotoSettingPage = true;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    void iniCheckPermission(){
        hasGotoSettingPage = false;
        // A null or empty list, or a device below Android M, where permissions are granted at
        // install time, goes straight to permissionPass.
        if(mRequestPermissions!=null && mRequestPermissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            checkAndRequestPermission();
        }else{
            permissionPass();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mRequestPermissions = getRequestPermissions();
        isForeceNeedPermissions = getIsForeceNeedPermissions();
        if(getIntent() != null){
            mRequestPermissions = getIntent().getStringArrayExtra(EXTRA_REQUESTPERMISSIONS) != null ? getIntent().getStringArrayExtra(EXTRA_REQUESTPERMISSIONS) : mRequestPermissions;
        }
        iniCheckPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted because another one was still
        // pending, and that one answers, so it is dropped.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length == 0) {
            return;
        }
        // A grant counts only with REQUEST_PERMISSION_CODE; anything else, including results for
        // other codes, goes to permissionDeny.
        if (requestCode == REQUEST_PERMISSION_CODE && hasAllPermissionsGranted(grantResults)) {
            permissionPass();
        } else {
            // 没有权限，进行提示
            permissionDeny(permissions,grantResults);
        }
    }

    abstract String[] getRequestPermissions();

    abstract boolean getIsForeceNeedPermissions();

    abstract void permissionPass();

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, but the flag is false then, so the check is not
        // repeated.
        if(hasGotoSettingPage){
            iniCheckPermission();
        }
    }
}
