/*
 * Lets the user pick images from a grid fragment and returns compressed copies to the caller. The
 * grid reports picks through the Callback methods, which keep selectedPaths and the invert
 * button's enabled state in step. finishSelect starts an AsyncTask that compresses each picked
 * file into the external cache on a worker thread, reusing earlier cached copies. It then returns
 * the result paths and original/compressed TagPic pairs as RESULT_OK. In single mode one tap
 * completes the whole flow.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.ImageUtils;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.widget.multiimageselector.ImageGridFragment;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends BaseActivity implements ImageGridFragment.Callback {

    // Single choice
    public static final int MODE_SINGLE = 0;

    // Multi choice
    public static final int MODE_MULTI = 1;

    // Whether show camera
    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    // Selection mode
    public static final String EXTRA_SELECT_MODE = "select_count_mode";

    // Max select count, default value is 9.
    public static final String EXTRA_SELECT_COUNT = "max_select_count";

    // Default selected images;
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    // Result images
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_TAGPIC = "select_result_tagpic";

    private ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxSelectCount;
    private TextView editButton;
    private ImageGridFragment imageGridFragment;

    /**
     * The result comes back to the caller's onActivityResult under requestCode. maxNum becomes the
     * limit read in onCreate.
     */
    public static void startSelect(Activity activity, int requestCode, int maxNum,
                                   int selectedMode) {
        Intent i = new Intent(activity, MultiImageSelectorActivity.class);
        i.putExtra(EXTRA_SELECT_COUNT, maxNum);
        i.putExtra(EXTRA_SELECT_MODE, selectedMode);

        activity.startActivityForResult(i, requestCode);
    }

    public void finishSelect() {

        // An empty selection shows a tip and keeps the screen open instead of returning an empty
        // result.
        if (selectedPaths == null || selectedPaths.size() == 0) {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.showTip(R.drawable.ic_alert_white, "请至少选择一张图片", true);
        } else{
            // The string argument is not read by doInBackground.
            new ImageCompressTask().execute("");
        }

    }

    private ArrayList<String> resultPaths = new ArrayList<>();
    private ArrayList<TagPic> resultTagPics = new ArrayList<>();

    /**
     * doInBackground fills the result lists off the main thread. onPreExecute and onPostExecute
     * run on the main thread, so the dialog and setResult/finish stay there.
     */
    private class ImageCompressTask extends AsyncTask<String, String, String> {

        private LoadingDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Clears paths from any earlier run of the task so they are not returned twice.
            resultPaths.clear();
            for (String path : selectedPaths) {
                File file = new File(path);
                // The cache name includes the full source path's hash and its modification time,
                // so each distinct source image gets its own cached file.
                String fileName = Integer.toHexString(path.hashCode()) + "_" + file.lastModified()
                        + "_" + path.substring(path.lastIndexOf("/") + 1);
                // For a source "/sdcard/DCIM/a.jpg" the copy is "<cache dir>/<hex
                // hash>_<mtime>_a.jpg". Editing the source changes its mtime and forces a fresh
                // compression.
                File compressed = new File(getExternalCacheDir() + "/" + fileName);
                // A cached copy is reused as is, which skips recompressing images chosen before.
                if (compressed.exists()) {
                    resultPaths.add(compressed.getAbsolutePath());
                    resultTagPics.add(new TagPic(path, compressed.getAbsolutePath()));
                    continue;
                }
                // When compression fails the original file is returned instead. Each selected path
                // therefore yields exactly one result entry in the same order.
                if (ImageUtils.compressImage(path, compressed)) {
                    resultPaths.add(compressed.toString());
                    resultTagPics.add(new TagPic(path, compressed.toString()));
                } else {
                    resultPaths.add(file.toString());
                    resultTagPics.add(new TagPic(path, file.toString()));
                }


            }
            return "";
        }

        @Override
        protected void onPostExecute(String compressedPath) {
            super.onPostExecute(compressedPath);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            Intent data = new Intent();

            data.putStringArrayListExtra(EXTRA_RESULT, resultPaths);
            // This resolves to the Serializable overload of putExtra, so TagPic objects must be
            // serializable when the intent is passed on.
            data.putExtra(EXTRA_TAGPIC, resultTagPics);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(MultiImageSelectorActivity.this);
            progressDialog.setPic(R.drawable.rotate_loading_white);
            progressDialog.getTextView().setText("正在压缩图片");
            // Not cancelable, so the user cannot leave while the worker thread is still writing
            // the lists.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_image_selector);

        // Get intent
        Intent intent = getIntent();
        // Defaults to 9 images and multi mode when the caller sets no extras.
        maxSelectCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        // Paths selected earlier can be passed in through "selectedPics". A missing extra becomes
        // an empty list, so the later size checks never meet null.
        this.selectedPaths = getIntent().getStringArrayListExtra("selectedPics");
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }

        // Image Grid
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, maxSelectCount);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, true);
        // The grid receives the same limit, mode and preselected paths so its checked state
        // matches selectedPaths.
        bundle.putStringArrayList("selectedPics", selectedPaths);
        imageGridFragment = ((ImageGridFragment) Fragment.instantiate(this, ImageGridFragment.class.getName(), bundle));

        getSupportFragmentManager().beginTransaction().add(R.id.image_grid,imageGridFragment).commit();

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        final TextView title_title = (TextView) findViewById(R.id.title_title);
        title_title.setText("选择照片");

        editButton = (TextView) findViewById(R.id.title_edit);
        editButton.setText("反选");
        editButton.setVisibility(View.GONE);
        // Green and enabled when something is already selected, grey and disabled otherwise. The
        // same rule is repeated after each select or unselect.
        if (selectedPaths != null && selectedPaths.size() > 0) {
            editButton.setEnabled(true);
            editButton.setTextColor(getResources().getColor(R.color.color_00B333));
        } else {
            editButton.setEnabled(false);
            editButton.setTextColor(getResources().getColor(R.color.color_999999));
        }

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inversion is left to the fragment, which reports changes back through the
                // selection callbacks.
                if (selectedPaths != null && selectedPaths.size() > 0 && imageGridFragment != null) {
                    imageGridFragment.invertSelection();
                }
            }
        });

        if (mode == MODE_SINGLE) {
            editButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onImageSelected(String path) {
        // The contains check stops a repeated pick from adding the same path twice.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
        if (selectedPaths.size() > 0) {
            editButton.setEnabled(true);
            editButton.setTextColor(getResources().getColor(R.color.color_00B333));
        } else {
            editButton.setEnabled(false);
            editButton.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void onImageUnselected(String path) {
        selectedPaths.remove(path);
        if (selectedPaths.size() > 0) {
            editButton.setEnabled(true);
            editButton.setTextColor(getResources().getColor(R.color.color_00B333));
        } else {
            editButton.setEnabled(false);
            editButton.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    @Override
    public void onSingleImageSelected(String path) {
        // No duplicate check here. Any preselected paths are returned along with the new one,
        // because finishSelect compresses the whole list.
        selectedPaths.add(path);
        finishSelect();
    }

    @Override
    public void onCameraShot(File imageFile) {

    }
}
