/*
 * Shows one long image at full screen width, sized to its aspect ratio, by downloading it with
 * Glide to a file and handing it to a SubsamplingScaleImageView. onCreate reads the same
 * photo-list and index extras as the pager gallery, rewrites the chosen photo's url, sizes the
 * view, starts the download and makes a tap on the image close the screen. The right button, shown
 * only when the photo has a video url, opens a bottom sheet whose save action asks for storage
 * permission and saves that photo. currentIndex does not change after onCreate.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.common.ToastUtils;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Photo;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.util.PermissionUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hjq.xtoast.XToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;

public class GalleryLongPicActivity extends BaseActivity {

    public static final String PHOTOLIST = "photoList";
    public static final String CURRENT = "current";

    @ViewInject(R.id.gallery_back)
    private RelativeLayout backLayout;

    @ViewInject(R.id.gallery)
    private SubsamplingScaleImageView longPicView;

    /**
     * Set once in onCreate; the save callback reads it to find the displayed photo.
     */
    private int currentIndex;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.right)
    private ImageButton rightButton;

    private ArrayList<Photo> photos = new ArrayList<>();

    private AppCompatActivity activity = this;

    XToast toast;

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the value is in place while the base class's onCreate
        // runs.
        iniBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_long_pic);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.inject(this);
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra(PHOTOLIST);
        // Defaults to the last photo when no CURRENT extra is present; a missing list fails at
        // photos.size().
        currentIndex = getIntent().getIntExtra(CURRENT, photos.size() - 1);
        titleView.setText((currentIndex + 1) + "/" + photos.size());
        titleView.setVisibility(View.INVISIBLE);
        Photo photo = photos.get(currentIndex);
        // Width divided by height, or 1 when the width is 0 or less. For a 1080x5400 image the
        // ratio is 0.2.
        float ratio = photo.getWidth() > 0 ? (float) photo.getWidth() / photo.getHeight() : 1.0F;
        longPicView.getLayoutParams().width = CommonUtils.getScreenWidth(activity);
        // Height is screen width divided by ratio: a 1080 px screen and ratio 0.2 give 5400 px, so
        // the whole image fits at full width; a ratio of 1 gives a square.
        longPicView.getLayoutParams().height = (int) (CommonUtils.getScreenWidth(activity) / ratio);
        // Turns "/s_" into "/", so ".../s_a.jpg" becomes ".../a.jpg". Writing it back into the
        // Photo makes the later save use the same url that is displayed.
        String url = photo.getUrl().replace("/s_", "/");
        photo.setUrl(url);
        // downloadOnly fetches the image into a file, and submit() runs the request without a view
        // target. The listener passes the file URI to the subsampling view, which decodes the
        // image itself. Returning false leaves Glide's own result handling in place, and a failed
        // load leaves the view empty.
        com.bumptech.glide.Glide.with(this).downloadOnly().load(url).listener(new com.bumptech.glide.request.RequestListener<File>() {
            @Override
            public boolean onResourceReady(File resource, Object model,
                             com.bumptech.glide.request.target.Target<File> target, DataSource dataSource,
                             boolean isFirstResource) {
                longPicView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                return false;
            }

            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model,
                             com.bumptech.glide.request.target.Target<File> target, boolean isFirstResource) {
                return false;
            }
        }).submit();
        // A tap anywhere on the image closes the screen.
        longPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setVisibility(StringUtils.isEmpty(photo.getVideoUrl()) ? View.GONE : View.VISIBLE);

    }

    @OnClick(R.id.title_back)
    public void onFinish(View view) {
        // Back closes at once, with no confirmation and no finishing check.
        finish();
    }

    @OnClick(R.id.right)
    public void onRightClick(View view) {
        showMoreDialog();
    }


    /**
     * Same bottom sheet as the pager gallery: show() runs before the layout is set, the window is
     * widened to the screen, and any exception is dropped.
     */
    public void showMoreDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            dialog.show();

            //如果想占满整个屏幕
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = CommonUtils.getScreenWidth(this);
            window.getDecorView().setBackground(null);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);

            window.setContentView(R.layout.vw_gallery_more_dialog);
            Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
            TextView save = (TextView) window.findViewById(R.id.save);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // After permission is granted, saves the url of the photo at currentIndex,
                    // which onCreate already rewrote; denial shows a toast asking for the
                    // permission.
                    PermissionUtils.getInstance().requestStoragePermission(activity, null, new PermissionUtils.PermissionCallback() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void success() {
                            CommonUtils.saveImageToGallery(activity, photos.get(currentIndex).getUrl(), null);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showSuccess(activity, toast, true, "请您允许保存图片权限");
                        }
                    });
                }
            });
        } catch (Exception e) {
        }
    }
}
