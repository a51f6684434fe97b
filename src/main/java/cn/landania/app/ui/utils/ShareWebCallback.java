/*
 * Mirrors ShareMiniCallback for web shares: when a share starts, it calls
 * ApiRequests.CardLoader.trigger with the listener's activity and type id, and it ignores result,
 * error and cancel.
 */
package cn.landania.app.ui.utils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareWebCallback implements UMShareListener {

    final ShareWebClickListener listener;

    ShareWebCallback(ShareWebClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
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
