/*
 * Shows a full-screen, swipeable gallery of the photos passed in the launching Intent and lets the
 * user save the one on screen. onCreate reads the photo list and start index, then gives a
 * ViewPager an adapter that builds one PhotoFragment per photo. A page listener keeps
 * currentIndex, the hidden "n/total" title and the right button in step with the visible page. The
 * right button opens a bottom sheet whose save action asks for storage permission and then saves
 * the photo at currentIndex. Tapping a photo or the back control closes the screen.
 */
package cn.landania.app.ui;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.ToastUtils;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Photo;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.widget.PhotoViewPager;

import com.hjq.xtoast.XToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;

public class GalleryActivity extends BaseActivity implements PhotoFragment.PhotoClickListener {

    /**
     * Intent extra keys: PHOTOLIST carries a serializable ArrayList of Photo, and CURRENT carries
     * the zero-based index to open at.
     */
    public static final String PHOTOLIST = "photoList";
    public static final String CURRENT = "current";

    @ViewInject(R.id.gallery_back)
    private RelativeLayout backLayout;

    @ViewInject(R.id.gallery)
    private PhotoViewPager pager;

    /**
     * Index of the page on screen. onCreate sets it, onPageSelected updates it and saveImage reads
     * it, so a save uses whichever page is visible when saveImage runs.
     */
    private int currentIndex;

    @ViewInject(R.id.title_title)
    private TextView titleView;

    @ViewInject(R.id.right)
    private ImageButton rightButton;

    private ArrayList<Photo> photos = new ArrayList<>();

    private AppCompatActivity activity = this;

    XToast toast;

    /**
     * Passes the url of the photo at currentIndex, with a null third argument. Its only caller is
     * the permission callback, once access is granted.
     */
    private void saveImage() {
        CommonUtils.saveImageToGallery(activity, photos.get(currentIndex).getUrl(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // iniBar is cleared before super.onCreate, so the value is already in place while the base
        // class's onCreate runs.
        iniBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fills every @ViewInject field and binds the @OnClick methods; the view fields stay null
        // until this call, so it must come before any of them is used.
        ViewUtils.inject(this);
        photos = (ArrayList<Photo>) getIntent().getSerializableExtra(PHOTOLIST);
        // Without a CURRENT extra the last photo opens: with 5 photos the index is 4 and the title
        // reads "5/5". A missing list fails here at photos.size().
        currentIndex = getIntent().getIntExtra(CURRENT, photos.size() - 1);
        titleView.setText((currentIndex + 1) + "/" + photos.size());
        titleView.setVisibility(View.INVISIBLE);
        // Keeps up to three pages on each side of the current one alive, so swiping back a few
        // pages does not rebuild their fragments.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new androidx.fragment.app.FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The state adapter saves and drops fragments outside that window and calls
                // getItem again whenever a page is recreated, so each call builds a fresh
                // PhotoFragment from the Photo at that position.
                return PhotoFragment.newInstance(photos.get(position));
            }

            @Override
            public int getCount() {
                return photos.size();
            }
        });
        Photo photo = photos.get(currentIndex);
        // The right button, which opens the save sheet, appears only for photos with a non-empty
        // video url; onPageSelected repeats this check on every page change.
        rightButton.setVisibility(StringUtils.isEmpty(photo.getVideoUrl()) ? View.GONE : View.VISIBLE);
        // walks the photos up to the first one without a video url; the result is not used
        Iterator<Photo> iterator = photos.iterator();
        while (iterator.hasNext() && !StringUtils.isEmpty(iterator.next().getVideoUrl())) {
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on each page change. It toggles the button, sets the title to the 1-based
                // position (position 2 of 5 gives "3/5") and stores the position for saving.
                rightButton.setVisibility(!StringUtils.isEmpty(photos.get(position).getVideoUrl()) ?
                        View.VISIBLE : View.GONE);
                titleView.setText((position + 1) + "/" + photos.size());
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is registered before the jump to the start index; the title and button were
        // already set for that index above.
        pager.setCurrentItem(currentIndex);
    }

    @OnClick(R.id.title_back)
    public void onFinish(View view) {
        try {
            // Returns early while finishing, so a repeated tap does not call finish() again; any
            // exception is dropped.
            if (((BaseActivity) activity).isFinishing()) return;
            finish();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPhotoClick(Photo mPhoto) {
        try {
            if (((BaseActivity) activity).isFinishing()) return;
            finish();
        } catch (Exception e) {
            CommonUtils.ignore(e.getMessage());
        }
    }

    @OnClick(R.id.right)
    public void onRightClick(View view) {
        showMoreDialog();
    }


    /**
     * Builds a bottom action sheet from vw_gallery_more_dialog with a cancel entry and a save
     * entry; any exception while building it is dropped.
     */
    public void showMoreDialog() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
            // show() comes before setContentView because an AlertDialog installs its own content
            // when it is first shown, and that would replace a layout set earlier.
            dialog.show();

            //如果想占满整个屏幕
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Setting the screen width and clearing the decor background and padding lets the
            // sheet span edge to edge without the default dialog frame.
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
                    // Shows a message that the image address is unavailable when the list or the
                    // current entry is null, and never asks for permission in that case.
                    if (photos == null || photos.get(currentIndex) == null){
                        ToastUtils.showSuccess(activity, toast, true, "无法获取图片地址");
                        return;
                    }
                    // Saving waits for storage permission: on success saveImage runs for the photo
                    // at currentIndex, and on denial a toast asks the user to allow saving.
                    PermissionUtils.getInstance().requestStoragePermission(activity, null, new PermissionUtils.PermissionCallback() {
                        @Override
                        @SuppressLint("CheckResult")
                        public void success() {
                            saveImage();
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
