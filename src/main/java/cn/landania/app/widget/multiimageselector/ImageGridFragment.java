/*
 * Reads its limits and the shared selection list from the fragment arguments in onViewCreated,
 * then starts a MediaStore loader whose rows fill ImageAdapter. Taps on grid cells go through
 * onImageTapped, and a finished camera shot takes the same path. That way the selection list, the
 * submit count and the check marks change together, and the host Callback hears of each change
 * after the list is updated. The camera file is created in openCamera and read back in
 * onActivityResult.
 */
package cn.landania.app.widget.multiimageselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.ui.MultiImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures on the device, newest first, with a camera cell in front. In single mode
 * a tap picks the picture at once; in multi mode taps toggle a check mark up to the maximum
 * count, and the submit button hands the selection to the host. The selected paths are the list
 * passed in the "selectedPics" argument, shared with the host.
 */
public class ImageGridFragment extends Fragment {

    /**
     * Mode value that means single pick; any other value of the mode argument gives multi-select
     * behaviour.
     */
    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;
    private static final int LOADER_ID_ALL = 0;

    /**
     * Told of every change of the selection.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /**
     * Set only when the host activity implements Callback; every call on it is null-checked, so
     * the grid still works without one.
     */
    private Callback callback;
    private ImageAdapter adapter;
    private TextView submitNum;
    /**
     * Changed in place by every selection step; when the argument is missing, a new empty list is
     * used instead.
     */
    private ArrayList<String> selectedPaths;
    private int maxCount;
    private int mode;
    private boolean showCamera;
    private File cameraFile;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multi_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // Defaults when the arguments are absent: nine pictures, multi mode, camera cell shown.
        maxCount = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
        mode = args.getInt(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        showCamera = args.getBoolean(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        selectedPaths = args.getStringArrayList("selectedPics");
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }

        adapter = new ImageAdapter(requireActivity());
        submitNum = (TextView) view.findViewById(R.id.submit_num);
        View footer = view.findViewById(R.id.footer);
        // Single mode has no submit step, since a tap picks at once, so the footer with the count
        // and the button is hidden.
        footer.setVisibility(mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a MultiImageSelectorActivity host can finish the selection; under any other
                // host the button does nothing.
                if (getActivity() instanceof MultiImageSelectorActivity) {
                    ((MultiImageSelectorActivity) getActivity()).finishSelect();
                }
            }
        });
        // Shows the size of any preselected list before the first tap.
        updateSubmitNum();

        GridView gridView = (GridView) view.findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        // initLoader reuses a loader that survived a configuration change instead of querying
        // again, and delivers its cursor to loaderCallbacks.
        LoaderManager.getInstance(this).initLoader(LOADER_ID_ALL, null, loaderCallbacks);
    }

    /**
     * Selects every loaded picture that is not selected and unselects the ones that are, as far
     * as the maximum count allows.
     */
    public void invertSelection() {
        if (adapter == null) {
            return;
        }
        // The loop walks a copy because it removes from selectedPaths; before also records which
        // pictures were selected, so the second loop skips them.
        ArrayList<String> before = new ArrayList<>(selectedPaths);
        for (String path : before) {
            selectedPaths.remove(path);
            if (callback != null) {
                callback.onImageUnselected(path);
            }
        }
        // Example: loaded A, B, C, selected A, maximum 2: A is unselected, then B and C are
        // selected. A selected path that is not in the loaded list is dropped and not added back.
        for (String path : adapter.images) {
            // The check comes before the add, so the selection never grows past maxCount.
            if (selectedPaths.size() >= maxCount) {
                break;
            }
            if (!before.contains(path)) {
                selectedPaths.add(path);
                if (callback != null) {
                    callback.onImageSelected(path);
                }
            }
        }
        updateSubmitNum();
        adapter.notifyDataSetChanged();
    }

    private void onImageTapped(String path) {
        // Single mode reports the path and leaves selectedPaths, the count and the check marks
        // untouched.
        if (mode == MODE_SINGLE) {
            if (callback != null) {
                callback.onSingleImageSelected(path);
            }
            return;
        }
        // In multi mode a tap toggles: a selected path is removed, otherwise it is added unless
        // the list is already full.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            if (callback != null) {
                callback.onImageUnselected(path);
            }
        } else {
            // At the limit the tap is refused with a toast and nothing changes, so no callback
            // fires.
            if (selectedPaths.size() >= maxCount) {
                Toast.makeText(getActivity(), "最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedPaths.add(path);
            if (callback != null) {
                callback.onImageSelected(path);
            }
        }
        updateSubmitNum();
        // Redraws the check marks, which getView reads from selectedPaths.
        adapter.notifyDataSetChanged();
    }

    private void updateSubmitNum() {
        if (submitNum != null) {
            submitNum.setText(String.valueOf(selectedPaths.size()));
        }
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles image capture, the request stops here with a message and
        // cameraFile keeps its previous value.
        if (cameraIntent.resolveActivity(requireActivity().getPackageManager()) == null) {
            Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
            return;
        }
        // The app's own picture folder on external storage, or its internal files folder when that
        // is unavailable; a time-stamped name keeps shots apart.
        File dir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = requireActivity().getFilesDir();
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package with the fileProvider
        // suffix, or getUriForFile throws; the content uri plus the write grant let the camera app
        // write the file.
        Uri uri = FileProvider.getUriForFile(requireActivity(),
                requireActivity().getPackageName() + ".fileProvider", cameraFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored; cameraFile is not kept in saved state, so a result that
        // arrives after the fragment was recreated finds it null and is dropped.
        if (requestCode != REQUEST_CAMERA || cameraFile == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Asks the media scanner to index the new file so it can enter MediaStore and later
            // loads of the grid.
            requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(cameraFile)));
            if (callback != null) {
                callback.onCameraShot(cameraFile);
            }
            // The new picture counts as a pick, like a tap on it in the grid.
            onImageTapped(cameraFile.getAbsolutePath());
        } else if (cameraFile.exists()) {
            // On cancel or failure, any file left at the target path is deleted so no empty
            // picture remains.
            cameraFile.delete();
        }
    }

    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // DATA gives the file path read in onLoadFinished; DATE_ADDED is the sort key, descending,
        // so the newest picture comes first.
        private final String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

        @NonNull
        @Override
        public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
            return new CursorLoader(requireActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, projection[1] + " DESC");
        }

        @Override
        public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
            List<String> paths = new ArrayList<>();
            // A null or empty cursor gives an empty list, which still clears the adapter.
            if (data != null && data.moveToFirst()) {
                int column = data.getColumnIndexOrThrow(projection[0]);
                do {
                    String path = data.getString(column);
                    // Rows without a path, or whose file is gone from disk, are skipped, so the
                    // grid shows no cell that cannot load.
                    if (path != null && new File(path).exists()) {
                        paths.add(path);
                    }
                } while (data.moveToNext());
            }
            adapter.setImages(paths);
        }

        // Nothing to release: the adapter holds path strings taken from the cursor, not the cursor
        // itself.
        @Override
        public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        }
    };

    /**
     * Square cells, four to a row: the camera first when shown, then the pictures.
     */
    private class ImageAdapter extends BaseAdapter {
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_IMAGE = 1;

        /**
         * Read directly by invertSelection; replaced only as a whole by setImages.
         */
        final List<String> images = new ArrayList<>();
        private final Activity activity;
        private final LayoutInflater inflater;

        ImageAdapter(Activity activity) {
            this.activity = activity;
            this.inflater = LayoutInflater.from(activity);
        }

        void setImages(List<String> paths) {
            images.clear();
            images.addAll(paths);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // One extra cell for the camera, so with the camera shown, position p holds
            // images.get(p - 1).
            return showCamera ? images.size() + 1 : images.size();
        }

        @Override
        public String getItem(int position) {
            if (showCamera) {
                return position == 0 ? null : images.get(position - 1);
            }
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Two view types let the grid recycle camera and picture cells separately, so a recycled
         * view passed to getView matches its position's type.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_list_camera, parent, false);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
            } else {
                if (view == null) {
                    view = inflater.inflate(R.layout.item_list_image, parent, false);
                }
                final String path = getItem(position);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                ImageView checkmark = (ImageView) view.findViewById(R.id.checkmark);
                View date = view.findViewById(R.id.date);
                if (date != null) {
                    date.setVisibility(View.GONE);
                }
                // Check marks exist only in multi mode and reflect selectedPaths at bind time.
                if (mode == MODE_SINGLE) {
                    checkmark.setVisibility(View.GONE);
                } else {
                    checkmark.setVisibility(View.VISIBLE);
                    checkmark.setImageResource(selectedPaths.contains(path) ? R.drawable.ic_checked : R.drawable.ic_unselect);
                }
                // The click listener is set again on each bind since a recycled cell may have
                // shown another path.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageTapped(path);
                    }
                });
                Glide.with(activity).load(new File(path)).centerCrop()
                        .placeholder(R.drawable.ic_loading_default).into(imageView);
            }
            // Four square cells per row with a 2 dp gap rounded to pixels. Example: width 1080 at
            // density 3 gives gap 6 and size (1080 - 6) / 4 - 6 = 262.
            int gap = (int) (2 * activity.getResources().getDisplayMetrics().density + 0.5f);
            int size = (activity.getResources().getDisplayMetrics().widthPixels - gap) / 4 - gap;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            return view;
        }
    }
}
