/*
 * Collects feedback text and at most one picture and sends them to the feedback endpoint. The pics
 * list is the shared state: the picker result adds to it, refreshPicViews redraws thumbnails and
 * the add tile from it, upload walks it with uploadIndex, and submitFeedback reads the first
 * picture's URL. Saving uploads the picture first if there is one and then submits. A success tip
 * finishes the activity when it hides.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.ui.utils.PublishHelper;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity{

    @ViewInject(R.id.title_title)
    private TextView titleView;
    @ViewInject(R.id.reason)
    private EditText reasonEdit;
    @ViewInject(R.id.money)
    private EditText moneyEdit;
    @ViewInject(R.id.add_pic)
    private ViewGroup addPicWrap;
    @ViewInject(R.id.pic_wrap)
    private ViewGroup picWrap;

    /**
     * Holds at most one picture, because onActivityResult only adds while the size is below 1 and
     * the add tile hides at 1.
     */
    final ArrayList<TagPic> pics = new ArrayList<>();
    /**
     * Position in pics of the picture being uploaded; each upload callback moves it forward by
     * one.
     */
    private int uploadIndex = 0;

    /**
     * this is already available in a field initializer. It is later cast to Activity and
     * BaseActivity for the dialogs and the picker.
     */
    private Context context = this;

    /**
     * Rebuilds the picture row from scratch: one thumbnail per picture with its own remove
     * handler, then the add tile last.
     */
    private void refreshPicViews() {
        picWrap.removeAllViews();
        if (pics != null && pics.size() > 0) {
            for (final TagPic pic : pics) {
                ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(R.layout.item_negotiations_pic, null);
                picWrap.addView(vg);
                // The ImageView is the first child of the view tagged "wrap" in the item layout.
                ImageView im = (ImageView) ((ViewGroup) vg.findViewWithTag("wrap")).getChildAt(0);
                // An uploaded URL is preferred over the local thumbnail path. If both are null, no
                // image is loaded.
                if (pic.getUrl() != null) {
                    Glide.with(context).load(pic.getUrl())
                            .placeholder(R.drawable.ic_loading_default)
                            .dontAnimate()
                            .centerCrop()
                            .into(im);
                } else if (pic.getMinDir() != null) {
                    Glide.with(context).load(pic.getMinDir())
                            .placeholder(R.drawable.ic_loading_default)
                            .dontAnimate()
                            .centerCrop()
                            .into(im);
                }
                View removeView = vg.findViewWithTag("remove");
                removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each remove handler captures its own picture, removes it and redraws,
                        // which brings the add tile back.
                        pics.remove(pic);
                        refreshPicViews();
                    }
                });
            }
        }
        ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(R.layout.item_negotiations_pic_add, null);
        picWrap.addView(vg);
        // 如果图片数超过最大限定的数量则隐藏添加图片按钮
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked images come back through onActivityResult with request code 9.
                PublishHelper.pickImages((BaseActivity) context, 1);
            }
        });
        // With 0 pictures the tile is visible; with 1 it is hidden.
        vg.setVisibility(pics != null && pics.size() >= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a blocking dialog and sends the text, a device and OS release string, the first
     * picture's URL if it has one, and the token when logged in. Both callbacks dismiss the dialog
     * before showing the outcome.
     */
    private void submitFeedback() {
        final LoadingDialog dialog = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在提交", false);
        RequestParams params = HttpUtils2.getRequestParams();
        params.addQueryStringParameter("action", "save");
        params.addQueryStringParameter("content", reasonEdit.getText().toString());
        try {
            params.addQueryStringParameter("platform", Build.DEVICE + " " + Build.VERSION.RELEASE);
        } catch (Exception e) {

        }
        if (pics != null && pics.size() > 0) {
            if (pics.get(0).getUrl() != null) {
                params.addQueryStringParameter("imgurl", pics.get(0).getUrl());
            }
        }
        if (mApp.isLogin()) {
            params.addQueryStringParameter("token", mApp.getUser_2().getToken());
        }
        httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.DEFAULT_HTTP_METHOD, "https://data.service.example/app/feedback.php", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                String result = responseInfo.result;
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A success status shows a tip and finishes the activity when it hides.
                        // Otherwise the server's "msg" is shown. A missing key throws into the
                        // catch, which shows the generic error.
                        if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
                            LoadingDialog wating = new LoadingDialog((Activity) context);
                            wating.showTipWithCallback(R.drawable.ic_success_white, "提交成功", true, new LoadingDialog.OnHideListener() {
                                @Override
                                public void onHide() {
                                    finish();
                                }
                            });
                        } else {
                            String msg = jsonObject.getString("msg");
                            LoadingDialog wating = new LoadingDialog((Activity) context);
                            wating.showTip(R.drawable.ic_alert_white, msg, true);
                        }
                    } catch (Exception e) {
                        LoadingDialog wating = new LoadingDialog((Activity) context);
                        wating.showTip(R.drawable.ic_alert_white, getString(R.string.error_unknown), true);
                    }
                } else {
                    LoadingDialog wating = new LoadingDialog((Activity) context);
                    wating.showTip(R.drawable.ic_alert_white, getString(R.string.error_unknown), true);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                LoadingDialog wating = new LoadingDialog((Activity) context);
                wating.showTip(R.drawable.ic_alert_white, getString(R.string.error_unknown), true);
            }
        });

    }

    /**
     * Uploads pics[uploadIndex]. Each callback dismisses its dialog, then uploads the next picture
     * or submits after the last one. Example with one picture: index 0, and 0 < 1 - 1 is false, so
     * submitFeedback runs.
     */
    private void upload() {
        final LoadingDialog wating = new LoadingDialog((Activity) context).showTip(R.drawable.rotate_loading_white, "正在上传图片", false);
        TagPic data = pics.get(uploadIndex);
        ServerApi.TagPicUploader.uploadTagPic((Activity) context, data, new ServerApi.TagPicCallBack() {
            @Override
            public void onTagPic(TagPic data) {
                wating.dismiss();
                if (uploadIndex < pics.size() - 1) {
                    uploadIndex++;
                    upload();
                } else {
                    submitFeedback();
                }
            }
        });
    }

    public void init() {
        titleView.setText(getString(R.string.feedback));
        refreshPicViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9) {
                // The picker returns its selection under "keyOfEasyPhotosResult", and it is
                // converted to TagPic objects.
                ArrayList photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                ArrayList<TagPic> ps = PublishHelper.toTagPics(context, photos);
                if (ps.size() > 0) {
                    for (TagPic pic : ps) {
                        // Only the first picture is kept: if three are returned and pics is empty,
                        // one is added and the other two are dropped.
                        if (pics.size() < 1) {
                            pics.add(pic);
                        }
                    }
                    // init resets the title and redraws the picture row.
                    init();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ViewUtils.inject(this);
        init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.title_left})
    public void onFinish(View v) {
        finish();
    }

    @OnClick({R.id.title_save})
    public void onSave(View v) {
        // Blank text stops the save and shows a tip, before any upload starts.
        if (StringUtils.isBlank(reasonEdit.getText().toString())) {
            LoadingDialog wait = new LoadingDialog((Activity) context);
            wait.showTip(R.drawable.ic_alert_white, "请输入退款原因", true);
            return;
        }
        // With a picture present, submission waits for the upload chain, whose last callback calls
        // submitFeedback.
        if (pics != null && pics.size() > 0) {
            upload();
        } else {
            submitFeedback();
        }
    }

}
