/*
 * Bottom popup that offers taking a photo, picking from the album, or closing. The constructor
 * inflates the layout, and ButterKnife.bind attaches IdentifyUploadPop_ViewBinding, which sends
 * clicks on the three views to onClick. The photo option goes through checkCameraPermission, which
 * opens IdentifyCameraActivity right away when permission is present, or after the user confirms a
 * hint dialog. The album option passes the context as a BaseActivity to PublishHelper.pickMedia.
 * The context must be an Activity for the photo path and a BaseActivity for the album path,
 * because both paths cast it.
 */
package cn.landania.app.ui.Identify;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.widget.dialog.AlertDialog;

import cn.landania.app.util.PermissionUtils;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.Navigator;

/**
 * Bottom popup for choosing between taking a photo and picking from the album. The camera
 * permission check runs only when the user taps the photo option.
 */
public class IdentifyUploadPop extends PopupWindow {
    private View contentView;
    private PopupWindow popupWindow;

    private static final String TAG = "IdentifyUploadPop";
    /**
     * Holds the result of the latest photo tap: true when permission was already present or the
     * dialog was confirmed, false when it was cancelled.
     */
    private boolean cameraAllowed = false;
    private Context context;

    public IdentifyUploadPop(final Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_identify_upload, null);
        // The binding needs the inflated contentView, so this call must follow the inflate. It
        // throws if close, photograph or album is missing from the layout.
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.color_66_666666));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.pop_show_animation);
        setContentView(contentView);
        // Keeps a reference to the popup itself.
        popupWindow = this;
    }

    private void checkCameraPermission(final Context context){
        // The context is cast to Activity here, so any other Context type fails with
        // ClassCastException when the photo option is tapped.
        if (!PermissionUtils.hasCameraPermission((Activity) context, true)) {
            AlertDialog alertDialog = new AlertDialog(context);
            // The dialog is built on the Activity context, not on the popup.
            alertDialog.build().setMessage(context.getString(R.string.camera_permissions_hint)).setNegativeButton(context.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Cancel only closes the dialog. The camera screen is not opened.
                    cameraAllowed = false;
                }
            }).setPositiveButton(context.getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    cameraAllowed = true;
                    // Confirm closes the dialog and opens the camera screen.
                    Navigator.openActivity(IdentifyUploadPop.this.context, IdentifyCameraActivity.class);
                }
            }).show();
        }else {
            // When permission is already present, the camera screen opens with no dialog.
            cameraAllowed = true;
            Navigator.openActivity(IdentifyUploadPop.this.context, IdentifyCameraActivity.class);
        }
    }

    @OnClick({R.id.photograph, R.id.album, R.id.close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.photograph:
                // dismiss runs right after the check returns, so the popup closes whether or not
                // the dialog was shown.
                checkCameraPermission(context);
                dismiss();
                break;
            case R.id.album:
                // false is passed as the video flag, so the album option is called for non-video
                // picks.
                pickFromAlbum(false);
                break;
        }
    }

    /**
     * The flag is passed straight to PublishHelper.pickMedia; the popup closes once the pick has
     * been started.
     */
    private void pickFromAlbum(boolean video) {
        // The context is cast to BaseActivity, so the album option needs a BaseActivity host.
        PublishHelper.pickMedia((BaseActivity) context, 1, video, null);
        dismiss();
    }

}
