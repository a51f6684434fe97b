/*
 * Checks Android runtime permissions for location, contacts, phone calls, storage and camera, and
 * reports the outcome through a PermissionListener. Every check method first stores the caller's
 * listener in one shared static field, then asks ContextCompat whether the permission is granted.
 * When it is not granted, the method starts a system request, through the Fragment if one is given
 * or otherwise through the context cast to Activity, and then calls failure() at once. When it is
 * granted, the method calls success(). The request code sent is one of the *_TYPE constants, so
 * the host's onRequestPermissionsResult can tell which request came back.
 */
package cn.landania.app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 权限管理
 *
 */
public class AuthorityManagement {

    /**
     * Request codes 1010 to 1014, one per check method; onRequestPermissionsResult receives the
     * same value, so these must not clash with other request codes the host Activity or Fragment
     * uses.
     */
    public static final int CALL_PHONE_TYPE = 1010;  //拨打电话
    public static final int READ_CONTACTS_TYPE = 1011;  //联系人权限
    public static final int ACCESS_FINE_LOCATION_TYPE = 1012; //定位权限
    public static final int WRITE_EXTERNAL_STORAGE_TYPE = 1013; //存储权限
    public static final int CAMERA_TYPE=1014;	    	//拍照权限
    //需要申请的权限，可按需要增删
    private String[] positioning = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private String[] contactsParams = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
    };

    private static AuthorityManagement authorityManagement;

    private AuthorityManagement() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each building their own instance.
     */
    public static AuthorityManagement getInstance(){
        if (authorityManagement == null) {
            synchronized (AuthorityManagement.class) {
                if (authorityManagement == null) {
                    authorityManagement =new AuthorityManagement();
                }
            }
        }
        return authorityManagement;
    }

    /**
     * Static, so it is shared by all calls: each check method overwrites it, and only the most
     * recent caller's listener is kept.
     */
    private static  PermissionListener mListener;

    public interface PermissionListener {
        void success();

        void failure();
    }


    /**
     * 初始化定位
     */
    public void positioning(Context context, Fragment fragment, PermissionListener listener) {
        this.mListener = listener;
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {//没有权限
            // With no fragment, the context must really be an Activity or the cast throws
            // ClassCastException; with a fragment, the user's answer is delivered to that
            // fragment's onRequestPermissionsResult instead.
            if (fragment==null){
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_TYPE);
            }else {
                fragment. requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION_TYPE);
            }

            // failure() fires as soon as the dialog is requested, before the user answers, so a
            // later grant is only seen through onRequestPermissionsResult with
            // ACCESS_FINE_LOCATION_TYPE; coarse location is neither checked nor requested.
            mListener.failure();
        } else {//有权限
            mListener.success();
        }

    }


    /**
     * 读取联系人
     */
    public void contactPerson(Context context,Fragment fragment, PermissionListener listener) {
        this.mListener = listener;
        // Only READ_CONTACTS is checked and requested, so a success here says nothing about write
        // access to contacts.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {//没有权限
            if (fragment==null){
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_TYPE);
            }   else {
                fragment. requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS_TYPE);
            }

            mListener.failure();
        } else {//有权限
            mListener.success();
        }

    }

    /**
     * 打电话权限
     */
    public void callAuthority(Context context, Fragment fragment, PermissionListener listener) {
        this.mListener = listener;
        // Same flow as the other checks, for CALL_PHONE, with the result tagged CALL_PHONE_TYPE.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {//没有权限
            if (fragment==null){
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_TYPE);
            }   else {
                fragment. requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_TYPE);
            }
            mListener.failure();
        } else {//有权限
            mListener.success();
        }

    }


    //检查存储权限
    public void writeAuthority(Context content, Fragment fragment, PermissionListener listener){
        this.mListener = listener;
        // Uses WRITE_EXTERNAL_STORAGE_TYPE, the same code cameraAuthority uses for its storage
        // step, so a result handler cannot tell which of the two methods asked.
        if(ContextCompat.checkSelfPermission(content, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
                if (fragment==null){
                    ActivityCompat.requestPermissions((Activity) content,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_TYPE);
                }else {
                    fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_TYPE);
                }
            mListener.failure();
        }else{//有储存权限
            mListener.success();
        }
    }

    /**
     * 检查拍照权限，拍照权限通过后再检查存储权限
     * @param content Context
     * @param fragment Fragment
     * @param listener PermissionListener
     */
    public void cameraAuthority(Context content, Fragment fragment, PermissionListener listener){
        this.mListener = listener;
        // Only one permission is requested per call: if camera is granted but storage is not, the
        // storage request is made and failure() fires. The caller must call again after the camera
        // grant to reach the storage check, and success() comes only when both are held.
        if(ContextCompat.checkSelfPermission(content, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            if (fragment==null){
                ActivityCompat.requestPermissions((Activity) content,
                        new String[]{Manifest.permission.CAMERA}, CAMERA_TYPE);
            }else {
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_TYPE);
            }
            mListener.failure();
        }else{//有拍照权限
            if(ContextCompat.checkSelfPermission(content, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if (fragment==null){
                    ActivityCompat.requestPermissions((Activity) content,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_TYPE);
                }else {
                    fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_TYPE);
                }
                mListener.failure();
            }else{//拍照和存储权限都有
                mListener.success();
            }
        }
    }


}
