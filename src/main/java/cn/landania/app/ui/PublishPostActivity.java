/*
 * Lets the user write or edit a post with a title, an emoticon-enabled body and attached media (up
 * to nine pictures, or a single video), then publishes it. onCreate reads an optional Article and
 * a category from the Intent, turns any existing images into entries of tagPics, sets up the
 * emoticon panel and draws the media grid. Picker results come back through onActivityResult and
 * are merged into tagPics, which the grid, the upload chain and publishPost all share. onSave
 * uploads the attachments one after another, then publishPost sends the post and either closes the
 * screen or shows a reward card through iniGetCard.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.ApiRequests;
import cn.landania.app.ui.utils.AppPrefs;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.EmoticonBuilderFactory;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.LinkTouchMovementMethod;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.view.EmoticonsEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PublishPostActivity extends BaseActivity{


    /**
     * The post being edited; onCreate replaces a missing extra with a new Article, so later code
     * reads its getters without null checks.
     */
    private Article article;
    /**
     * Category read from the CATE extra and passed unchanged to PublishHelper when publishing.
     */
    String cate;

    /**
     * Alias of the activity itself, cast to Activity wherever the uploader or LoadingDialog need
     * one.
     */
    private Context context = this;
    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.title_edit)
    private TextView publishButton;
    @ViewInject(R.id.pic_wrap)
    private ViewGroup picWrap;
    @ViewInject(R.id.content)
    private EmoticonsEditText contentEdit;
    @ViewInject(R.id.title)
    private EditText titleEdit;

    /**
     * Upper bound enforced when merging picker results and passed to the grid renderer.
     */
    int maxPicCount = 9;
    /**
     * Ordered attachment list; uploadIndex indexes into it, and publishPost reads the URLs the
     * uploads leave on its entries.
     */
    final ArrayList<TagPic> tagPics = new ArrayList<>();

    /**
     * Green and enabled when there is at least one attachment or a non-empty body; the title alone
     * never enables publishing.
     */
    private void updateSubmitState(){
        if(tagPics.size() > 0 || !StringUtils.isEmpty(contentEdit.getText().toString())){
            publishButton.setTextColor(getResources().getColor(R.color.color_00B333));
            publishButton.setEnabled(true);
        }else{
            publishButton.setTextColor(getResources().getColor(R.color.color_999999));
            publishButton.setEnabled(false);
        }

    }

    /**
     * On every call, each video entry has its local cover frame uploaded as a separate TagPic, and
     * the returned URL is stored as that video's cover; the grid is then redrawn.
     */
    private void refreshPics(){
        for(final TagPic pic : tagPics){
            if(pic.isVideo()){
                TagPic localPic = new TagPic();
                localPic.setMinDir(pic.getVideoLocalPic());
                CommonUtils.ignore("temp:"+localPic.getMinDir());
                ServerApi.TagPicUploader.uploadTagPic((Activity)context, localPic, new ServerApi.TagPicCallBack() {
                    @Override
                    public void onTagPic(TagPic backtagPic) {
                        // An exception while reading the callback result is swallowed, so the
                        // video keeps whatever cover value it already had.
                        try{
                            CommonUtils.ignore("backtagPic.getUrl()"+backtagPic.getUrl());
                            pic.setVideoPic(backtagPic.getUrl());
                        }catch (Exception e){
                        }
                    }
                });
            }
        }
        // The grid gets the live tagPics list, and its delete callback re-enters refreshPics so
        // the grid is redrawn after a removal.
        PublishHelper.renderPicGrid(context, picWrap, tagPics, maxPicCount, true, new PublishHelper.DeleteListener() {
            @Override
            public void onDelete() {
                refreshPics();
            }
        });
    }

    /**
     * Wires the emoticon panel to the body field, then fills the title and body from article, so
     * onCreate must assign article before calling this.
     */
    private void initFaceKeyboard(){
        final ViewGroup faceBtn = (ViewGroup) findViewById(R.id.face_btn);
        final ImageView faceImg = (ImageView) findViewById(R.id.face_img);
        final EmoticonsKeyBoardBar faceWrap = (EmoticonsKeyBoardBar) findViewById(R.id.face_wrap);
        faceWrap.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(PublishPostActivity.this));
        faceWrap.setEditText(contentEdit);
        // The face button is shown only while the body has focus; losing focus also hides the
        // panel and resets the icon.
        contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    faceBtn.setVisibility(View.VISIBLE);
                }else{
                    faceBtn.setVisibility(View.GONE);
                    faceWrap.setVisibility(View.GONE);
                    faceImg.setImageResource(R.drawable.ic_face);
                }
            }
        });
        // Touching the body hides the panel in favour of the soft keyboard; returning false lets
        // the EditText still handle the touch, such as placing the cursor.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CommonUtils.hideView(faceWrap);
                faceImg.setImageResource(R.drawable.ic_face);
                return false;
            }
        });
        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle shows the emoticon panel and switches the icon to the keyboard. If
                // the panel is already showing, it is hidden for the soft keyboard and the icon
                // switches back to the face.
                if(faceWrap.getVisibility() == View.GONE){
                    faceWrap.show();
                    faceImg.setImageResource(R.drawable.ic_keyboard);
                }else{
                    CommonUtils.hideView(faceWrap);
                    com.keyboard.utils.Utils.openSoftKeyboard(contentEdit);
                    faceImg.setImageResource(R.drawable.ic_face);
                }
            }
        });
        // The stored body is rebuilt as a spannable at the field's text size, the movement method
        // lets its spans react to touches, and the cursor is placed at the end.
        if(!StringUtils.isEmpty(article.getContent_body())){
            contentEdit.setText(TextSpanHelper.buildContentSpannable(context, article.getContent_body(), true, contentEdit.getTextSize()));
            contentEdit.setMovementMethod(LinkTouchMovementMethod.getInstance());
            contentEdit.setSelection(contentEdit.getText().toString().length());
        }
        // A null or empty title becomes an empty field.
        titleEdit.setText(StringUtils.isEmpty(article.getTitle()) ? "" : article.getTitle());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: views must be injected before use, article must be set before
        // initFaceKeyboard reads it, and tagPics must be seeded before init draws the grid.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        ViewUtils.inject(PublishPostActivity.this);
        article = (Article)getIntent().getSerializableExtra("article");
        cate = getIntent().getStringExtra(CATE);
        // The header text depends only on whether an article was passed in.
        titleView.setText(article == null ? "发布贴子" : "编辑帖子");
        publishButton.setText("发布");
        // The button starts grey; updateSubmitState sets its colour and enabled state later.
        publishButton.setTextColor(getResources().getColor(R.color.color_999999));
        loadingDialog = new LoadingDialog((Activity)context);
        if(article == null) {
            article = new Article();
        }else{
            // Each existing image becomes a TagPic carrying only a URL, with no local path.
            List<ImageDataList> imgdatalist = article.getImgdatalist();
            if(imgdatalist != null && imgdatalist.size() > 0){
                for(ImageDataList data : imgdatalist){
                    TagPic tagPic = new TagPic();
                    tagPic.setUrl(data.getFilepath());
                    tagPics.add(tagPic);
                }
            }
        }
        initFaceKeyboard();
        init();
    }

    public void init(){
        // initView runs after initFaceKeyboard has already filled the body, so that prefilled text
        // does not fire contentWatcher.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initView(){
        refreshPics();
        // From here on every edit of the body re-evaluates the publish button.
        contentEdit.addTextChangedListener(contentWatcher);
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks are empty.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * The back button closes the screen without saving or asking.
     */
    @OnClick(R.id.title_back)
    public void onFinish(View view){
        finish();
    }

    /**
     * Compares local file paths only. Entries loaded from the article have no local path and never
     * match, and a new pick with a null local path never matches either. Example: a picked file at
     * the same local path as an entry already in the list returns true and is skipped.
     */
    private boolean isDuplicatePic(ArrayList<TagPic> pics, TagPic tagPic){
        for(TagPic pic : pics){
            if(pic.getLocalDir() != null && pic.getLocalDir().equals(tagPic.getLocalDir())){
                return true;
            }
        }
        return false;

    }

    /**
     * Uses the same condition as updateSubmitState. With attachments, the upload chain restarts at
     * index 0; with only text, the post is published directly; otherwise a tip asks for content.
     */
    @OnClick(R.id.title_edit)
    public void onSave(View v){
        if(tagPics.size() > 0 || !StringUtils.isEmpty(contentEdit.getText().toString())){
            if(tagPics.size() > 0) {
                uploadIndex = 0;
                upload();
            }else{
                publishPost();
            }
        }else{
            loadingDialog.showTip(R.drawable.ic_alert_white, "请输入内容", true);
        }


    }

    /**
     * Position of the attachment currently uploading; only onSave resets it.
     */
    private int uploadIndex = 0;
    private void upload(){
        // Expects a valid index, which onSave guarantees by calling only when tagPics is
        // non-empty.
        final TagPic pic = tagPics.get(uploadIndex);
        if(pic.isVideo()){
            loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传视频", false);
        }else{
            loadingDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        }
        // Every entry, picture or video, is uploaded with the "contentimg" type; only the success
        // callback is handled.
        ServerApi.TagPicUploader.uploadTagPicOfType((Activity)context, pic, "contentimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                // Uploads run one at a time: each callback advances uploadIndex and starts the
                // next, and the last one publishes. onSave resets uploadIndex to 0 before the
                // first upload of each publish.
                if(uploadIndex < (tagPics.size() - 1)){
                    uploadIndex++;
                    upload();
                }else{
                    publishPost();
                }
            }
        });
    }

    /**
     * Splits tagPics into picture URLs and one video URL with its cover. Pictures without a URL
     * are left out, and if several videos were present the last one's values would be sent.
     */
    private void publishPost(){
        String videoUrl = null;
        final List<PublishUploadFile> filePath = new ArrayList<>();
        String videoCoverUrl = null;
        for(TagPic pic : tagPics){
            if(!pic.isVideo()){
                PublishUploadFile publishUploadFile = new PublishUploadFile();
                if(pic.getUrl() != null) {
                    publishUploadFile.setFilepath(pic.getUrl());
                    filePath.add(publishUploadFile);
                }
            }else{
                videoUrl = pic.getUrl();
                videoCoverUrl = pic.getVideoPic();
            }
        }
        Gson gson = new Gson();
        // The picture list is sent as a JSON array; with no pictures it serializes to an empty
        // array.
        String json = gson.toJson(filePath);
        loadingDialog.show();
        // onPublished hands any reward card to iniGetCard, and success simply closes the screen.
        PublishHelper.publishArticleWithVideo(context, article, cate, "", json, titleEdit.getText().toString(), contentEdit.getText().toString(), videoUrl, videoCoverUrl, new PublishHelper.PublishCallback() {
            @Override
            public void onPublished(String cardPic, String cardAction, String type) {
                iniGetCard(cardPic, cardAction, type);
            }

            @Override
            public void success(String txt) {
                finish();
            }
        });
    }
    /** 展示发布后获得的卡片 */
    public void iniGetCard(String pic, final String action, final String type){
        // Shows the reward card overlay. Tapping the background opens the prize page for "goods"
        // cards, then hides the card and closes the screen in every case; the close view only
        // hides and closes.
        final View cardWrap = findViewById(R.id.get_new_card_wrap);
        View cardClose = findViewById(R.id.get_new_card_close);
        ImageView cardImg = (ImageView) findViewById(R.id.get_new_card_img);
        cardWrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type != null && type.equals("goods")){
                    Navigator.openWebView(context, "https://www.app.example/lottery_mine.php?token="+mApp.getUser_2().getToken(), "我的奖品", mApp.getUser_2().getLotteryShareData());
                }
                cardWrap.setVisibility(View.GONE);
                finish();
            }
        });
        cardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardWrap.setVisibility(View.GONE);
                finish();
            }
        });
        // Showing the card also stores the current time as the last card time in sign preferences;
        // any exception in this block is swallowed.
        try{
            cardWrap.setVisibility(View.VISIBLE);
            Glide.with(context).load(pic).into(cardImg);
            AppPrefs.SignPrefs.setLastCardTime(context, new Date().getTime());
            // For "goods" cards a tap opens the prize page and leaves the card visible. With no
            // action the card closes; otherwise the action is sent to the coupon API. An error
            // shows a tip in a new dialog, and success hides the card, shows a tip, and finishes
            // when that tip hides.
            cardImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(type != null && type.equals("goods")){
                        Navigator.openWebView(context, "https://www.app.example/lottery_mine.php?token="+mApp.getUser_2().getToken(), "我的奖品", mApp.getUser_2().getLotteryShareData());
                        return;
                    }
                    if(StringUtils.isEmpty(action)){
                        cardWrap.setVisibility(View.GONE);
                        finish();
                        return;
                    }
                    ApiRequests.CardLoader.callCoupon(context, action, new ApiRequests.CouponCallback() {
                        @Override
                        public void error(String txt) {
                            try{
                                LoadingDialog loadingDialog = new LoadingDialog((Activity)context);
                                loadingDialog.showTip(R.drawable.ic_alert_white, txt, true);
                            }catch (Exception e){

                            }
                        }

                        @Override
                        public void success(final String txt) {
                            try{
                                cardWrap.setVisibility(View.GONE);
                                LoadingDialog loadingDialog = new LoadingDialog((Activity)context);
                                loadingDialog.showTipWithCallback(R.drawable.ic_success_white, txt, true, new LoadingDialog.OnHideListener() {
                                    @Override
                                    public void onHide() {
                                        finish();
                                    }
                                });
                            }catch(Exception e){

                            }
                        }
                    });
                }
            });

        }catch(Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9) {
                boolean pickFile = false;
                ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<TagPic> tagPicList = PublishHelper.toTagPics(context, resultPhotos);
                if(tagPicList != null && tagPicList.size() > 0){
                    for(TagPic pic : tagPicList) {
                        // A pick is appended only while under maxPicCount and when it is not a
                        // duplicate; with eight entries and three picks, only the first pick fits.
                        if (tagPics.size() < maxPicCount && !isDuplicatePic(tagPics, pic)) {
                            tagPics.add(pic);
                        }
                        // A video replaces the whole list and stops the merge, so a video is
                        // always kept alone.
                        if(pic.isVideo()){
                            tagPics.clear();
                            tagPics.add(pic);
                            break;
                        }
                        // Set only after a non-video pick has been processed.
                        pickFile = true;
                    }
                    if(pickFile){
                        // Images and a video cannot be mixed: drop the first video found
                        TagPic deletVideo = null;
                        for(TagPic pic : tagPics){
                            if(pic.isVideo()){
                                deletVideo = pic;
                                break;
                            }
                        }
                        if(deletVideo != null){
                            tagPics.remove(deletVideo);
                        }
                    }
                    // The button state is updated before the grid is redrawn with the merged list.
                    updateSubmitState();
                    refreshPics();
                }
            }
        }
    }

    /**
     * Created in onCreate and shared by the upload tips, the empty-content tip and publishPost;
     * the coupon callbacks create their own dialogs instead.
     */
    LoadingDialog loadingDialog;
    /**
     * Intent extra key for the post category read in onCreate.
     */
    public static final String CATE = "cate";
}
