/*
 * Builds the comment reply box, either inline inside a given container or as a full-screen dialog
 * anchored at the bottom, and posts the comment to the server. Both entry points find the same
 * child views by tag and pass them to the ini* helpers, which attach the touch, click, text and
 * activity-result listeners. Those listeners switch between the emoji bar, the image bar and the
 * keyboard, and keep submit enabled only for non-blank text. On submit, any picked pictures are
 * uploaded one at a time through recursive upload calls, then submit sends the comment fields with
 * the image URLs. On success the box is reset and the parsed Comment is passed to the caller's
 * CallBack.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import cn.landania.app.BaseApplication;
import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.bean.CouponBean;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Comment;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.widget.dialog.TipDialog;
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

public class ReplyUtils {

    /**
     * Default hint used by the short iniReplyBox overload.
     */
    public static final String HINT="我来说两句";

    /**
     * Caller's hook: success receives the Comment parsed from the server reply, and onCancel fires
     * when the dialog box is cancelled.
     */
    public static interface CallBack{
        public void success(Comment comment);
        public void onCancel();
    }

    /**
     * Inline box with no reply target (replyid 0), the default hint and the image button shown.
     */
    public static final void iniReplyBox(final Context mContext, ViewGroup group, final int id, final CallBack callBack){
        iniReplyBox(mContext,group,id,0,HINT,true,callBack);
    }


    /**
     * Dialog variant with no pre-filled text and with the image button hidden.
     */
    public static final void iniReplyDialogBox(final Context mContext,final int id,final int
            replyId, final String hint,final CallBack callBack){
        iniReplyDialogBox(mContext,id,replyId,null,hint,false,callBack);
    }



    /**
     * A logged-out user gets only the login box, and no dialog is created.
     */
    public static final void iniReplyDialogBox(final Context mContext, final int id, final int
            replyId, final String content,final String hint,final boolean isShowImgBtn,final
                                               CallBack callBack){
        if(!((BaseApplication)mContext.getApplicationContext()).isLogin()){
            LoginUtils.showLoginBox(mContext);
            return;
        }
        final AlertDialog quitDialog = new AlertDialog.Builder(mContext).create();

        quitDialog.setView(LayoutInflater.from(mContext).inflate(R.layout.view_reply_box_with_mask,null));
        quitDialog.show();
        // The content view is set on the window after show(), so the lookups below read views from
        // the window's layout.
        quitDialog.getWindow().setContentView(R.layout.view_reply_box_with_mask);
        quitDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window is stretched to match its parent both ways, and its background and padding
        // are removed, so the layout's mask can fill the screen behind the bottom-anchored box.
        final WindowManager.LayoutParams params = quitDialog.getWindow().getAttributes();
        params.width =ViewGroup.LayoutParams.MATCH_PARENT;
        params.height=ViewGroup.LayoutParams.MATCH_PARENT;
        quitDialog.getWindow().getDecorView().setBackground(null);
        quitDialog.getWindow().getDecorView().setPadding(0,0,0,0);
        quitDialog.getWindow().setAttributes(params);

        // Every tag looked up here must exist in the layout, or the calls that follow on the null
        // result throw.
        final ViewGroup group=(ViewGroup)quitDialog.getWindow().findViewById(R.id.reply_box_new);
        final EmoticonsEditText text=(EmoticonsEditText)group.findViewWithTag("reply_txt");
        final Button button=(Button)group.findViewWithTag("reply_submit");
        final EmoticonsKeyBoardBar emoticonsKeyBoardBar=(EmoticonsKeyBoardBar)group.findViewWithTag("message_footbar_toolbar_face");
        final ViewGroup barImg=(ViewGroup)group.findViewWithTag("message_footbar_toolbar_img");
        final View barFace=group.findViewWithTag("message_footbar_btn_face");
        final View btnImg=group.findViewWithTag("message_footbar_btn_img");
        final ViewGroup picWrap=(ViewGroup)group.findViewWithTag("pic_wrap");
        // Pictures picked for this box; the same list object is shared by the picker listener, the
        // grid and the submit path.
        final ArrayList<TagPic> list=new ArrayList<TagPic>();
        emoticonsKeyBoardBar.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(mContext));
        emoticonsKeyBoardBar.setEditText(text);

        iniInputTxt(text,emoticonsKeyBoardBar,barImg);
        iniBtnFace(mContext,barFace,text,emoticonsKeyBoardBar,barImg);
        iniBtnImg(mContext,btnImg,text,emoticonsKeyBoardBar,barImg);
        iniEditText(text,content,hint,button);
        iniUploadView(mContext,picWrap,list,isShowImgBtn,btnImg,barImg);
        // Upload starts at index 0; the wrapping CallBack hides the dialog before forwarding the
        // comment to the caller.
        iniButton(mContext,button,text,0,list,id,replyId,emoticonsKeyBoardBar,barImg,picWrap,new
                CallBack(){
                    @Override
                    public void success(Comment comment) {
                        quitDialog.hide();
                        callBack.success(comment);
                    }
                    @Override
                    public void onCancel() {
                        callBack.onCancel();
                    }
        });

        final View mask=quitDialog.getWindow().findViewById(R.id.reply_box_mask);
        // Posting the Runnable, even with zero delay, runs it after the work already queued on the
        // UI thread, so focus and the keyboard are requested once the dialog is shown.
        text.postDelayed(new Runnable(){

            @Override
            public void run() {
                text.setFocusable(true);
                text.setFocusableInTouchMode(true);
                text.requestFocus();
                Utils.openSoftKeyboard(text);
            }
        },0);
        // Back key or a mask tap ends here: the keyboard is hidden and the caller is told, if a
        // callBack was given.
        quitDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

            @Override
            public void onCancel(DialogInterface dialog) {
                ((InputMethodManager)mContext.getSystemService(mContext
                        .INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(text
                        .getWindowToken(),0);
                if(callBack!=null){
                    callBack.onCancel();
                }
            }
        });
        // Tapping the mask outside the box hides the keyboard, then cancels the dialog, which runs
        // the cancel listener above.
        mask.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ((InputMethodManager)mContext.getSystemService(mContext
                        .INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(text
                        .getWindowToken(),0);
                quitDialog.cancel();
            }
        });

    }


    /**
     * Does nothing when group is null or already contains a view tagged reply_box_new, so repeated
     * calls do not stack boxes.
     */
    public static final void iniReplyBox(final Context mContext,ViewGroup group,final int
            id,final int replyid,final String hint,final boolean isShowImgBtn,final CallBack callBack
            ){
        if(group==null || group.findViewWithTag("reply_box_new")!=null)return ;
        final ViewGroup viewGroup=(ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.view_reply_box_new,null);
        final EmoticonsEditText text=(EmoticonsEditText)viewGroup.findViewWithTag("reply_txt");
        final Button button=(Button)viewGroup.findViewWithTag("reply_submit");
        final EmoticonsKeyBoardBar emoticonsKeyBoardBar=(EmoticonsKeyBoardBar)viewGroup.findViewWithTag("message_footbar_toolbar_face");

        final ViewGroup barImg=(ViewGroup)viewGroup.findViewWithTag("message_footbar_toolbar_img");
        final View barFace=viewGroup.findViewWithTag("message_footbar_btn_face");
        final View btnImg=viewGroup.findViewWithTag("message_footbar_btn_img");
        final ViewGroup picWrap=(ViewGroup)viewGroup.findViewWithTag("pic_wrap");
        final ArrayList<TagPic> list=new ArrayList<TagPic>();
        emoticonsKeyBoardBar.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(mContext));
        emoticonsKeyBoardBar.setEditText(text);

        iniInputTxt(text,emoticonsKeyBoardBar,barImg);
        iniBtnFace(mContext,barFace,text,emoticonsKeyBoardBar,barImg);
        iniBtnImg(mContext,btnImg,text,emoticonsKeyBoardBar,barImg);
        iniEditText(text,null,hint,button);
        iniUploadView(mContext,picWrap,list,isShowImgBtn,btnImg,barImg);

        iniButton(mContext,button,text,0,list,id,replyid,emoticonsKeyBoardBar,barImg,picWrap,callBack);

        // The box is added only after every listener is attached; callBack goes straight to
        // iniButton, with no wrapper.
        group.addView(viewGroup);
    }

    /**
     * Clears the text, hides both bars, empties the picture list and redraws the now-empty grid;
     * any exception is caught and ignored.
     */
    public static final void successReset(Context mContext,EmoticonsEditText text,View barFace,View barImg,ArrayList<TagPic>
                                          list,ViewGroup picWrap){
        try{
            text.setText("");
            barFace.setVisibility(View.GONE);
            barImg.setVisibility(View.GONE);
            if(list!=null){
                list.clear();
                fillImgView(mContext, picWrap,list);
            }
        }catch (Exception e){

        }
    }


    /**
     * mContext must be a BaseActivity because of the cast below. Each call registers one more
     * result listener, which reacts only to request code 9 with RESULT_OK.
     */
    public static final void iniUploadView(final Context mContext, final ViewGroup mPicWrap,
                                         final ArrayList<TagPic> mImgs, boolean isShowImgBtn, View btnImg
    , View barImg){
        fillImgView(mContext,mPicWrap,mImgs);

        ((BaseActivity)mContext).addOnActivityResultLitener(new BaseActivity.OnActivityResultListener(){

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == 9) {
                        // Picked photos arrive under this extra key and are converted to TagPic
                        // objects before merging.
                        ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

                        ArrayList<TagPic> uploadImgs = PublishHelper.toTagPics(mContext,resultPhotos);
                        if(uploadImgs != null && uploadImgs.size()>0){
                            // add picked pictures, at most 9 and without duplicates
                            for (TagPic tagPic : uploadImgs) {
                                // Example: with 7 pictures held and A (same local dir as one
                                // held), B, C, D picked, A is skipped, B makes 8, C makes 9, and D
                                // is dropped at the cap.
                                if (mImgs.size() < 9 && !isContains(mImgs, tagPic)) {
                                    mImgs.add(tagPic);
                                }
                            }
                            fillImgView(mContext,mPicWrap,mImgs);
                        }
                    }
                }
            }
        });

        // Both branches start with the image bar hidden; only the image button's visibility
        // depends on isShowImgBtn.
        if(isShowImgBtn){
            btnImg.setVisibility(View.VISIBLE);
            barImg.setVisibility(View.GONE);
        }else{
            btnImg.setVisibility(View.GONE);
            barImg.setVisibility(View.GONE);
        }
    }

    /**
     * Content is pre-filled only when non-null, and the cursor is put at the end. The button state
     * is changed only by later edits, so before the first edit it keeps whatever the layout sets.
     */
    public static final void iniEditText(final EmoticonsEditText mInputTxt, String content, String hint, final Button button){
        mInputTxt.setHint(hint);
        if(content!=null){
            mInputTxt.setText(content);
        }
        mInputTxt.setSelection(mInputTxt.getText().toString().length());
        mInputTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s){
               // Whitespace-only text counts as empty and disables submit.
               if(StringUtils.isEmpty(s.toString().trim())){
                   button.setEnabled(false);
               }else{
                   button.setEnabled(true);
               }
            }
        });
    }

    /**
     * Login is checked again at click time, since the session may have ended after the box was
     * built. With pictures, the upload chain runs before the post; without pictures, blank input
     * returns silently.
     */
    public static final void iniButton(final Context mContext,View submitBtn,final EmoticonsEditText
            editText,
                                  final int mCurrentUploadPositon,final ArrayList<TagPic> mImgs,final int
                                          id,final int replyid,final View mBarFace,
                                        final View mBarImg, final ViewGroup mPicWrap
                                        , final CallBack callBack){
        submitBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(!((BaseApplication)mContext.getApplicationContext()).isLogin()){
                    LoginUtils.showLoginBox(mContext);
                    return;
                }
                String input=editText.getText().toString().trim();
                if(mImgs.size()>0){
                    // mContext must be an Activity for the TipDialog and the upload helper.
                    upload(mContext,new TipDialog((Activity)mContext), mCurrentUploadPositon,
                            mImgs,id,replyid,input,new CallBack(){
                        @Override
                        public void success(Comment comment) {
                            try{
                                successReset(mContext,editText,mBarFace,mBarImg,mImgs,mPicWrap);
                                callBack.success(comment);
                            }catch (Exception e){

                            }
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    if(StringUtils.isEmpty(input))return;
                    // Passing 0 for score and commentId keeps both out of the request, since
                    // submit adds them only when above 0.
                    submit(mContext,id,replyid,input,null,0,0,new CallBack(){
                        @Override
                        public void success(Comment comment) {
                            try{
                                successReset(mContext,editText,mBarFace,mBarImg,mImgs,mPicWrap);
                                callBack.success(comment);
                            }catch (Exception e){

                            }
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }


    /**
     * Uploads the picture at the given index and, on success, calls itself with the next index;
     * after the last one it hides the loading tip and submits. Example: with 3 pictures, the calls
     * go 0, 1, 2, then submit. The list must hold at least one entry, and the same TipDialog is
     * reused across the chain.
     */
    public static final void upload(final Context mContext, final TipDialog mDialog, final int
            mCurrentUploadPositon, final ArrayList<TagPic> mImgs,final int id,final int replyid,final
                                         String input,final CallBack callBack){
        mDialog.show(R.drawable.rotate_loading_white,"正在上传图片",false);
        TagPic tagpic = mImgs.get(mCurrentUploadPositon);
        ExecuteHelper.UploadImgHelper.upload((Activity)mContext,tagpic,"commentimg",new ExecuteHelper
                .ImageUploadCallBack(){
            @Override
            public void success(TagPic tagPic) {
                if(mCurrentUploadPositon<mImgs.size()-1){
                    int position=mCurrentUploadPositon+1;
                    upload(mContext,mDialog,position,mImgs,id,replyid,input,callBack);
                }else{
                    mDialog.hide();
                    submit(mContext,id,replyid,input,mImgs,0,0,new CallBack(){
                        @Override
                        public void success(Comment comment) {
                            callBack.success(comment);
                        }
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Two pictures count as the same when their local dir strings are equal.
     */
    public static final boolean isContains(ArrayList<TagPic> list,TagPic tagPic){
        for(TagPic pic:list){
            if(pic.getLocalDir().equals(tagPic.getLocalDir())){
                return true;
            }
        }
        return false;
    }

    /**
     * Touching the input hides both bars and opens the keyboard. Returning false lets the EditText
     * still handle the touch itself, for example for cursor placement.
     */
    public static final void iniInputTxt(final EmoticonsEditText mInputTxt, final ViewGroup mBarFace
    , final ViewGroup mBarImg){
        mInputTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mBarFace.setVisibility(View.GONE);
                mBarImg.setVisibility(View.GONE);
                Utils.openSoftKeyboard(mInputTxt);
                return false;
            }
        });
    }

    /**
     * Toggles the emoji bar and always hides the image bar first. Opening the bar closes the
     * keyboard and shows the bar 100 ms later, so the bar appears after the keyboard close has
     * been requested.
     */
    public static final void iniBtnFace(final Context mContext, final View faceBtn,final
                                     EmoticonsEditText mInputTxt, final ViewGroup mBarFace, final
                                     ViewGroup mBarImg){
        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBarImg.setVisibility(View.GONE);
                if(mBarFace.getVisibility()== View.VISIBLE){
                    mBarFace.setVisibility(View.GONE);
                }else{
                    Utils.closeSoftKeyboard(mContext,mInputTxt);
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            mBarFace.setVisibility(View.VISIBLE);
                        }
                    },100);
                }
            }
        });
    }

    /**
     * Mirror of iniBtnFace: toggles the image bar, hides the emoji bar first, and delays the bar
     * by 100 ms after closing the keyboard.
     */
    public static final void iniBtnImg(final Context mContext, final View imgBtn,final
                                        EmoticonsEditText mInputTxt, final ViewGroup mBarFace, final
                                        ViewGroup mBarImg){
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBarFace.setVisibility(View.GONE);
                if(mBarImg.getVisibility()== View.VISIBLE){
                    mBarImg.setVisibility(View.GONE);
                }else{
                    Utils.closeSoftKeyboard(mContext,mInputTxt);
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            mBarImg.setVisibility(View.VISIBLE);
                        }
                    },100);
                }
            }
        });
    }



    /**
     * Redraws the picture grid from the list, with a limit of 9; the delete callback redraws from
     * the same list.
     */
    public static final void fillImgView(final Context mContext, final ViewGroup mPicWrap,
                                final ArrayList<TagPic> mImgs) {
        PublishHelper.setupPicGrid(mContext,mPicWrap,mImgs,9,new PublishHelper.DeleteListener(){
            @Override
            public void onDelete() {
                fillImgView(mContext, mPicWrap,mImgs);
            }
        });
    }

    /**
     * Checks run in this order: empty content, then login, then network. Each failure shows a tip
     * or the login box and returns before any request is made.
     */
    public static final void submit(final Context mContext,final int id,final int
            replyId,final String content,final ArrayList<TagPic> list,final int score,final int
                                        commentId,final CallBack callBack){
        final BaseApplication applicationContext=(BaseApplication)mContext.getApplicationContext();
        final TipDialog mTipDialog = new TipDialog((Activity) mContext);
        if (TextUtils.isEmpty(content)) {
            mTipDialog.show(R.drawable.ic_alert_white, "内容不能为空", true);
            return;
        }

        if (!applicationContext.isLogin()) {
            LoginUtils.showLoginBox(mContext);
            return ;
        }

        if (!CommonUtils.isNetworkAvailable(mContext)) {
            mTipDialog.show(R.drawable.ic_alert_white, R.string.network_not_connect, true);
            return;
        }

        mTipDialog.show(R.drawable.rotate_loading_white, R.string.tip_proceed, false);
        RequestParams params=new RequestParams();
        // The content id goes as cid and the replied-to id as repid; 0 is sent as is.
        params.addQueryStringParameter("cid",String.valueOf(id));
        params.addQueryStringParameter("repid",String.valueOf(replyId));

        if(commentId>0){
            params.addQueryStringParameter("commentid",String.valueOf(commentId));
        }

        if(score>0){
            params.addQueryStringParameter("score",String.valueOf(score));
        }

        // imglist is a JSON array with one PublishUploadFile per picture. Only pictures with a
        // non-null URL get a filepath, but every picture adds an entry.
        if(list!=null && list.size()>0){
            List<PublishUploadFile> uploadFiles=new ArrayList<PublishUploadFile>();
            for(TagPic tagPic:list){
                PublishUploadFile file=new PublishUploadFile();
                if(tagPic.getUrl()!=null){
                    file.setFilepath(tagPic.getUrl());
                }
                uploadFiles.add(file);
            }
            String json=new Gson().toJson(uploadFiles);
            if(!StringUtils.isEmpty(json)){
                params.addQueryStringParameter("imglist",json);
            }
        }

        params.addQueryStringParameter("content",content);

        // The token is added only for a logged-in user, which the check above already ensured.
        if (applicationContext.isLogin()) {
            params.addQueryStringParameter("token", applicationContext.getAccessTokenManager().getToken());
        }

        HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, "https://data.app.example/app/content.php?action=commentsave",
                params,new RequestCallBack<String>(){
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // A network-level failure shows the generic failure tip, and no CallBack
                        // method is called.
                        mTipDialog.show(R.drawable.ic_alert_white, R.string.add_comment_fail,true);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        mTipDialog.hide();
                        final String value = responseInfo.result;
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                final JSONObject json=new JSONObject(value);
                                // The status is compared without regard to case. The caller's
                                // success runs only after the success tip hides, with the Comment
                                // parsed from the data object.
                                if("success".equalsIgnoreCase(json.getString("status"))){
                                    new TipDialog((Activity) mContext).show(R.drawable.ic_success_white,
                                            R.string.add_comment_success,true,new TipDialog
                                                    .DialogHideCallback(){
                                                @Override
                                                public void onHide() {
                                                    final Gson gson=new Gson();
                                                    final Comment comment=Comment.getCommentFromJSONObject(gson,json.optJSONObject("data"));

                                                    callBack.success(comment);

                                                    try {
                                                        // The optional couponData is parsed with fastjson
                                                        // and shown in a WinLotteryDialog. Errors here are
                                                        // swallowed, and by this point the comment has
                                                        // already been delivered.
                                                        if (json.has("couponData")) {
                                                            CouponBean couponBean = JSON.parseObject(json.optString("couponData"), new TypeReference<CouponBean>() {
                                                            });
                                                            Log.e("couponBean", couponBean.toString());
                                                            new WinLotteryDialog(mContext).showCoupon(couponBean);
                                                        }
                                                    }catch (Exception e){

                                                    }
                                                }
                                            });

                                }else{
                                    // A missing msg key makes getString throw, which falls to the
                                    // catch below and shows the generic failure tip.
                                    String msg=json.getString("msg");
                                    mTipDialog.show(R.drawable.ic_alert_white, TextUtils.isEmpty(msg)?mContext.getString(R.string.add_comment_fail):msg ,true);

                                }
                            } catch (Exception ex) {
                                mTipDialog.show(R.drawable.ic_alert_white, R.string.add_comment_fail,true);
                            }
                        }else{
                            // An empty response body is treated as a failure.
                            mTipDialog.show(R.drawable.ic_alert_white, R.string.add_comment_fail,true);
                        }
                    }
                });
    }

}
