/*
 * Shows the device's videos in a grid and lets the user pick one or record a new one. When the
 * activity is created, a loader queries MediaStore for external videos, newest first.
 * onLoadFinished turns each row into a Video, looks up its thumbnail, keeps only clips under 30
 * seconds, hands the list to the adapter and restores any preselected paths. A tap on a video
 * cell's check area or thumbnail reports that video through onSingleImageSelected. A tap on the
 * camera cell starts the system recorder, and its result is turned into a file, sent to the media
 * scanner and reported through onCameraShot. The host activity provides the callback and must be a
 * MultiImageSelectorActivity for the submit button to work.
 */
package cn.landania.app.widget.multiimageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cn.landania.app.R;
import cn.landania.app.ui.MultiImageSelectorActivity;
import cn.landania.app.ui.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择Fragment
 */
public class VideoGridFragment extends Fragment {

    public static final String EXTRA_DEFAULT_RESULT = "default_result";
    /**
     * Argument key read in onViewCreated, where a missing value defaults to true.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";

    /**
     * 单选
     */
    public static final int MODE_SINGLE = 0;

    /**
     * Request CODE
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_VIDEO_PREVIEW = 101;
    private static final int REQUEST_VIDEO_EDIT = 102;

    /**
     * LOADER CODE
     */
    private static final int LOADER_ID_ALL = 0;
    /**
     * Loader that keeps videos whose file path contains the "path" string from its Bundle. That
     * Bundle must be supplied when this loader is started.
     */
    private static final int LOADER_ID_FOLDER = 1;

    private static final String TAG = "MultiImageSelector";

    /**
     * Stays null when the host does not implement the interface. Every call site checks for null
     * first.
     */
    private VideoSelectionListener callback;
    private GridView gridView;

    public VideoAdapter adapter;
    private LinearLayout submitButton;
    private TextView submitNum;
    private View footer;
    /**
     * Replaced in onViewCreated by the "selectedPics" argument, which may be null. Each use checks
     * for null.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<Video> images = new ArrayList<>();
    private boolean loaded = false;


    // 是否显示照相机项
    // 可选，默认为true
    private boolean showCamera = false;
    // 拍摄的文件
    private File cameraFile;


    /**
     * 单击列表项时回调接口
     */

    private void onVideoSelected(Video file, int mode) {
        // mode is not read. Only the single-selection callback is fired, and a null video, such as
        // the camera cell's, is ignored.
        if (file != null) {
            if (callback != null) {
                callback.onSingleImageSelected(file);
            }
        }
    }

    /**
     * 打开相机录制视频
     */
    private void openCamera() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Cleared so that a file from an earlier recording is not reported again. It is set only
        // from a successful result.
        cameraFile = null;
        // resolveActivity returns null when no app can handle video capture. In that case a toast
        // is shown and nothing is started.
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    public void clearSelection() {
        if (selectedPaths != null) {
            selectedPaths.clear();
            // Uses submitNum, so this may only be called after onViewCreated has run.
            submitNum.setText(String.valueOf(selectedPaths.size()));
            if (adapter != null)
                adapter.clearSelection();

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the activity's LoaderManager. initLoader reuses a loader with this id if one
        // already exists, so a recreated fragment gets the cached cursor without running a new
        // query.
        getActivity().getSupportLoaderManager().initLoader(
                LOADER_ID_ALL, null, loaderCallbacks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null) {
                    // Resolves the returned content URI to a file path through the DATA column. A
                    // missing row or a null path leaves cameraFile null.
                    Cursor c = getActivity().getContentResolver().query(data.getData(),
                            new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst() && c.getString(0) != null) {
                            cameraFile = new File(c.getString(0));
                        }
                        c.close();
                    }
                }
                if (cameraFile != null && callback != null) {
                    // notify system the image has change
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + cameraFile.getAbsolutePath())));
                    callback.onCameraShot(cameraFile);
                }
            } else {
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement VideoSelectionListener throws ClassCastException
            // here. The exception is swallowed and callback stays null. The Context overload below
            // does the same.
            callback = (VideoSelectionListener) activity;
        } catch (Exception e) {
            // 宿主未实现回调接口时忽略
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments must not be null here. A missing "selectedPics" key gives null, and the
        // counter then shows 0.
        selectedPaths = getArguments().getStringArrayList("selectedPics");
        showCamera = getArguments().getBoolean(EXTRA_SHOW_CAMERA, true);

        adapter = new VideoAdapter(getActivity(), showCamera);
        // 是否显示选择指示器
        adapter.setShowCheckmark(false);

        footer = view.findViewById(R.id.footer);
        submitButton = (LinearLayout) view.findViewById(R.id.submit_btn);
        submitNum = (TextView) view.findViewById(R.id.submit_num);
        if (selectedPaths != null) {
            submitNum.setText(String.valueOf(selectedPaths.size()));
        } else {
            submitNum.setText(String.valueOf(0));
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Casts the host to MultiImageSelectorActivity, so any other host would throw on this
            // tap.
            @Override
            public void onClick(View v) {
                ((MultiImageSelectorActivity) getActivity()).finishSelect();
            }
        });
        // The footer that holds the submit button and counter starts hidden.
        footer.setVisibility(View.GONE);

        gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        // Only the camera cell is handled here. Video taps arrive through the adapter's listeners,
        // which are attached to views inside each cell.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getShowCamera()) {
                    // 如果显示照相机，则第一个Grid显示为照相机，处理特殊逻辑
                    if (position == 0) {
                        openCamera();
                        return;
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommonUtils.ignore("onItemClick"+position);
                // The position counts the camera cell, and getItem subtracts it.
                Video video = adapter.getItem(position);
                onVideoSelected(video, 0);
            }
        });

        adapter.setOnPicClickListener(new VideoAdapter.OnPicClickListener() {
            @Override
            public void onPicClick(View view, int position) {
                CommonUtils.ignore("setOnPicClickLitener"+position);
                Video video = adapter.getItem(position);
                onVideoSelected(video, 0);
            }
        });

    }

    private androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor>() {

        // The code below reads these columns by index: 0 path, 1 display name, 2 date added, 3 id,
        // 4 duration.
        private final String[] projection = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID_ALL) {
                // Every external video, sorted by date added, newest first.
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        projection[2] + " DESC");
            } else if (id == LOADER_ID_FOLDER) {
                // LIKE with % on both sides matches the path anywhere in the file path.
                return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, projection[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"}, projection[2] + "," + MediaStore.Video.Media.DATE_ADDED + " DESC");
            }
            // Unknown loader ids return null.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                List<Video> videoList = new ArrayList<>();

                String path;
                String name;
                long duration;
                String localPic;

                int count = data.getCount();
                // An empty result leaves the adapter's current list in place and loaded unchanged.
                if (count > 0) {
                    data.moveToFirst();
                    do {
                        path = data.getString(data.getColumnIndexOrThrow(projection[0]));
                        name = data.getString(data.getColumnIndexOrThrow(projection[1]));
                        duration = data.getLong(data.getColumnIndexOrThrow(projection[4]));

                        long videoId = data.getLong(data.getColumnIndexOrThrow(projection[3]));
                        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
                        // Runs one thumbnail query for each video row, matching on the video's id.
                        Cursor thumbCursor = getActivity().getContentResolver().query(
                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns,
                                MediaStore.Video.Thumbnails.VIDEO_ID + "=" + videoId, null, null);

                        if (thumbCursor.moveToFirst()) {
                            localPic = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        } else {
                            // An empty string marks a video that has no thumbnail row.
                            localPic = "";
                        }
                        thumbCursor.close();

                        // 只保留30秒以内的视频
                        if (duration < 30 * 1000) {
                            Video video = new Video(path, name, duration);
                            video.localPic = localPic;
                            videoList.add(video);
                        }

                    } while (data.moveToNext());
                    // setVideos clears the selection, so the preselected paths must be restored
                    // after it and not before.
                    adapter.setVideos(videoList);
                    // 设定默认选择
                    if (selectedPaths != null && selectedPaths.size() > 0) {
                        adapter.restoreSelection(selectedPaths);
                    }
                    loaded = true;
                }
            }
        }

        // Rows are copied into Video objects in onLoadFinished, so no cursor is held that would
        // need releasing here.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            callback = (VideoSelectionListener) activity;
        } catch (Exception e) {
            // 宿主未实现回调接口时忽略
        }
    }

    /**
     * 回调接口
     */
    public interface VideoSelectionListener {
        /**
         * This fragment calls only onSingleImageSelected and onCameraShot. The other two methods
         * are part of the contract for other callers.
         */
        public void onSingleImageSelected(Video image);
        public void onCameraShot(File imageFile);
        public void onImageSelected(Video image);
        public void onImageUnselected(Video image);
    }


}
