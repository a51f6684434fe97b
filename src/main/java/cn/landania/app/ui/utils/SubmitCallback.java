/*
 * Completion callback for posts with uploaded pictures: on success it resets the
 * ReplySubmitListener's reply box, including its picture list, then forwards the Comment to that
 * listener's callback, ignoring any exception.
 */
package cn.landania.app.ui.utils;

import cn.landania.app.model.Comment;

class SubmitCallback implements ReplyBoxUtils.CommentCallback {

    final ReplySubmitListener listener;

    SubmitCallback(final ReplySubmitListener listener) {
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
