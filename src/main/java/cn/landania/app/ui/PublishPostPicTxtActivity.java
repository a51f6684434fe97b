/*
 * Screen for composing a post made of a title and an ordered list of text and image blocks, then
 * uploading the images and publishing the post. onCreate reads the article and category from the
 * intent, seeds one empty text block when there are none, and calls init to build the list with a
 * title header and a footer holding topic and location pickers. Submitting runs upload, which
 * walks the blocks by currentPicIndex and chains itself through upload callbacks, then
 * checkUploadsThenPublish decides whether to publish. A publish result with a prize shows the card
 * overlay through iniGetCard. The one article object is shared and changed in place by the adapter
 * callbacks, the title watcher and the picker listeners.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.adapter.ListPublishPicTxtV2Adapter;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.EmoticonBuilderFactory;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.ApiRequests.CardLoader;
import cn.landania.app.ui.utils.ApiRequests.CouponCallback;
import cn.landania.app.ui.utils.AppPrefs.SignPrefs;
import cn.landania.app.ui.utils.ServerApi.TagPicCallBack;
import cn.landania.app.ui.utils.ServerApi.TagPicUploader;
import cn.landania.app.widget.LinkTouchMovementMethod;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.keyboard.EmoticonsKeyBoardBar;
import com.keyboard.utils.Utils;
import com.keyboard.view.EmoticonsEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Date;

public class PublishPostPicTxtActivity extends BaseActivity {

    /**
     * Intent extra key for the category that is passed through to publishing.
     */
    public static final String CATE = "cate";
    /**
     * Kept as a field so anonymous callbacks and the picker listeners can reach this activity as a
     * Context.
     */
    Context context = this;

    @ViewInject(R.id.list)
    private RecyclerView recyclerView;

    @ViewInject(R.id.submit)
    private Button submitButton;

    ListPublishPicTxtV2Adapter adapter;
    private View headerView ,footerView ;

    private EmoticonsEditText titleEditText;

    /**
     * Upper bound passed to the image picker on each add-image request.
     */
    int maxCount = 18;

    LoadingDialog loadingDialog;
    /**
     * Topic name shown in the footer. It is set from the article in onCreate, replaced by
     * TopicSelectListener, and sent when publishing.
     */
    String tags;

    /**
     * The post being edited, never null after onCreate. Its pictxts list is the very list the
     * adapter displays, so every edit to it is followed by a notify call.
     */
    Article article;

    String cate;

    /**
     * Created on first focus and then reused, rebound each time to whichever edit field last
     * gained focus.
     */
    EmoticonsKeyBoardBar keyBoardBar;

    /**
     * Hides the upload progress, then hands the article, category, tags and current title text to
     * PublishHelper. onPublished shows the reward card; success closes the screen.
     */
    @SuppressLint("LongLogTag")
    private void publishArticle(){

        loadingDialog.dismiss();

        String data = "mData ="+article;
        PublishHelper.publishArticleWithVideo(context, article, cate, tags, null, titleEditText.getText().toString(), null, null, null, new PublishHelper.PublishCallback() {
            @Override
            public void onPublished(String pic, String actionUrl, String prizeType) {
                iniGetCard(pic, actionUrl, prizeType);
            }

            @Override
            public void success(String txt) {
                finish();
            }
        });
    }

    private static final String LOG_TAG = "PublishPostPicTxtActivity";

    /**
     * Index of the block upload is working on. Every choice in the incomplete-upload dialog resets
     * it to 0.
     */
    private int currentPicIndex = 0;

    // Uploads the not yet uploaded pictures one after another, then checks and publishes
    private void upload(){
        // An empty block list goes straight to the upload check.
        if(article.getPictxts().size()>0){


            // Captured so the asynchronous callback writes its result to the block that was
            // actually sent.
            final int index = currentPicIndex;
            final PicTxt mPicTxt = article.getPictxts().get(currentPicIndex);
            // Only image blocks with no upload URL are sent; text blocks and already uploaded
            // images just advance. Example with [text, img, uploaded img]: index 0 is skipped,
            // index 1 uploads, and on its callback index 2 is skipped and, being last, calls the
            // check.
            if(mPicTxt.getType().equals("img")&& StringUtils.isEmpty(mPicTxt.getUploadUrl())){
                loadingDialog.showTip(R.drawable.rotate_loading_white,"正在上传图片",false);

                TagPic mTagPic = new TagPic();
                mTagPic.setMinDir(mPicTxt.getCon());

                TagPicUploader.uploadTagPicOfType((Activity) context, mTagPic, "contentimg", new TagPicCallBack() {
                    @Override
                    public void onTagPic(TagPic tagPic) {
                        try{

                            PicTxt tmpPicTxt = article.getPictxts().get(index);
                            // The error flag is copied on every callback, but the URL only when
                            // the uploader returned one, so a failed retry keeps any earlier URL.
                            tmpPicTxt.setUploadError(tagPic.isUploadError());
                            if(tagPic.getUrl()!=null){
                                tmpPicTxt.setUploadUrl(tagPic.getUrl());
                            }

                            // Recursing from the callback keeps uploads strictly one at a time,
                            // and reaching the last index ends the chain.
                            if(currentPicIndex<article.getPictxts().size()-1){
                                currentPicIndex++;
                                upload();
                            }else{
                                checkUploadsThenPublish();
                            }

                        }catch(Exception e){

                        }

                    }
                });


            }else{
                if(currentPicIndex<article.getPictxts().size()-1){
                    currentPicIndex++;
                    upload();
                }else{
                    checkUploadsThenPublish();
                }
            }
        }else{
            checkUploadsThenPublish();
        }
    }

    /**
     * Publishes directly when no image block carries an upload error. Otherwise it asks the user,
     * whose three buttons cancel, publish anyway, or restart uploading from the first block.
     */
    private void checkUploadsThenPublish(){

        loadingDialog.dismiss();

        CommonUtils.ignore("checkAllUpload:"+allPicsUploaded());

        if(!allPicsUploaded()){
            final AlertDialog alertDialog = new AlertDialog(context);
            alertDialog.build();
            alertDialog.setMessage("还有图片没有上传成功,是否继续上传?");
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting the index lets the next submit start again from the first block.
                    currentPicIndex = 0;
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositiveButton("继续发布", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                    currentPicIndex = 0;
                    publishArticle();
                }
            });
            alertDialog.setMiddleButton("重新上传", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                    currentPicIndex = 0;
                    // upload skips blocks that already have a URL, so a retry resends only the
                    // images still without one.
                    upload();
                }
            });
            alertDialog.show();
        }else{
            publishArticle();
        }

    }


    /**
     * Sets up the list and, on first call, the adapter. The adapter wraps article.getPictxts
     * directly, and its callbacks edit that list in place, refresh the adapter and re-evaluate the
     * submit button. It must run after article has been set, as onCreate does.
     */
    void init(){
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);


        // The header, footer and their listeners are created only together with the adapter, so
        // titleEditText is assigned only on this path.
        if(adapter==null){
            adapter = new ListPublishPicTxtV2Adapter(article.getPictxts());
            headerView = LayoutInflater.from(context).inflate(R.layout.view_publish_pictxt_header, null);
            footerView = LayoutInflater.from(context).inflate(R.layout.view_publish_pictxt_footer, null);
            adapter.addHeaderView(headerView);
            adapter.addFooterView(footerView);



            adapter.setCallback(new ListPublishPicTxtV2Adapter.PublishCallback() {
                @Override
                public void onDelete(int position, PicTxt mPicTxt) {
                    // Removes by object, so the position argument is not used here.
                    article.getPictxts().remove(mPicTxt);
                    adapter.notifyDataSetChanged();
                    updateSubmitButton();
                }

                @Override
                public void onTextChanged(int position, PicTxt mPicTxt, EmoticonsEditText editText) {
                    updateSubmitButton();
                }

                @Override
                public void onAddImage(final int position, final PicTxt mPicTxt) {

                    PublishHelper.pickImages(context, maxCount, new PublishHelper.PhotoPickCallback() {
                        @Override
                        public void onPicsSelected(ArrayList<TagPic> pics) {
                            ArrayList<PicTxt> picTxts = new ArrayList<>();

                            // Each picked picture becomes an image block to be uploaded later. A
                            // null or empty selection adds nothing, leaving the blocks unchanged.
                            if(pics!=null && pics.size()>0){
                                for(TagPic mTagPic: pics){
                                    PicTxt txt = new PicTxt("img",mTagPic.getMinDir());
                                    picTxts.add(txt);
                                }
                            }

                            // the picked pictures go right after the clicked item
                            article.getPictxts().addAll(position+1,picTxts);
                            adapter.notifyDataSetChanged();
                            updateSubmitButton();

                        }
                    });

                }

                @Override
                public void onFocus(int position, PicTxt mPicTxt, EmoticonsEditText editText) {
                    setupEmoticonBar(editText);
                }

                @Override
                public void onAddText(int position, PicTxt mPicTxt) {
                    PicTxt txt = new PicTxt("text","");
                    // The new empty text block is inserted at index position+1 of the block list,
                    // directly after the clicked one.
                    article.getPictxts().add(position+1,txt);
                    adapter.notifyDataSetChanged();
                    updateSubmitButton();
                }
            });

            titleEditText = (EmoticonsEditText)headerView.findViewById(R.id.title);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Keeps the article title in step with the field, so onSave's empty check sees
                    // the typed title.
                    article.setTitle(titleEditText.getText().toString());
                    updateSubmitButton();
                }

            };
            titleEditText.addTextChangedListener(textWatcher);
            // The emoticon bar follows focus, so a picked emoji goes into whichever field was
            // focused last.
            titleEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        setupEmoticonBar(titleEditText);
                    }
                }
            });

            View select_topic = footerView.findViewById(R.id.select_topic);
            TextView topicTxt = (TextView)footerView.findViewById(R.id.select_topic_txt);
            topicTxt.setText(tags);

            // The listener keeps the activity and label so a picked topic can update tags and
            // refresh this text.
            select_topic.setOnClickListener(new SelectTopicClickListener(this, topicTxt));

            View select_location = footerView.findViewById(R.id.select_location);
            TextView locationTxt = (TextView)footerView.findViewById(R.id.select_location_txt);
            locationTxt.setText(article.getGpsAddr());

            // The listener keeps the activity and label so a picked place can update the article
            // and refresh this text.
            select_location.setOnClickListener(new SelectLocationClickListener(this, locationTxt));

        }


        recyclerView.setAdapter(adapter);


        // An existing title is rendered with spans, and the cursor is placed at its end using the
        // raw title length.
        if(!StringUtils.isEmpty(article.getTitle())){
            titleEditText.setText(TextSpanHelper.buildContentSpannable(context, article.getTitle(), true, titleEditText.getTextSize()));
            titleEditText.setMovementMethod(LinkTouchMovementMethod.getInstance());

            titleEditText.setSelection(article.getTitle().length());

        }


        // Sets the initial enabled state from the current blocks.
        updateSubmitButton();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post_pic_txt);
        ViewUtils.inject(this);

        article = (Article) getIntent().getSerializableExtra("article");
        cate = getIntent().getStringExtra(CATE);

        loadingDialog = new LoadingDialog((Activity) context);

        // A missing extra starts a blank article, and a missing block list becomes a single empty
        // text block so there is always something to edit.
        if(article==null){
            article = new Article();
        }

        if(article.getPictxts()==null){
            ArrayList<PicTxt> picTxts = new ArrayList<>();
            PicTxt txt = new PicTxt("text","");
            picTxts.add(txt);
            article.setPictxts(picTxts);
        }else{

            // pictures of an existing article count as already uploaded
            for(PicTxt mPicTxt: article.getPictxts()){
                // Their content is taken as the upload URL, so upload skips them.
                if(mPicTxt.getType().equals("img")){
                    mPicTxt.setUploadUrl(mPicTxt.getCon());
                }
            }


        }

        // A null or empty tag string becomes "", so the footer label is set to empty text.
        tags = StringUtils.isEmpty(article.getTags())?"":article.getTags();

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.nav_left)
    public void onFinish(View view) {
        finish();
    }

    /**
     * Rejected with a tip only when both the title and every block's content are empty. Otherwise
     * uploading starts, which ends in publishing or in the incomplete-upload dialog.
     */
    @OnClick(R.id.submit)
    public void onSave(View view) {

        if(StringUtils.isEmpty(article.getTitle())&& !hasContent()){
            loadingDialog.showTip(R.drawable.ic_alert_white,"请输入内容", true);
            return;
        }

        upload();


    }


    /**
     * Called on each focus of the title or a block field. It shows the reply box and face button,
     * binds the shared keyboard bar to that field in hidden state, and reinstalls touch and click
     * handlers that capture this field.
     */
    void setupEmoticonBar(final EmoticonsEditText contentBox){
        final ViewGroup replyBox = (ViewGroup)findViewById(R.id.reply_box_new);
        final ViewGroup faceBtn = (ViewGroup)findViewById(R.id.face_btn);
        final ImageView faceImg = (ImageView)findViewById(R.id.face_img);
        replyBox.setVisibility(View.VISIBLE);
        faceBtn.setVisibility(View.VISIBLE);
        faceImg.setImageResource(R.drawable.ic_face);

        if(keyBoardBar==null){
            keyBoardBar = (EmoticonsKeyBoardBar)findViewById(R.id.face_wrap);
            keyBoardBar.setBuilder(EmoticonBuilderFactory.buildEmojiKeyboard(this));
        }
        keyBoardBar.setVisibility(View.GONE);
        keyBoardBar.setEditText(contentBox);

        // Touching the list hides the bar and reply box and closes the soft keyboard. Returning
        // false lets the list still handle the touch and scroll.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonUtils.hideView(keyBoardBar);
                faceImg.setImageResource(R.drawable.ic_face);
                replyBox.setVisibility(View.GONE);
                Utils.closeSoftKeyboard(context);
                return false;
            }
        });

        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The face button toggles between the emoji panel and the soft keyboard, swapping
                // its icon to show the other option.
                if(keyBoardBar.getVisibility()== View.GONE){
                    keyBoardBar.show();
                    faceImg.setImageResource(R.drawable.ic_keyboard);
                }else{
                    CommonUtils.hideView(keyBoardBar);
                    Utils.openSoftKeyboard(contentBox);
                    faceImg.setImageResource(R.drawable.ic_face);
                }


            }
        });


    }

    /**
     * Enabled only while at least one block has non-empty content; a title alone does not enable
     * it.
     */
    void updateSubmitButton(){
        if(!hasContent()){
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }
    }

    /**
     * Returns false as soon as one image block has its upload error flag set. Text blocks and
     * upload URLs are not consulted.
     */
    boolean allPicsUploaded(){
        boolean allUploaded = true;
        for(PicTxt txt: article.getPictxts()){
            if(txt.getType().equals("img")&&txt.isUploadError()){
                allUploaded = false;
                break;
            }
        }
        return allUploaded;
    }

    /**
     * True when any block, text or image, has non-empty content. The loop stops at the first such
     * block.
     */
    boolean hasContent(){
        boolean anyContent = false;
        for(PicTxt mPicTxt: article.getPictxts()){
            if(!StringUtils.isEmpty(mPicTxt.getCon())){
                anyContent = true;
                break;
            }
        }

        return anyContent;
    }

    /**
     * Shows the reward card overlay with the image at url and records the current time as the last
     * card time. Tapping the overlay or close hides it and finishes. Tapping the image opens the
     * prize page for prize type goods; otherwise it redeems actionUrl as a coupon, or just closes
     * when actionUrl is empty.
     */
    void iniGetCard(String url, final String actionUrl, final String prizeType){

        final View form = findViewById(R.id.get_new_card_wrap);
        View close = findViewById(R.id.get_new_card_close);

        final ImageView imageView = (ImageView) findViewById(R.id.get_new_card_img);

        form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For goods the prize page is opened and the screen still finishes.
                if(prizeType!=null&&prizeType.equals("goods")){

                    Navigator.openWebView(context, "https://www.app.example/lottery_mine.php?token="+mApp.getUser_2().getToken(), "我的奖品", mApp.getUser_2().getLotteryShareData());


                }

                form.setVisibility(View.GONE);
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                form.setVisibility(View.GONE);
                finish();
            }
        });

        try{
            form.setVisibility(View.VISIBLE);
            Glide.with(context).load(url).into(imageView);


            // Stored as epoch milliseconds.
            SignPrefs.setLastCardTime(context, new Date().getTime());

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if(prizeType!=null&&prizeType.equals("goods")){

                        Navigator.openWebView(context, "https://www.app.example/lottery_mine.php?token="+mApp.getUser_2().getToken(), "我的奖品", mApp.getUser_2().getLotteryShareData());

                    }else{
                        if(!StringUtils.isEmpty(actionUrl)){
                            CardLoader.callCoupon(context, actionUrl, new CouponCallback() {
                                @Override
                                public void success(String msg) {
                                    try{
                                        form.setVisibility(View.GONE);
                                        // On success the screen finishes only after the tip hides.
                                        // On error the overlay stays up, so the user can tap again
                                        // or close.
                                        new LoadingDialog((Activity) context).showTipWithCallback(R.drawable.ic_success_white,msg,true, new LoadingDialog.OnHideListener() {
                                            @Override
                                            public void onHide() {
                                                finish();
                                            }
                                        });
                                    }catch(Exception ex){

                                    }
                                }

                                @Override
                                public void error(String msg) {
                                    try{
                                        new LoadingDialog((Activity) context).showTip(R.drawable.ic_alert_white,msg,true);
                                    }catch(Exception ex){

                                    }
                                }
                            });
                        }else{
                            form.setVisibility(View.GONE);
                            finish();
                        }
                    }

                }
            });
        }catch(Exception e){

        }

    }

}
