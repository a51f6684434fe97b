/*
 * Click handler for a web page share button. It dismisses the owning dialog, then shares the UMWeb
 * to its platform through a ShareAction with ShareWebCallback attached. That callback reads this
 * listener's activity and shareTypeId.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

class ShareWebClickListener implements android.view.View.OnClickListener {

    final AlertDialog dialog;
    final Activity activity;
    final SHARE_MEDIA shareType;
    final UMWeb web;
    final String shareTypeId;

    ShareWebClickListener(AlertDialog dialog, Activity activity, SHARE_MEDIA shareType, UMWeb web, String shareTypeId) {
        this.dialog = dialog;
        this.activity = activity;
        this.shareType = shareType;
        this.web = web;
        this.shareTypeId = shareTypeId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new ShareAction(activity).setPlatform(shareType).withMedia(web).setCallback(new ShareWebCallback(this)).share();
    }
}
