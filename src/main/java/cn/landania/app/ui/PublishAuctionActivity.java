/*
 * Lets a user fill in and publish an auction item: the form is pre-filled from an Auction passed
 * in the launching intent, or starts from a new one, and its picture grid takes results from a
 * photo picker up to a cap of nine. Every edit, picture change or picked time re-runs
 * updateSaveButton, which enables the publish button only when the required fields are filled.
 * Publishing validates again in onSave, then uploads the pictures one at a time through upload,
 * which calls submitAuction after the last one. submitAuction copies the form into the shared
 * auction and sends it, opening the success screen on success. picList, auction and uploadIndex
 * are the state these steps share.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PublishAuctionActivity extends BaseActivity {

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.title_edit)
    private TextView publishView;

    @ViewInject(R.id.pic_wrap)
    private ViewGroup picWrap;

    @ViewInject(R.id.name)
    private EditText nameEdit;

    @ViewInject(R.id.type)
    private EditText typeEdit;

    @ViewInject(R.id.area)
    private EditText areaEdit;

    @ViewInject(R.id.producer)
    private EditText producerEdit;

    @ViewInject(R.id.year)
    private EditText yearEdit;

    /**
     * Bound to the second year field in the layout, but read and written as the pack date.
     */
    @ViewInject(R.id.year2)
    private EditText packDateEdit;

    @ViewInject(R.id.shape)
    private EditText shapeEdit;

    @ViewInject(R.id.wineNote)
    private EditText wineNoteEdit;

    @ViewInject(R.id.alcohol)
    private EditText alcoholEdit;

    @ViewInject(R.id.summary)
    private EditText summaryEdit;

    /**
     * The reserve price is optional: no watcher is attached and neither updateSaveButton nor
     * onSave checks it.
     */
    @ViewInject(R.id.text_add_keep_price)
    private EditText reservePriceEdit;

    /**
     * Shows the picked start time as text; the picked value in milliseconds is kept in this view's
     * tag and in auction.
     */
    @ViewInject(R.id.text_start_time)
    private TextView startTimeView;

    @ViewInject(R.id.text_end_time)
    private TextView endTimeView;

    @ViewInject(R.id.text_start_price)
    private EditText startPriceEdit;

    @ViewInject(R.id.text_add_price)
    private EditText addPriceEdit;

    /**
     * Holds the form's state: the time pickers write start and end times here directly, and
     * submitAuction copies every other field in just before sending.
     */
    private Auction auction;

    /**
     * Always this activity, so the casts to Activity elsewhere hold.
     */
    private Context context = this;

    /**
     * Caps picList in onActivityResult and is passed to the grid builder.
     */
    int maxPicCount = 9;

    /**
     * Shared by the grid, the button check, the upload chain and submitAuction; list order is the
     * upload order and the order of entries in the submitted JSON.
     */
    final ArrayList<TagPic> picList = new ArrayList<>();

    /**
     * Position in picList of the picture being uploaded; onSave resets it to 0 before each upload
     * chain starts.
     */
    private int uploadIndex = 0;

    /**
     * The name, year, shape, alcohol and both price fields carry this watcher, so their edits
     * refresh the publish button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateSaveButton();
        }
    };

    /**
     * Enabled only when there is at least one picture and the name, year, shape, alcohol, both
     * time labels, start price and markup are all non-empty; for example, a fully filled form with
     * no picture stays grey and disabled. The time and price views are looked up again by id, but
     * they are the same views as the injected fields.
     */
    private void updateSaveButton()
    {
        if(picList.size() > 0 && !StringUtils.isEmpty(nameEdit.getText().toString()) && !StringUtils.isEmpty(yearEdit.getText().toString()) && !StringUtils.isEmpty(shapeEdit.getText().toString()) && !StringUtils.isEmpty(alcoholEdit.getText().toString()) && !StringUtils.isEmpty(((TextView)findViewById(R.id.text_start_time)).getText().toString()) && !StringUtils.isEmpty(((TextView)findViewById(R.id.text_end_time)).getText().toString()) && !StringUtils.isEmpty(((EditText)findViewById(R.id.text_start_price)).getText().toString()) && !StringUtils.isEmpty(((EditText)findViewById(R.id.text_add_price)).getText().toString())){
            publishView.setTextColor(getResources().getColor(R.color.color_00B333));
            publishView.setEnabled(true);
        }else{
            publishView.setTextColor(getResources().getColor(R.color.color_999999));
            publishView.setEnabled(false);
        }
    }

    /**
     * Rebuilds the grid from picList; the delete listener calls this method again so the grid is
     * redrawn after a picture is removed.
     */
    private void updatePicViews()
    {
        PublishHelper.setupPicGrid(context, picWrap, picList, maxPicCount, new PublishHelper.DeleteListener() {
            @Override
            public void onDelete() {
                updatePicViews();
            }
        });
    }

    /**
     * Pictures count as duplicates when their local paths are equal. A picture built from an
     * existing URL may have no local path, so such a picture is never treated as a duplicate.
     */
    private boolean containsPic(ArrayList<TagPic> picList,TagPic pic){
        for (TagPic p:picList) {
            if (p.getLocalDir() != null && p.getLocalDir().equals(pic.getLocalDir())){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a JSON array with one entry per picture in picList order; an entry gets a file path
     * only when its picture has a URL, otherwise it keeps its defaults.
     */
    private void submitAuction()
    {
        List<PublishUploadFile> fileList = new ArrayList<>();
        for (TagPic pic:picList) {
            PublishUploadFile publishUploadFile = new PublishUploadFile();
            if(pic.getUrl() != null) {
                publishUploadFile.setFilepath(pic.getUrl());
            }
            fileList.add(publishUploadFile);
        }
        Gson gson = new Gson();
        String publishUploadFileGson = gson.toJson(fileList);

        // The dialog is shown before parsing, so a failed parse replaces it with a tip and returns
        // before anything is sent.
        messageDialog.show();
        // The reserve price falls back to "0" when empty; a value that is no whole number gets
        // its prompt and nothing is sent, as does a start price or markup that is no number.
        auction.setAlcoholic(StringUtils.isEmpty(alcoholEdit.getText().toString())?"":alcoholEdit.getText().toString());
        auction.setArea(areaEdit.getText().toString());
        auction.setRegion_name(areaEdit.getText().toString());
        auction.setWine_note(wineNoteEdit.getText().toString());
        try {
            // Integer.valueOf rejects decimals, so "12.5" fails and shows the prompt, while an
            // empty field sends 0.
            auction.setReserve_price(Integer.valueOf(StringUtils.isEmpty(reservePriceEdit.getText().toString())?"0":reservePriceEdit.getText().toString()));
        } catch (NumberFormatException e) {
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入保留价", true);
            return;
        }
        auction.setChateau_name(producerEdit.getText().toString());
        auction.setBarrel_shaped(shapeEdit.getText().toString());
        auction.setPost_note(summaryEdit.getText().toString());

        auction.setTitle(nameEdit.getText().toString());
        auction.setWine_type(typeEdit.getText().toString());
        auction.setYear(yearEdit.getText().toString());
        auction.setPack_date(packDateEdit.getText().toString());
        // An empty price becomes 0; other text is parsed with Float.valueOf, and text that is not
        // a number gets its prompt.
        try {
            auction.setPrice(StringUtils.isEmpty(startPriceEdit.getText().toString())?0:Float.valueOf(startPriceEdit.getText().toString()));
        } catch (NumberFormatException e) {
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入起拍价", true);
            return;
        }
        try {
            auction.setAddPrice(StringUtils.isEmpty(addPriceEdit.getText().toString())?0:Float.valueOf(addPriceEdit.getText().toString()));
        } catch (NumberFormatException e) {
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入加价幅度", true);
            return;
        }

        // Only success acts: it closes this form and opens PublishAuctionSuccessActivity;
        // onPublished is left empty.
        PublishHelper.publishAuction(context, publishUploadFileGson, auction, new PublishHelper.PublishCallback() {
            @Override
            public void success(String txt) {
                finish();
                Intent intent = new Intent(context, PublishAuctionSuccessActivity.class);
                context.startActivity(intent);
            }
            @Override
            public void onPublished(String cardPic, String cardAction, String prizeType) {

            }
        });
    }

    /**
     * Uploads picList[uploadIndex] and, in the callback, moves on to the next index or, after the
     * last one, calls submitAuction. For three pictures it uploads indices 0, 1 and 2, then
     * submits. It assumes picList is not empty, which onSave checks first.
     */
    private void upload()
    {
        messageDialog.showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        TagPic tagPic = picList.get(uploadIndex);
        // "mywineimg" is the upload type passed to the uploader for every picture.
        ServerApi.TagPicUploader.uploadTagPicOfType((Activity) context, tagPic, "mywineimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic tagPic) {
                if(uploadIndex < picList.size() - 1){
                    uploadIndex++;
                    upload();
                }else {
                    submitAuction();
                }
            }
        });
    }

    public void init(){

        initView();
    }

    /**
     * Watchers are attached before the fields are filled, so pre-filled text already refreshes the
     * button; the final updateSaveButton covers pictures and times, which have no watcher.
     */
    public void initView(){
        updatePicViews();

        nameEdit.addTextChangedListener(textWatcher);
        yearEdit.addTextChangedListener(textWatcher);
        shapeEdit.addTextChangedListener(textWatcher);
        alcoholEdit.addTextChangedListener(textWatcher);
        startPriceEdit.addTextChangedListener(textWatcher);
        addPriceEdit.addTextChangedListener(textWatcher);

        nameEdit.setText(StringUtils.isEmpty(auction.getTitle())?"":auction.getTitle());
        typeEdit.setText(StringUtils.isEmpty(auction.getWine_type())?"":auction.getWine_type());
        areaEdit.setText(StringUtils.isEmpty(auction.getArea())?"":auction.getArea());
        producerEdit.setText(StringUtils.isEmpty(auction.getChateau_name())?"":auction.getChateau_name());
        yearEdit.setText(StringUtils.isEmpty(auction.getYear())?"":auction.getYear());
        packDateEdit.setText(StringUtils.isEmpty(auction.getPack_date())?"":auction.getPack_date());
        shapeEdit.setText(StringUtils.isEmpty(auction.getBarrel_shaped())?"":auction.getBarrel_shaped());
        wineNoteEdit.setText(StringUtils.isEmpty(auction.getWine_note())?"":auction.getWine_note());
        alcoholEdit.setText(StringUtils.isEmpty(auction.getAlcoholic())?"":auction.getAlcoholic());
        // A reserve price of 0 shows as an empty field, and submitAuction turns an empty field
        // back into 0, so the value survives a round trip.
        reservePriceEdit.setText(auction.getReserve_price() == 0 ? "" : String.valueOf(auction.getReserve_price()));
        summaryEdit.setText(StringUtils.isEmpty(auction.getPost_note())?"":auction.getPost_note());
        startTimeView.setText(auction.getStartTime() > 0 ? DateTimeUtils.formatDateTime(auction.getStartTime()) : "");
        endTimeView.setText(auction.getEndTime() > 0 ? DateTimeUtils.formatDateTime(auction.getEndTime()) : "");
        // Zero or negative prices show as empty; String.valueOf on a float gives text such as
        // "12.0", which Float.valueOf parses back.
        startPriceEdit.setText(auction.getPrice() > 0 ? String.valueOf(auction.getPrice()) : "");
        addPriceEdit.setText(auction.getAddPrice() > 0 ? String.valueOf(auction.getAddPrice()) : "");
        updateSaveButton();
    }

    /**
     * Created in onCreate and reused for every validation tip, the upload progress and the publish
     * step.
     */
    LoadingDialog messageDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 9 is read; a cancelled picker leaves picList
        // unchanged.
        if(resultCode == RESULT_OK && requestCode == 9)
        {
            //获取选择返回
            ArrayList mSelectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<TagPic> tagPics = PublishHelper.toTagPics(context, mSelectedPhotos);
            if(tagPics != null && tagPics.size() > 0){
                for (TagPic tgPic : tagPics) {
                    // Pictures are added only while under the cap and when not already present,
                    // and extras are dropped without a prompt: with 7 pictures and 4 picked, only
                    // the first 2 that are new get in.
                    if(picList.size() < maxPicCount && !containsPic(picList, tgPic)){
                        picList.add(tgPic);
                    }
                }
                updateSaveButton();
                updatePicViews();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_auction);

        ViewUtils.inject(this);

        titleView.setText("上传拍品");
        publishView.setText("发布");
        publishView.setTextColor(getResources().getColor(R.color.color_999999));

        messageDialog = new LoadingDialog((Activity)context);
        Intent intent = getIntent();
        // When an auction is passed in, its litpic becomes the first picture with only a URL set,
        // so containsPic never counts it as a duplicate.
        auction = (Auction) intent.getSerializableExtra("auction"); //根据key获取传递过来的对象
        if(auction ==null){
            auction = new Auction();
        }else{
            new ArrayList<TagPic>();
            if(!StringUtils.isEmpty(auction.getLitpic())){
                TagPic tagPic = new TagPic();
                tagPic.setUrl(auction.getLitpic());
                picList.add(tagPic);
            }
        }
        // Runs after auction and messageDialog exist, because initView reads auction.
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.close)
    public void onFinish(View v){
        finish();
    }

    /**
     * Checks the same required fields as updateSaveButton, in order, and shows the prompt for the
     * first one missing; the times are checked on auction rather than on their labels.
     */
    @OnClick(R.id.title_edit)
    public void onSave(View v){
        if(picList.size()<=0){
            messageDialog.showTip(R.drawable.ic_alert_white, "请选择图片", true);
        }else if(StringUtils.isEmpty(nameEdit.getText().toString())){
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入标题", true);
        }else if(StringUtils.isEmpty(yearEdit.getText().toString())){
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入年份", true);
        }else if(StringUtils.isEmpty(shapeEdit.getText().toString())){
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入桶形", true);
        }else if(StringUtils.isEmpty(alcoholEdit.getText().toString())){
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入酒精度", true);
        }else if(auction.getStartTime()<=0){
            messageDialog.showTip(R.drawable.ic_alert_white, "请选择开始时间", true);
        }else if(auction.getEndTime()<=0){
            messageDialog.showTip(R.drawable.ic_alert_white, "请选择结束时间", true);
        }else if(StringUtils.isEmpty(startPriceEdit.getText().toString())){
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入起拍价", true);
        }else if(StringUtils.isEmpty(addPriceEdit.getText().toString())){
            messageDialog.showTip(R.drawable.ic_alert_white, "请输入加价幅度", true);
        }else {
            // Reset so that a retry after an earlier attempt starts again from the first picture.
            uploadIndex = 0;
            upload();
        }
    }

    @OnClick(R.id.layout_start_time)
    public void onStartTimeClick(View v){
        TextView startTv = ((TextView) findViewById(R.id.text_start_time));
        TextView endTimeView = (TextView) findViewById(R.id.text_end_time);
        // The picker opens at the previously chosen start time kept in the tag, or at the current
        // time.
        DateTimeUtils.showDateTimePicker(PublishAuctionActivity.this, "开始时间", startTv.getTag() != null ? (long) startTv.getTag() : (new java.util.Date()).getTime(), new DateTimeUtils.DateTimePickerCallback() {
            @Override
            public void onDateTimeSelected(String strDateTime, long miliSec) {
                boolean isPass = true;
                // A start later than the chosen end is rejected; a start equal to the end passes
                // this check.
                if(endTimeView.getTag()!=null && (long)endTimeView.getTag()<miliSec){
                    isPass = false;
                    new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white,
                            "开始时间必须小于结束时间", true);
                }
                if(isPass){
                    ((TextView) findViewById(R.id.text_start_time)).setText(strDateTime);
                    ((TextView) findViewById(R.id.text_start_time)).setTag(miliSec);
                    auction.setStartTime(miliSec);
                }else{
                    ((TextView) findViewById(R.id.text_start_time)).setText("");
                    ((TextView) findViewById(R.id.text_start_time)).setTag(null);
                    auction.setStartTime(0);
                }
                updateSaveButton();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.layout_end_time)
    public void onEndTimeClick(View v){
        TextView startTimeView = (TextView) findViewById(R.id.text_start_time);
        TextView endTv = ((TextView) findViewById(R.id.text_end_time));
        // The end picker opens at the previous end time, else at the chosen start time, else at
        // the current time.
        DateTimeUtils.showDateTimePicker(PublishAuctionActivity.this, "结束时间", endTv.getTag() != null ? (long) endTv.getTag() : (startTimeView.getTag() != null ? (long)startTimeView.getTag() : (new java.util.Date()).getTime()), new DateTimeUtils.DateTimePickerCallback() {
            @Override
            public void onDateTimeSelected(String strDateTime, long miliSec) {
                boolean isPass = true;
                // The end must be strictly after the start.
                if(startTimeView.getTag() != null && (long) startTimeView.getTag() >= miliSec) {
                    isPass = false;
                    new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white,
                            "结束时间必须大于开始时间", true);
                }
                // Checked only when the start check passed, so at most one prompt is shown; an end
                // time before the current time is rejected.
                if(isPass && miliSec < (new java.util.Date()).getTime()) {
                    isPass = false;
                    new LoadingDialog((Activity)context).showTip(R.drawable.ic_alert_white,
                            "结束时间设置不符合", true);
                }
                if(isPass){
                    ((TextView) findViewById(R.id.text_end_time)).setText(strDateTime);
                    ((TextView) findViewById(R.id.text_end_time)).setTag(miliSec);
                    auction.setEndTime(miliSec);
                }else{
                    ((TextView) findViewById(R.id.text_end_time)).setText("");
                    ((TextView) findViewById(R.id.text_end_time)).setTag(null);
                    auction.setEndTime(0);
                }
                updateSaveButton();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
