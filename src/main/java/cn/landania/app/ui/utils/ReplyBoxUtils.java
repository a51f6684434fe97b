/*
 * Builds and wires a comment reply box, either added inline to a container or shown in a
 * full-screen bottom dialog, and sends the comment to the server. Both entry paths look up the
 * same tagged child views and bind the emoticon and picture panels so at most one is open. They
 * keep the submit button enabled only for non-blank text and hook the host activity's picker
 * results into a per-box picture list. That list is shared by the picture grid, the result
 * listener and a ReplySubmitListener. On submit, pictures are uploaded one at a time before
 * submitComment posts the text, and a successful post resets the box and notifies the caller's
 * CommentCallback.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.bean.CouponBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Comment;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.widget.dialog.WinLotteryDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.utils.Utils;
import com.keyboard.view.EmoticonsEditText;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReplyBoxUtils {

    /**
     * Hint used by addDefaultReplyBox; other callers pass their own hint.
     */
    public static final String defaultHint = "我来说两句";

    /**
     * onCommentAdded carries the Comment parsed from the server reply. In this class onCancel is
     * only reached from the dialog path, when the dialog is cancelled.
     */
    public interface CommentCallback{
        void onCommentAdded(Comment comment);
        void onCancel();
    }

    public static final void  renderPicGrid(final Context context, final ViewGroup picWrap, final ArrayList<TagPic> images){
        // Draws the list with a limit of 9 pictures. When PublishHelper reports a deletion, the
        // same list is drawn again, so the grid follows whatever the list now holds.
        PublishHelper.setupPicGrid(context, picWrap, images, 9, new PublishHelper.DeleteListener() {
            @Override
            public void onDelete() {
                renderPicGrid(context, picWrap, images);
            }
        });
    }

    public final static void bindFaceButton(final Context mContext, View button, final EmoticonsEditText editText, final ViewGroup barFace, final ViewGroup barImg){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the picture bar first keeps at most one of the two panels visible.
                barImg.setVisibility(View.GONE);
                // A second tap on the face button closes the open emoticon bar rather than
                // reopening it.
                if( barFace.getVisibility() == View.VISIBLE ){
                    barFace.setVisibility(View.GONE);
                } else{
                    // hide the soft keyboard before showing the emoticon bar
                    Utils.closeSoftKeyboard(mContext, editText);
                    // The emoticon bar becomes visible 100 ms after the keyboard-close request,
                    // not within the same click handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            barFace.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                }
            }
        });
    }

    public final static void bindImageButton(final Context mContext, View button, final EmoticonsEditText editText, final ViewGroup barFace, final ViewGroup barImg){
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors bindFaceButton: the emoticon bar is closed first, and a repeat tap
                // closes the picture bar.
                barFace.setVisibility(View.GONE);
                if( barImg.getVisibility() == View.VISIBLE ){
                    barImg.setVisibility(View.GONE);
                } else{
                    Utils.closeSoftKeyboard(mContext, editText);
                    // Same 100 ms delay as the face bar, counted from the keyboard-close request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            barImg.setVisibility(View.VISIBLE);
                             }
                    }, 100);
                }
            }
        });
    }

    /**
     * mCurrentUploadPositon is the list index from which picture uploads start; both callers in
     * this class pass 0.
     */
    public final static void bindSubmitButton(final Context mContext, View button, final EmoticonsEditText editText, final int mCurrentUploadPositon, final ArrayList<TagPic> mImgs,final int id, final int replyid, final View mBarFace, final View mBarImg, final ViewGroup mPicWrap, final CommentCallback callBack){
        // The listener holds every argument, so its completion callbacks can reset this same box
        // after a successful post.
        button.setOnClickListener(new ReplySubmitListener(mContext, editText,mImgs,mCurrentUploadPositon,id, replyid, mBarFace, mBarImg, mPicWrap, callBack));
    }

    /**
     * Does not set the button's initial enabled state; that state changes only after the first
     * text edit.
     */
    public final static void setupInput(EmoticonsEditText editText, String content, String hint, final Button button){
        editText.setHint(hint);
        // A null content leaves any existing text in place.
        if( content != null ){
            editText.setText(content);
        }
        // Puts the cursor after the last character, for example at 5 for a preset text of 5
        // characters.
        editText.setSelection(editText.getText().toString().length());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed before the blank check, so input of only spaces, such as "
                // ", keeps the button disabled.
                if( StringUtils.isBlank(s.toString().trim()) ){
                    button.setEnabled(false);
                } else{
                    button.setEnabled(true);
                }
            }
        });
    }


    public final static void bindTouchHide(final EmoticonsEditText editText, final ViewGroup barFace, final ViewGroup barImg){
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text field closes both panels and reopens the keyboard, the reverse
                // of what the face and picture buttons do.
                barFace.setVisibility(View.GONE);
                barImg.setVisibility(View.GONE);
                Utils.openSoftKeyboard(editText);

                // Returning false leaves the touch unconsumed, so the edit text still handles it
                // for focus and cursor placement.
                return false;
            }
        });
    }


    public static final void addReplyBox(final Context mContext, ViewGroup wrap, final int id, final int replyid, String hint, boolean canUploadPic, final CommentCallback callBack){
        // Adds nothing when wrap is null or already holds a view tagged reply_box_new. Repeated
        // calls therefore do not stack boxes, as long as the inflated layout carries that tag.
        if( wrap != null && wrap.findViewWithTag("reply_box_new") == null ) {
            final ViewGroup rplBox = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.view_reply_box_new,null);
            // All child views are found by tag, so the layout must set these tags; a missing one
            // gives null and fails on first use.
            EmoticonsEditText mInputText = (EmoticonsEditText)rplBox.findViewWithTag("reply_txt");
            Button button = (Button)rplBox.findViewWithTag("reply_submit");

            EmoticonsKeyBoardBar mBarFace = (EmoticonsKeyBoardBar)rplBox.findViewWithTag("message_footbar_toolbar_face");
            final ViewGroup mBarImg = (ViewGroup)rplBox.findViewWithTag("message_footbar_toolbar_img");

            View mBtnFace = rplBox.findViewWithTag("message_footbar_btn_face");
            View mBtnImg  = rplBox.findViewWithTag("message_footbar_btn_img");

            ViewGroup mPicWrap = (ViewGroup)rplBox.findViewWithTag("pic_wrap");

            // Picture list owned by this box and shared by the grid, the activity-result listener
            // and the submit listener.
            final ArrayList<TagPic> mImgs = new ArrayList<TagPic>();

            // The emoticon keyboard writes into mInputText once it is linked here.
            mBarFace.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(mContext));
            mBarFace.setEditText(mInputText);


            bindTouchHide(mInputText, mBarFace, mBarImg);
            bindFaceButton(mContext, mBtnFace, mInputText, mBarFace, mBarImg);
            bindImageButton(mContext, mBtnImg, mInputText, mBarFace, mBarImg);

            setupInput(mInputText, null, hint, button);
            setupPicButtons(mContext, mPicWrap, mImgs, canUploadPic, mBtnImg, mBarImg);

            // Uploads start at the first picture.
            int mCurrentUploadPositon = 0;

            bindSubmitButton(mContext, button, mInputText, mCurrentUploadPositon, mImgs, id, replyid, mBarFace,  mBarImg, mPicWrap, callBack);

            // The box is attached only after every listener is bound.
            wrap.addView(rplBox);
        }
    }

    /**
     * Top-level comment: reply id 0, the default hint and picture upload allowed.
     */
    public static final void addDefaultReplyBox(Context mContext, ViewGroup wrap, int cid, CommentCallback callBack){
        addReplyBox(mContext, wrap, cid, 0, defaultHint, true,callBack);
    }

    /**
     * Opens the dialog with no preset text and with picture upload turned off.
     */
    public static final void showReplyDialog(final Context mContext, final int id, final int replyid, String hint, final CommentCallback callback){
        showReplyDialogWithText(mContext, id, replyid, null, hint, false, callback);
    }
    public static final void showReplyDialogWithText(final Context mContext, final int id, final int replyid, String text, String hint, boolean canUploadPic, final CommentCallback callback){
        // Users who are not logged in get the login prompt and no dialog, so callback is not
        // called at all in that case.
        if( !((BaseApplication)mContext.getApplicationContext()).isLogin() ){
            AccountUtils.showLoginConfirmDialog(mContext);
            return;
        }

        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();

        dialog.setView(LayoutInflater.from(mContext).inflate(R.layout.view_reply_box_with_mask, null));

        dialog.getWindow().setContentView(R.layout.view_reply_box_with_mask);
        // Bottom gravity, MATCH_PARENT width and height, a null decor background and zero padding
        // let the layout fill the whole window, mask included.
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().getDecorView().setBackground(null);
        dialog.getWindow().getDecorView().setPadding(0,0,0,0);
        dialog.getWindow().setAttributes(layoutParams);


        // The child lookups below run after show(), on the dialog's window.
        dialog.show();

        final ViewGroup rplBox = (ViewGroup)dialog.getWindow().findViewById(R.id.reply_box_new);
        final EmoticonsEditText mInputText = (EmoticonsEditText)rplBox.findViewWithTag("reply_txt");
        final Button button = (Button)rplBox.findViewWithTag("reply_submit");

        EmoticonsKeyBoardBar mBarFace = (EmoticonsKeyBoardBar)rplBox.findViewWithTag("message_footbar_toolbar_face");
        final ViewGroup mBarImg = (ViewGroup)rplBox.findViewWithTag("message_footbar_toolbar_img");

        View mBtnFace = rplBox.findViewWithTag("message_footbar_btn_face");
        View mBtnImg  = rplBox.findViewWithTag("message_footbar_btn_img");

        ViewGroup mPicWrap = (ViewGroup)rplBox.findViewWithTag("pic_wrap");

        // Each dialog gets a fresh picture list, so pictures from an earlier dialog are not
        // carried over.
        final ArrayList<TagPic> mImgs = new ArrayList<TagPic>();

        mBarFace.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(mContext));
        mBarFace.setEditText(mInputText);

        bindTouchHide(mInputText, mBarFace, mBarImg);
        bindFaceButton(mContext, mBtnFace, mInputText, mBarFace, mBarImg);
        bindImageButton(mContext, mBtnImg, mInputText, mBarFace, mBarImg);

        // Unlike addReplyBox, this path can pass in preset text, and setupInput places the cursor
        // after it.
        setupInput(mInputText, text, hint, button);
        setupPicButtons(mContext, mPicWrap, mImgs, canUploadPic, mBtnImg, mBarImg);

        int mCurrentUploadPositon = 0;

        // Wraps the caller's callback so that a successful post first hides the dialog. A null
        // caller callback is allowed on this path.
        bindSubmitButton(mContext, button, mInputText, mCurrentUploadPositon, mImgs,id, replyid, mBarFace,  mBarImg, mPicWrap, new CommentCallback() {
            @Override
            public void onCommentAdded(Comment comment) {
                dialog.hide();
                if(callback != null){
                    callback.onCommentAdded(comment);
                }
            }

            @Override
            public void onCancel() {
                if(callback != null){
                    callback.onCancel();
                }
            }
        });

        // Tapping this mask view outside the box cancels the dialog.
        final View mask = dialog.getWindow().findViewById(R.id.reply_box_mask);

        // Posted with 0 delay, so focus and the keyboard are requested after the current call
        // returns rather than inside it.
        mInputText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputText.setFocusable(true);
                mInputText.setFocusableInTouchMode(true);
                mInputText.requestFocus();
                Utils.openSoftKeyboard(mInputText);
            }
        },0);

        // Fires for both back-press cancellation and the mask tap; it hides the keyboard and
        // reports onCancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                InputMethodManager menager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                menager.hideSoftInputFromWindow(mInputText.getWindowToken(), 0);
                if(callback != null){
                    callback.onCancel();
                }
            }
        });

        // Hides the keyboard here as well before cancel(), which then runs the cancel listener
        // above.
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager menager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                menager.hideSoftInputFromWindow(mInputText.getWindowToken(), 0);
                dialog.cancel();
            }
        });

    }

    /**
     * mContext must be a BaseActivity, because the picker result arrives through its
     * activity-result listeners.
     */
    public static final void setupPicButtons(final Context mContext, final ViewGroup mPicWrap, final ArrayList<TagPic> mImgs, boolean canUploadPic, View mBtnImg, View mBarImg){
        // Draws the current list, empty for a new box, before registering a listener that appends
        // the picker's selections.
        renderPicGrid(mContext, mPicWrap, mImgs);


        ((BaseActivity)mContext).addOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 9 is both the picker request code and the picture limit
                if ((requestCode == 9)
                        && (resultCode == Activity.RESULT_OK)) {
                    // The picker returns its items under this extra key, and PublishHelper
                    // converts them into TagPic entries.
                    ArrayList newTags = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                    ArrayList<TagPic> tagPics = PublishHelper.toTagPics(mContext,newTags);
                    if( tagPics != null && tagPics.size()>0 ) {
                        for(TagPic pic:tagPics){
                            // Skips pictures already present by local path and stops adding at 9.
                            // With 7 in the list and 3 new picks, the first two are added and the
                            // third is dropped.
                            if(mImgs.size()< 9 && !containsPic(mImgs, pic)){
                                mImgs.add(pic);
                            }
                        }
                        // Redraws whenever at least one picture came back, even if all of them
                        // were skipped.
                        renderPicGrid(mContext, mPicWrap, mImgs);
                    }

                }
            }
        });

        // The picture bar starts hidden either way; the flag only decides whether its button is
        // shown.
        if( canUploadPic ){
            mBtnImg.setVisibility(View.VISIBLE);
            mBarImg.setVisibility(View.GONE);
        } else{
            mBtnImg.setVisibility(View.GONE);
            mBarImg.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by getLocalDir equality, so each entry already in pics must have a non-null local
     * dir.
     */
    public static final boolean containsPic(ArrayList<TagPic> pics, TagPic item){
        for(TagPic pic: pics){
            if( pic.getLocalDir().equals(item.getLocalDir())){
                return true;
            }
        }
        return false;
    }


    /**
     * score and commentid are sent only when greater than 0; the callers in this package pass 0
     * for both.
     */
    public static final void submitComment(final Context mContext,  int id, int replyid, final String input, final ArrayList<TagPic> mImgs, int score, int commentid, final CommentCallback callBack){
        final BaseApplication application = ((BaseApplication)mContext.getApplicationContext());
        // mContext must be an Activity. This dialog shows the validation tips, the progress state
        // and the failure messages.
        final LoadingDialog progressDialog = new LoadingDialog((Activity)mContext);

        // The checks run in order: empty text, login, network. The first failure shows its tip and
        // returns before any request is made.
        if( TextUtils.isEmpty(input) ){
            progressDialog.showTip(R.drawable.ic_alert_white,"内容不能为空", true);
            return;
        } else if( !application.isLogin() ){
            AccountUtils.showLoginConfirmDialog(mContext);
            return;
        } else if( !CommonUtils.isNetworkAvailable(mContext) ){
            progressDialog.showTipRes(R.drawable.ic_alert_white,R.string.network_not_connect, true);
            return;
        }

        // Non-cancellable progress state, shown until the server answers.
        progressDialog.showTipRes(R.drawable.rotate_loading_white, R.string.tip_proceed, false);
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("cid", String.valueOf(id));
        params.addQueryStringParameter("repid" ,String.valueOf(replyid));

        if( commentid > 0 ){
            params.addQueryStringParameter("commentid", String.valueOf(commentid));
        }

        if( score>0 ){
            params.addQueryStringParameter("score", String.valueOf(score));
        }

        // Pictures are sent as a JSON array of PublishUploadFile objects in the imglist parameter.
        // A null or empty list sends no imglist.
        if( mImgs != null && mImgs.size() > 0 ){
            List<PublishUploadFile> fileList = new ArrayList<PublishUploadFile>();
            for(TagPic pic: mImgs){
                PublishUploadFile file = new PublishUploadFile();
                // A picture without a URL still adds an entry, only with no file path set.
                if( pic.getUrl()!= null ){
                    file.setFilepath(pic.getUrl());
                }
                fileList.add(file);
            }
            Gson gson = new Gson();
            String json = gson.toJson(fileList);
            if( !StringUtils.isBlank(json) ){
                params.addQueryStringParameter("imglist", json);
            }
        }


        params.addQueryStringParameter("content",input);

        // The token is attached only for a logged-in user.
        if( application.isLogin() ){
            params.addQueryStringParameter("token", application.getAccessTokenManager().getToken());
        }


        HttpUtils2.getHttpUtils().send(
                AppConstants.DEFAULT_HTTP_METHOD,
                "https://sdata.cellar.example/app/content.php?action=commentsave",
                params,
                new RequestCallBack<String>() {
                    // A transport failure replaces the progress state with a failure tip and does
                    // not call callBack.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        progressDialog.showTipRes(R.drawable.ic_alert_white,R.string.add_comment_fail, true);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // The progress dialog is closed before parsing; the failure branches below
                        // show their tips on it again.
                        progressDialog.dismiss();

                        if( !TextUtils.isEmpty(response.result) ){
                            try {
                                final JSONObject resultJson = new JSONObject(response.result);
                                // Only a status of success, in any letter case, counts as posted.
                                // A missing status throws and falls to the generic failure tip.
                                if( "success".equalsIgnoreCase(resultJson.getString("status")) ){

                                    // A second dialog shows the success tip, and callBack runs
                                    // only when that tip hides.
                                    final LoadingDialog progress =  new LoadingDialog((Activity)mContext);
                                    progress.showTipResWithCallback(R.drawable.ic_success_white,R.string.add_comment_success , true, new LoadingDialog.OnHideListener() {
                                        @Override
                                        public void onHide() {
                                            // The Comment is built with Gson from the reply's data
                                            // object.
                                            Comment comment = Comment.getCommentFromJSONObject(new Gson(), resultJson.optJSONObject("data"));
                                            callBack.onCommentAdded(comment);

                                            try{
                                                // A couponData entry opens a coupon dialog after the
                                                // comment is reported. Any error in that step is
                                                // ignored, so it cannot undo the success.
                                                if( resultJson.has("couponData") ){
                                                    CouponBean bean = JSON.parseObject(resultJson.optString("couponData"), new TypeReference<CouponBean>() {});
                                                    bean.toString();
                                                    new WinLotteryDialog(mContext).showCoupon(bean);
                                                }
                                            }catch (Exception ignored){}
                                        }
                                    });

                                } else {
                                    // getString throws when msg is absent, and the catch below
                                    // turns that into the generic failure tip; an empty msg also
                                    // falls back to it.
                                    String msg = resultJson.getString("msg");
                                    progressDialog.showTip(R.drawable.ic_alert_white, TextUtils.isEmpty(msg) ? mContext.getString(R.string.add_comment_fail) : msg, true);
                                }
                            } catch (Exception e) {
                                progressDialog.showTipRes(R.drawable.ic_alert_white,R.string.add_comment_fail,true);
                            }
                        } else {
                            // An empty response body is treated as a failed post.
                            progressDialog.showTipRes(R.drawable.ic_alert_white,R.string.add_comment_fail,true);
                        }

                    }
                });

    }

    /**
     * Clears the text, closes both panels, empties the shared picture list and redraws the empty
     * grid; any exception is swallowed.
     */
    public static final void resetReplyBox(Context mContext, EmoticonsEditText editText, View mBarFace, View mBarImg, ArrayList<TagPic> mImgs, ViewGroup mPicWrap){
        try{
            editText.setText("");
            mBarFace.setVisibility(View.GONE);
            mBarImg.setVisibility(View.GONE);
            // A null picture list skips the grid redraw.
            if( mImgs != null ) {
                mImgs.clear();
                renderPicGrid(mContext, mPicWrap, mImgs);
            }
        }catch (Exception ignored){}
    }

    // uploads the pictures one after another, then submits the comment
    public static final void uploadImagesThenSubmit(final Context mContext, final LoadingDialog dialog, final int currentIndex, final ArrayList<TagPic> mImgs, final int id, final int replyid, final String content, final CommentCallback callBack){

        // mImgs must be non-empty and currentIndex must lie within it; ReplySubmitListener calls
        // this only when the list has pictures.
        dialog.showTip(R.drawable.rotate_loading_white, "正在上传图片" , false);
        TagPic pic = mImgs.get(currentIndex);
        // Each picture is uploaded with type commentimg. The next upload starts only from this
        // success callback, so uploads never overlap.
        ServerApi.TagPicUploader.uploadTagPicOfType((Activity)mContext, pic, "commentimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                // With 3 pictures, indices 0 and 1 recurse to the next one, and index 2 fails the
                // test (2 < 2). The comment is therefore posted after the third upload.
                if( currentIndex < mImgs.size() -1 ){
                    uploadImagesThenSubmit(mContext, dialog,currentIndex + 1, mImgs, id, replyid, content, callBack);
                } else{
                    // The upload dialog is closed because submitComment shows its own progress
                    // dialog.
                    dialog.dismiss();
                    // The same list goes to submitComment, which builds imglist from each entry's
                    // URL. Empty text is rejected there even after the uploads succeed.
                    submitComment(mContext, id, replyid, content, mImgs, 0, 0, new CommentCallback() {
                        @Override
                        public void onCommentAdded(Comment comment) {
                            callBack.onCommentAdded(comment);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }
}
