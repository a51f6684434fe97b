package com.talnovik.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base activity of the library: once the runtime permissions of getRequestPermissions() pass,
 * initPage() sets the content view of getLayoutId(), binds its views and, unless a subclass turned
 * mAutoInit off to start later itself, calls init(), which runs initView() and initData().
 */
public abstract class BaseActivity extends BasePermissionActivity {

    /** Receives the result of an activity started for a result. */
    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private ActivityResultListener activityResultListener;

    protected AppCompatActivity mContext;
    /** When false, initPage() leaves the call of init() to the subclass. */
    protected boolean mAutoInit = true;
    private boolean contentSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the superclass's onCreate goes on to call
        // already finds mContext set.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /** The content layout; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    /** Full screen, without the status bar. */
    protected boolean isImmersiveMode() {
        return false;
    }

    @Override
    protected String[] getRequestPermissions() {
        return new String[0];
    }

    @Override
    protected boolean isForceRequired() {
        return false;
    }

    @Override
    final void permissionPass() {
        onPermissionsGranted();
    }

    /** Runs once the permissions pass: sets the page up. */
    protected void onPermissionsGranted() {
        initPage();
    }

    protected void initPage() {
        // initPage() may run more than once. The window flag, content view and view binding are
        // applied only on the first call, but init() runs on every call while mAutoInit is on.
        if (!contentSet) {
            if (isImmersiveMode()) {
                // The flag goes on before setContentView, so the first layout pass already has the
                // full screen.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Set even when getLayoutId() is 0, so a layout id that becomes non-zero later is
            // never applied.
            contentSet = true;
            if (getLayoutId() != 0) {
                setContentView(getLayoutId());
                // Must follow setContentView, because the binding looks its views up in the
                // content just set.
                ButterKnife.bind(this);
            }
        }
        if (mAutoInit) {
            init();
        }
    }

    /** The one listener that also gets the results of the activities this one starts. */
    public void setOnActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so the framework's own handling of the result still happens before the
        // listener sees it.
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void init() {
        // Order: both initView steps, setupContent, setupCameraOrPermission, then initData, so
        // views exist before any data is loaded.
        initView();
        initView(savedState);
        setupContent(savedState);
        setupCameraOrPermission();
        initData();
    }

    /** Further set-up steps under the names some screens use, run after initView. */
    protected void setupContent(Bundle savedInstanceState) {
    }

    protected void setupCameraOrPermission() {
    }

    protected void initView() {
    }

    /** The same step for screens that want the saved state. */
    protected void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }
}
