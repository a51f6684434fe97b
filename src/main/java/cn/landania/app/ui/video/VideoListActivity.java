/*
 * Lists the device's videos in a three-column grid so the user can pick one to preview or publish,
 * or can open the drafts screen. onCreate registers for EventBus, then either starts loading at
 * once or first shows a dialog asking for storage access, whose cancel button closes the screen.
 * initData restricts the shared album settings to video, queries the album and fills the photos
 * list through loadAlbumPhotos. Tapping an item toggles a single selection that drives the bottom
 * bar, and a VIDEO_RELEASE_FINISH event closes the screen.
 */
package cn.landania.app.ui.video;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.model.Video;
import cn.landania.app.widget.dialog.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.setting.Setting;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import cn.landania.app.ui.video.VideoFileUtils;
import cn.landania.app.util.PermissionUtils;
import cn.landania.app.ui.utils.Navigator;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.talnovik.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.title_cancel)
    TextView titleCancel;
    @BindView(R.id.title_title)
    TextView title;
    @BindView(R.id.title_edit)
    TextView titleEdit;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_view)
    View bottomView;

    /**
     * Backs the adapter; it is filled by loadAlbumPhotos after the album query.
     */
    private List<Photo> photos = new ArrayList<>();
    private VideoPhoneAdapter adapter;
    /**
     * Null when nothing is selected; it is set together with the bottom bar's visibility in
     * onItemChildClick.
     */
    private Photo selectedPhoto = null;

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback of the album query. It takes the items of album entry 0 and posts the refresh to
     * the RecyclerView, so notifyDataSetChanged runs on the UI thread; any exception is swallowed
     * and the grid stays as it was.
     */
    private void loadAlbumPhotos() {
        try {
            photos.addAll(AlbumModel.getInstance().getCurrAlbumItemPhotos(0));
            mRecyclerView.post(this::refreshAdapter);
        } catch (Exception e) {
        }
    }

    private void onPermissionCancel(View v) {
        finish();
    }

    /**
     * Confirming the dialog issues the runtime permission request for mRequestPermissions.
     */
    private void onPermissionConfirm(View v) {
        requestPermissions(mRequestPermissions, REQUEST_PERMISSION_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean event) {
        if (event == null)
            return;

        if (event.getEvent() == EventsEnum.VIDEO_RELEASE_FINISH) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initData() {
        super.initData();
        titleCancel.setTextColor(getResources().getColor(R.color.color_999999));
        titleEdit.setTextColor(getResources().getColor(R.color.color_999999));
        title.setText(R.string.all_videos);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        titleEdit.setText(R.string.drafts_str);
        adapter = new VideoPhoneAdapter(photos);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The Setting fields are static, so limiting them to video also applies to any later album
        // use in the process. The album and the photo list are cleared before the query, so a
        // repeated call does not append duplicates.
        AlbumBuilder.clear();
        // 相册只查询视频
        Setting.filterTypes.clear();
        Setting.filterTypes.add("video");
        Setting.showVideo = true;

        AlbumModel.getInstance().album.clear();
        photos.clear();
        AlbumModel.getInstance().query(mContext, this::loadAlbumPhotos);
    }

    @Override
    protected String[] getRequestPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @OnClick({R.id.title_cancel, R.id.title_edit, R.id.preview_tv, R.id.release_but, R.id.bottom_view})
    public void onClick(View v) {
        // R.id.bottom_view is bound to this method but has no case, so a tap on the bar itself
        // does nothing here.
        switch (v.getId()) {
            case R.id.title_cancel:
                finish();
                break;
            case R.id.title_edit:
                Navigator.openActivity(mContext, VideoDraftActivity.class);
                break;
            case R.id.preview_tv:
                // Preview opens a one-item list at index 0. This case and the release case need
                // selectedPhoto to be non-null, which it is only while an item is selected.
                Navigator.openVideoPreview(mContext, java.util.Collections.singletonList(Video.getPhotoToPreview(selectedPhoto)), 0);
                break;
            case R.id.release_but:
                // The selected file is prepared before it is converted to a Video for the release
                // screen.
                VideoFileUtils.prepareVideo(mContext, selectedPhoto.path);
                Video video = Video.getPhototoVideo(selectedPhoto);
                Navigator.openVideoRelease(mContext, null, video);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without both storage permissions, the dialog is shown and initData is not called here;
        // otherwise loading starts at once.
        boolean permission = PermissionUtils.hasPermissions(mContext, mRequestPermissions);
        if (!permission) {
            new AlertDialog(mContext).build()
                    .setMessage(mContext.getString(R.string.photo_album_permissions_hint))
                    .setNegativeButton(mContext.getString(R.string.cancel), this::onPermissionCancel)
                    .setPositiveButton(mContext.getString(R.string.confirm), this::onPermissionConfirm)
                    .show();
        } else {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Single selection: the tapped item flips and every other item is cleared, compared by
        // reference. Example: with item 2 selected, tapping item 5 clears 2 and selects 5; tapping
        // 5 again clears it, so selectedPhoto becomes null and the bar hides.
        for (Photo photo : this.adapter.getData()) {
            if (photo == this.adapter.getItem(position)) {
                photo.selected = !photo.selected;
            } else {
                photo.selected = false;
            }
        }
        if (this.adapter.getItem(position).selected) {
            selectedPhoto = this.adapter.getItem(position);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            selectedPhoto = null;
            bottomView.setVisibility(View.GONE);
        }
        // Redraws every cell, because the check icon of the previously selected item has also
        // changed.
        this.adapter.notifyDataSetChanged();
    }
}
