/*
 * Collects photos and text fields for a wine-cellar entry, uploads the photos one at a time, then
 * publishes the entry. onActivityResult merges photos from the picker into pics, skipping
 * duplicates by local path and stopping at maxPics. updateSaveState enables the publish button
 * once there is at least one photo and a non-empty name. onSave checks the same two rules, resets
 * uploadIndex and calls upload, which chains through each photo from its callback. After the last
 * photo, submitWine turns each photo's URL into JSON and sends it with the text fields to
 * PublishHelper.publishMyWine, finishing on success.
 */
package cn.landania.app.ui;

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
import cn.landania.app.model.PublishUploadFile;
import cn.landania.app.model.TagPic;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class PublishWineActivity extends BaseActivity {


    LoadingDialog loadingDialog;
    @ViewInject(R.id.title_title)
    private TextView titleText;
    @ViewInject(R.id.title_edit)
    private  TextView saveText;

    @ViewInject(R.id.pic_wrap)
    private ViewGroup picWrap;
    @ViewInject(R.id.name)
    private EditText nameEdit;
    @ViewInject(R.id.area)
    private EditText areaEdit;
    @ViewInject(R.id.taste)
    private EditText tasteEdit;
    @ViewInject(R.id.type)
    private EditText typeEdit;
    @ViewInject(R.id.alcohol)
    private EditText alcoholEdit;
    @ViewInject(R.id.comment)
    private EditText commentEdit;
    @ViewInject(R.id.recommend)
    private EditText recommendEdit;


    private Context context=this;

    /**
     * The cap is applied only when picker results are merged in onActivityResult; it is also
     * passed to the grid builder.
     */
    int maxPics=9;

    /**
     * List order is both the upload order and the order of entries in the JSON sent by submitWine.
     */
    final ArrayList<TagPic> pics=new ArrayList<>();

    /**
     * Index of the photo being uploaded; onSave sets it to 0 before each run so a new attempt
     * starts from the first photo.
     */
    private  int uploadIndex=0;


    /**
     * Example: two photos with an empty name leave the button grey and disabled; typing a name
     * flips it to green and enabled.
     */
    private  void  updateSaveState(){
        if(pics.size()>0 && !StringUtils.isEmpty(nameEdit.getText().toString())){
            saveText.setTextColor(getResources().getColor(R.color.color_00B333));
            saveText.setEnabled(true);
        }else {
            saveText.setTextColor(getResources().getColor(R.color.color_999999));
            saveText.setEnabled(false);
        }
    }

    /**
     * Rebuilds the photo grid from pics; the delete callback rebuilds it again so the grid follows
     * the list after each delete.
     */
    private void refreshPicWrap() {
            PublishHelper.setupPicGrid(context, picWrap, pics, maxPics, new PublishHelper.DeleteListener() {
                @Override
                public void onDelete() {
                    refreshPicWrap();
                }
            });
        }

    /**
     * Photos count as the same when their local paths are equal.
     */
    private boolean containsPic(ArrayList<TagPic> polls, TagPic poll) {
        for (TagPic p : polls) {
            if (p.getLocalDir().equals(poll.getLocalDir())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each photo gives one PublishUploadFile; a photo without a URL still adds an entry with no
     * filepath, so the count matches pics.
     */
    private  void  submitWine(){
        List<PublishUploadFile> uploadFiles=new ArrayList<>();
        for(TagPic pic:pics){
            PublishUploadFile f=new PublishUploadFile();
            if(pic.getUrl()!=null){
                f.setFilepath(pic.getUrl());
            }
            uploadFiles.add(f);
        }
        Gson gson = new Gson();
        String md = gson.toJson(uploadFiles);
        // Closes the upload progress tip before handing over to publishMyWine.
        loadingDialog.dismiss();
        PublishHelper.publishMyWine(context, md, nameEdit.getText().toString(), areaEdit.getText().toString(), tasteEdit.getText().toString(), alcoholEdit.getText().toString(), commentEdit.getText().toString(), recommendEdit.getText().toString(), new PublishHelper.PublishCallback() {
            @Override
            public void success(String msg) {
                finish();
            }

            @Override
            public void onPublished(String cardPic, String cardAction, String prizeType) {

            }

        });

    }

    /**
     * Needs uploadIndex within pics, which onSave ensures. With 3 photos the calls run for indexes
     * 0, 1 and 2, and the callback for index 2 calls submitWine because 2 equals size minus 1.
     */
    private  void  upload(){
        loadingDialog.showTip(R.drawable.rotate_loading_white,"正在上传图片",false);
        TagPic nowPic = pics.get(uploadIndex);

        // The next upload starts only from this callback, so uploads run one after another, never
        // in parallel.
        ServerApi.TagPicUploader.uploadTagPicOfType(this, nowPic,"mywineimg", new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(final TagPic poll) {
                if (uploadIndex < pics.size() - 1) {
                    uploadIndex += 1;
                    upload();
                } else {
                    submitWine();

                }
            }

        });
    }

    public void init(){
        initView();
    }

    public void initView(){
        refreshPicWrap();
        // Keeps the publish button state in step with every edit of the name.
        nameEdit.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveState();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 9 is the photo picker. Example: with 8 photos held and 3 picked, only the
        // first picked photo not already present is added, reaching 9.
        if (requestCode == 9) {
            ArrayList resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            ArrayList<TagPic> selectedPics = PublishHelper.toTagPics(context, resultPhotos);
            if (selectedPics != null && selectedPics.size() > 0) {
                for (TagPic tagPoll : selectedPics) {
                    if (pics.size() < maxPics && !containsPic(pics, tagPoll)) {
                        pics.add(tagPoll);
                    }
                }
                updateSaveState();
                refreshPicWrap();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_wine);
        ViewUtils.inject(this);
        titleText.setText("发布酒窖");
        saveText.setText("发布");
        // The button starts grey but is not disabled here, which is why onSave repeats the photo
        // and name checks.
        saveText.setTextColor(getResources().getColor(R.color.color_999999));
        loadingDialog=new LoadingDialog(this);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.title_back)
    public  void onFinish(View v){
        finish();
    }

    @OnClick(R.id.title_edit)
    public  void onSave(View v){
        // Shows an alert and stops when no photo is chosen or the name is empty; otherwise
        // uploading starts from the first photo.
        if(pics.size()<=0){
            loadingDialog.showTip(R.drawable.ic_alert_white,"请选择图片",true);
            return;
        }
        if(StringUtils.isEmpty(nameEdit.getText().toString())){
            loadingDialog.showTip(R.drawable.ic_alert_white,"请输入酒名",true);
            return;
        }
        uploadIndex=0;
        upload();
    }
}
