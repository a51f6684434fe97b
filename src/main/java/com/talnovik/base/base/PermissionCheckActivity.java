/*
 * Translucent activity that checks the permissions named in its intent and then ends with a result
 * for its caller. initPage sets RESULT_OK and finishes, and a denial that is not forced sets
 * RESULT_CANCELED and finishes.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.WindowManager;

import com.talnovik.base.R;
import com.talnovik.base.utils.Helper;

public class PermissionCheckActivity extends BaseActivity {
    public static final String EXTRA_PERMISSIONS = "extra_permissions";
    public static final String EXTRA_IS_FORCE = "extra_is_force";


    @Override
    protected boolean isForceRequired() {
        // Defaults to false when the extra is missing, so a denial then cancels instead of showing
        // the settings dialog.
        return getIntent().getBooleanExtra(EXTRA_IS_FORCE, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_check;
    }

    @Override
    protected String[] getRequestPermissions() {
        // Null when the extra is missing.
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    @Override
    protected void initPage() {
        super.initPage();
        Helper.log("RESULT_OK initPage");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    @Override
    void permissionDeny(String[] permissions, int[] grantResults) {
        // A forced denial keeps the activity open behind the settings dialog; otherwise the caller
        // gets RESULT_CANCELED straight away.
        if (isForceNeedPermissions) {
            showPermissionDialog(permissions, grantResults);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
