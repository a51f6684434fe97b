/*
 * Share sheet for a product. showShare loads the mini-program QR image from ShareData into the
 * dialog and shows it, and each button then works on that stored data. The first share button
 * sends a WeChat mini-program card, the second posts the QR image to WeChat Moments, and save asks
 * for storage permission before writing the QR image to the gallery. Views and clicks are injected
 * by xUtils in the constructor, so showShare must be called after construction and before any
 * share or save tap.
 */
package cn.landania.app.widget.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.ToastUtils;

import cn.landania.app.R;
import cn.landania.app.model.ShareData;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;
import com.hjq.xtoast.XToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;

import java.io.IOException;

public class GoodShareDialog extends Dialog {

    private static final String TAG = "GoodShareDialog";

    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    @ViewInject(R.id.pic)
    private ImageView picView;
    private Activity activity;
    private Dialog dialog;
    private View contentView;
    private Context context;
    XToast toast;        //提示框

    private int shareId;
    private int shareType;
    private ShareData shareData;

    /**
     * The context is cast to Activity here because ShareAction is built from it, so a non-Activity
     * context throws ClassCastException.
     */
    public GoodShareDialog(Context context) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        dialog = this;
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_good_share, null);
        // Injects picView and registers the @OnClick method for the four buttons found in
        // contentView.
        ViewUtils.inject(this, contentView);
        dialog.setContentView(contentView);

        // Removes the default dialog background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setUp();
        setCanceledOnTouchOutside(false);//点击外面窗体是否消失
    }

    private void setUp() {

    }

    /**
     * Saves the same QR image address that showShare loaded. It is reached only from the
     * permission success callback.
     */
    private void saveGoodImage() {
        CommonUtils.saveImageToGallery(context, shareData.getWxxcxQr(), null);
    }

    /**
     * shareData must be non-null, because its QR address is read before show. id and type are kept
     * for building the mini-program path.
     */
    public void showShare(int id, int type, ShareData shareData) {
        this.shareId = id;
        this.shareType = type;
        this.shareData = shareData;
        Glide.with(context).load(shareData.getWxxcxQr()).into(picView);
        show();
    }

    @OnClick(value = {
            R.id.close,
            R.id.share_but,
            R.id.share1_but,
            R.id.save_but
    })
    @SuppressLint("WrongConstant")
    public void onClick(View view) throws IOException {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.share_but:
                if(shareData != null) {

                    UMMin m = new UMMin(shareData.getUrl());
                    m.setThumb(new UMImage(context, shareData.getLitpic()));
                    m.setTitle(shareData.getTitle());
                    m.setDescription(shareData.getDescription());
                    // Example: id 12 and type 3 give /pages/home/home?scene=exec%3Dcid-12-3, where
                    // %3D is the URL-encoded equals sign.
                    m.setPath("/pages/home/home?scene=exec%3Dcid-" + shareId + "-" + shareType);
                    m.setUserName("YOUR_MINI_PROGRAM_ID");

                    new ShareAction(activity)
                            .withMedia(m)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            }).share();
                }
                break;
            case R.id.share1_but:
                if(shareData != null) {
                    UMImage image = new UMImage(context, shareData.getWxxcxQr());//网络图片
                    // The launcher icon serves as the small thumbnail attached to the QR image.
                    UMImage thumb =  new UMImage(context, R.drawable.ic_launcher);
                    image.setThumb(thumb);
                    new ShareAction(activity).withMedia(image)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .share();
                }
                break;
            case R.id.save_but:
                //申请权限
                PermissionUtils.getInstance().requestStoragePermission(context, null, new PermissionUtils.PermissionCallback() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void success() {
                        saveGoodImage();
                    }

                    // The cast assumes the context is an AppCompatActivity, so any other Activity
                    // type throws ClassCastException when permission is denied.
                    @Override
                    public void onDenied() {
                        //设置提示框
                        ToastUtils.showSuccess(((AppCompatActivity) context), toast, true, "请您允许保存图片权限");
                    }
                });
                break;
        }
    }
}
