/*
 * Lets the user pick one video from a grid fragment and returns it to the caller. A pick from
 * either the single or the multi callback wraps the video in a TagPic flagged as video. That
 * TagPic goes back in a list under EXTRA_TAGPIC as RESULT_OK, and the screen closes at once.
 * Unselect and camera events add nothing to the result.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.widget.multiimageselector.Video;
import cn.landania.app.widget.multiimageselector.VideoGridFragment;

import java.io.File;
import java.util.ArrayList;

public class MultiVideoSelectorActivity extends BaseActivity implements VideoGridFragment.VideoSelectionListener {

    public static final int MODE_SINGLE = 0;

    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_TAGPIC = "select_result_tagpic";

    private ArrayList<TagPic> selectedVideos = new ArrayList<>();

    private VideoGridFragment videoGridFragment;

    /**
     * Both local and min directories point at the video file itself, and the video's localPic
     * becomes its preview picture. finish() follows right away, so the returned list holds one
     * entry.
     */
    private void finishWithVideo(Video video) {
        Intent data = new Intent();
        TagPic tagPic = new TagPic();
        tagPic.setLocalDir(video.path);
        tagPic.setMinDir(video.path);
        tagPic.setVideoLocalPic(video.localPic);
        tagPic.setVideo(true);

        selectedVideos.add(tagPic);

        data.putExtra(EXTRA_TAGPIC, selectedVideos);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The caller receives the selection in onActivityResult under requestCode.
     */
    public static void startSelect(Activity activity, int requestCode, int maxNum,
                                   int selectedMode) {
        Intent i = new Intent(activity, MultiVideoSelectorActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCameraShot(File imageFile) {
        // The captured file is not added to selectedVideos and does not end the screen.
        if (imageFile != null) {
            try {
                CommonUtils.ignore("onCameraShot" + imageFile);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_image_selector);

        // Video Grid
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_SHOW_CAMERA, true);
            videoGridFragment = ((VideoGridFragment) Fragment.instantiate(this, VideoGridFragment.class.getName(), bundle));

            getSupportFragmentManager().beginTransaction().add(R.id.image_grid,videoGridFragment).commit();
        } else {
            videoGridFragment = (VideoGridFragment) getSupportFragmentManager().findFragmentById(R.id.image_grid);
        }

        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        final TextView title_title = (TextView) findViewById(R.id.title_title);
        title_title.setText("选择视频");
        // No edit or invert action is offered for videos.
        findViewById(R.id.title_edit).setVisibility(View.GONE);

    }

    @Override
    public void onImageSelected(Video video) {
        CommonUtils.ignore("onImageSelected" + video);
        // Selecting in multi mode ends the screen just like a single pick, so at most one video is
        // returned.
        finishWithVideo(video);
    }

    @Override
    public void onImageUnselected(Video video) {

    }

    @Override
    public void onSingleImageSelected(Video video) {
        CommonUtils.ignore("onSingleImageSelected" + video);
        finishWithVideo(video);
    }
}
