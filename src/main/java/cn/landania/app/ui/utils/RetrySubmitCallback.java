/*
 * Completion callback for text-only posts: on success it clears the reply box held by the
 * ReplySubmitListener, then forwards the Comment to that listener's callback, ignoring any
 * exception.
 */
package cn.landania.app.ui.utils;

import cn.landania.app.model.Comment;

class RetrySubmitCallback implements ReplyBoxUtils.CommentCallback {

    final ReplySubmitListener listener;

    RetrySubmitCallback(final ReplySubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCommentAdded(Comment comment) {
        try {
            ReplyBoxUtils.resetReplyBox(listener.mContext, listener.editText, listener.mBarFace, listener.mBarImg, listener.mImgs, listener.mPicWrap);
            listener.callBack.onCommentAdded(comment);
        }catch (Exception ignored){}
    }

    @Override
    public void onCancel() {

    }
}
