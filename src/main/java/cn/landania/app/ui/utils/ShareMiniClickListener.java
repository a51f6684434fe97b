/*
 * Click handler for a button that sends a mini program card. It closes the owning dialog first,
 * then starts a ShareAction for its platform with ShareMiniCallback attached. That callback reads
 * activity and shareTypeId through its listener field, which is why both are package-visible.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

class ShareMiniClickListener implements android.view.View.OnClickListener {

    final AlertDialog dialog;
    final Activity activity;
    final SHARE_MEDIA shareType;
    final UMMin umMin;
    final String shareTypeId;

    ShareMiniClickListener(AlertDialog dialog, Activity activity, SHARE_MEDIA shareType, UMMin umMin, String shareTypeId) {
        this.dialog = dialog;
        this.activity = activity;
        this.shareType = shareType;
        this.umMin = umMin;

        this.shareTypeId = shareTypeId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();


        new ShareAction(activity).setPlatform(shareType).withMedia(umMin).setCallback(new ShareMiniCallback(this)).share();
    }
}
