/*
 * Handles a tap on a reply box's submit button by checking login, reading the trimmed text, and
 * then either uploading the box's pictures before posting or posting the text alone. It stores
 * every view and value the box uses. The SubmitCallback and RetrySubmitCallback it passes on can
 * then reset that box and forward the new Comment to the caller's callback.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.landania.app.BaseApplication;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.keyboard.view.EmoticonsEditText;

import java.util.ArrayList;

class ReplySubmitListener implements View.OnClickListener {

    /**
     * Package-visible, so the two completion callbacks can read this box's state directly.
     */
    final Context mContext;
    final EmoticonsEditText editText;
    final ArrayList mImgs;
    final ReplyBoxUtils.CommentCallback callBack;
    /**
     * Index where picture uploads begin.
     */
    final int mCurrentUploadPositon;
    final int id;
    final int replyid;
    final View mBarFace;
    final View mBarImg;
    final ViewGroup mPicWrap;

    ReplySubmitListener(final Context mContext, final EmoticonsEditText editText, final ArrayList mImgs, final int mCurrentUploadPositon, final int id, final int replyid, final View mBarFace, final View mBarImg, final ViewGroup mPicWrap, final ReplyBoxUtils.CommentCallback callBack) {
        this.mContext = mContext;
        this.editText = editText;
        this.mImgs = mImgs;
        this.mCurrentUploadPositon = mCurrentUploadPositon;
        this.id = id;
        this.replyid = replyid;
        this.mBarFace = mBarFace;
        this.mBarImg = mBarImg;
        this.mPicWrap = mPicWrap;
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Users who are not logged in see the login prompt, and nothing is sent.
        if( !((BaseApplication)mContext.getApplicationContext()).isLogin() ){
            AccountUtils.showLoginConfirmDialog(mContext);
            return;
        }

        final String input = editText.getText().toString().trim();

        // Pictures take priority. This path runs even with blank text, and submitComment then
        // rejects the empty text after the uploads.
        if( mImgs.size() > 0){
            final LoadingDialog dialog = new LoadingDialog((Activity)mContext);
            ReplyBoxUtils.uploadImagesThenSubmit(mContext, dialog,  mCurrentUploadPositon,  mImgs,  id,  replyid,  input, new SubmitCallback(this));
        } else if( !StringUtils.isBlank(input) ){
            ReplyBoxUtils.submitComment(mContext, id, replyid, input, null, 0, 0, new RetrySubmitCallback(this));
        }

    }
}
