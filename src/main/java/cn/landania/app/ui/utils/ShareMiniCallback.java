/*
 * Share callback for ShareMiniClickListener. When a share starts, it calls
 * ApiRequests.CardLoader.trigger with the listener's activity and type id, and it ignores result,
 * error and cancel.
 */
package cn.landania.app.ui.utils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareMiniCallback implements UMShareListener {

    final ShareMiniClickListener listener;

    ShareMiniCallback(ShareMiniClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
        // Fires at start, so it runs even if the share later fails or is cancelled.
        ApiRequests.CardLoader.trigger(listener.activity, listener.shareTypeId);
    }

    @Override
    public void onResult(SHARE_MEDIA media) {

    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable error) {

    }

    @Override
    public void onCancel(SHARE_MEDIA media) {

    }
}
