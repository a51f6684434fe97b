/*
 * Base activity for the list screens: it keeps the application object, sets up the status bar when
 * the activity is created, and fans out activity results and the finish event to listeners.
 * onActivityResult forwards each result first to every fragment held by the support fragment
 * manager and then to each registered OnActivityResultListener. OnFinishListener callbacks run in
 * onDestroy before the superclass teardown. The permission hooks inherited from
 * BasePermissionActivity request nothing and do not force any permission.
 */
package cn.landania.app.list;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;

import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;

public class BaseActivity extends BasePermissionActivity {

    protected BaseApplication mApp;
    /**
     * Only read in onCreate, so a subclass has to change it before super.onCreate for it to take
     * effect. isImmersionBar works the same way.
     */
    protected boolean iniBar = true;
    protected HttpHandler httpHandler;
    public boolean isImmersionBar = true;
    private ArrayList<OnFinishListener> mOnFinishLiteners = new ArrayList<>();
    /**
     * Listeners run in the order they were added, after the fragments. setOnActivityResultLitener
     * replaces the whole list with one listener.
     */
    public ArrayList<OnActivityResultListener> mOnActivityResultLiteners = new ArrayList<>();

    public interface OnFinishListener {
        void onFinish();
    }

    public interface OnActivityResultListener{
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void addOnActivityResultLitener(OnActivityResultListener mOnActivityResultLitener) {
        mOnActivityResultLiteners.add(mOnActivityResultLitener);
    }

    public void addOnFinishLitener(OnFinishListener mOnFinishLitener) {
        mOnFinishLiteners.add(mOnFinishLitener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failure in any fragment is swallowed and skips the remaining fragments, but the
        // listeners below still run.
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ignore) {
        }
        if (mOnActivityResultLiteners != null) {
            for (OnActivityResultListener listener : mOnActivityResultLiteners) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass onCreate, so subclasses can use mApp as soon as
        // super.onCreate returns.
        mApp = (BaseApplication) getApplication();
        super.onCreate(savedInstanceState);
        if (isImmersionBar) {
            try {
                if (iniBar) {
                    // 在BaseActivity里初始化
                    if (ImmersionBar.isSupportStatusBarDarkFont()) {
                        ImmersionBar.with(this)
                                .keyboardEnable(true)
                                .statusBarDarkFont(true)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.white)
                                .init();
                    } else {
                        ImmersionBar.with(this)
                                .keyboardEnable(true)
                                .statusBarAlpha(0.3f)
                                .fitsSystemWindows(true)
                                .statusBarColor(R.color.black)
                                .init();
                    }
                }
            } catch (Exception ignore) {

            }
        }
    }

    @Override
    protected boolean getIsForeceNeedPermissions() {
        return false;
    }

    @Override
    protected String[] getRequestPermissions() {
        return new String[0];
    }

    @Override
    protected void permissionPass() {

    }


    @Override
    protected void onDestroy() {
        // Each listener is guarded on its own, so one that throws does not stop the rest or the
        // superclass onDestroy.
        for (OnFinishListener listener : mOnFinishLiteners) {
            try {
                listener.onFinish();
            } catch (Exception ignore) {
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void setOnActivityResultLitener(OnActivityResultListener mOnActivityResultLitener) {
        this.mOnActivityResultLiteners.clear();
        this.mOnActivityResultLiteners.add(mOnActivityResultLitener);
    }


}
