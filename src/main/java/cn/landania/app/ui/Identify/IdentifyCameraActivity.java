/*
 * Hosts the back-camera identify screen. When camera and both storage permissions are all held, it
 * puts IdentifyCameraFragment into the container and shows a hint for two seconds; otherwise it
 * shows permissionView instead. initView draws the screen first and then asks the system for any
 * missing permissions. onRequestPermissionsResult passes the outcome to
 * PermissionUtils.handleResult, whose callbacks redraw the screen, relabel permissionView or offer
 * a retry. A photo chosen from the picker arrives in onActivityResult, which opens identification
 * for it and closes this screen.
 */
package cn.landania.app.ui.Identify;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.landania.app.R;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import com.talnovik.base.base.BaseFragment;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.ui.utils.Navigator;
import com.google.android.material.snackbar.Snackbar;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;

public class IdentifyCameraActivity extends BaseActivity {
    private static final String TAG = "IdentifyCameraActivity";
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.permissionView)
    TextView permissionView;

    /**
     * Runs from a two-second delayed post; any exception from the view call is swallowed inside
     * the callback.
     */
    private void hideHint() {
        try {
            hint.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * Picks between the two screen states each time it is called. It is re-entered after a grant,
     * and replace (not add) keeps a single camera fragment in the container.
     */
    protected void setupCameraOrPermission() {
        if (PermissionUtils.hasPermissions(this, getRequiredPermissions())) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, BaseFragment.create(IdentifyCameraFragment.class)).commit();
            hint.setVisibility(View.VISIBLE);
            hint.postDelayed(this::hideHint, 2000);
            permissionView.setVisibility(View.GONE);
        } else {
            hint.setVisibility(View.GONE);
            permissionView.setVisibility(View.VISIBLE);
            // This listener only re-checks and never requests permissions itself, so a tap moves
            // on only once they have been granted elsewhere, such as in system settings.
            permissionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PermissionUtils.hasPermissions(mContext, getRequiredPermissions())) {
                        setupCameraOrPermission();
                    }
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setupCameraOrPermission();
        // The request comes after drawing, so permissionView is already showing behind the system
        // dialog; request code 0 is not read when the result returns.
        if (!PermissionUtils.hasPermissions(this, getRequiredPermissions())) {
            ActivityCompat.requestPermissions(this, getRequiredPermissions(), 0);
        }
    }

    /**
     * All three must be granted before the camera fragment loads, and a new array is built on each
     * call.
     */
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the photo picker
        if (requestCode == 6 || requestCode == 9) {
            if (data != null) {
                try {
                    // Only the first photo is used. An empty or absent list makes get(0) throw
                    // inside the try, which is swallowed and leaves this screen open.
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    Navigator.openImageIdentify(mContext, resultPhotos.get(0));
                    this.finish();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // handleResult picks one of the three callbacks below; openSettings and retryPermissions
        // are reached only through the click handlers those callbacks install.
        PermissionUtils.handleResult(this, permissions, grantResults, new PermissionUtils.ResultCallback() {
            private void openSettings(View view) {
                PermissionUtils.openAppDetails(mContext, getPackageName());
            }

            private void retryPermissions(View view) {
                if (PermissionUtils.hasPermissions(mContext, getRequiredPermissions())) {
                    setupCameraOrPermission();
                }
            }

            @Override
            public void onDenied() {
                // After a denial the label changes, and a tap opens the app's system details page
                // instead of re-checking.
                permissionView.setText(R.string.permissions_die_easy_photos);
                permissionView.setOnClickListener(view -> openSettings(view));
            }

            @Override
            public void onShouldShow() {
                // The snackbar stays until dismissed; its "go" action swaps in the camera only if
                // every permission is held by then.
                Snackbar.make(permissionView, R.string.permissions_again_easy_photos, Snackbar.LENGTH_INDEFINITE)
                        .setAction("go", view -> retryPermissions(view)).show();
            }

            @Override
            public void onSuccess() {
                setupCameraOrPermission();
            }
        });
    }
}
