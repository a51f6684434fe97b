/*
 * Backs a grid of videos in which a camera cell can be placed at position 0, so every grid
 * position is one more than its index in the video list while that cell is shown. The adapter
 * holds the video list and a selection list made of the same Video objects. toggleSelection,
 * clearSelection and restoreSelection change the selection and redraw the grid. getView builds the
 * camera cell anew each time and reuses image cells through a ViewHolder kept in the view tag.
 * Taps on a cell's check area or thumbnail are passed on with the grid position to two listeners
 * that the host sets.
 */
package cn.landania.app.widget.multiimageselector;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频Adapter
 */
public class VideoAdapter extends BaseAdapter {

    /**
     * View type ids. getViewTypeCount returns 2, so both values must stay in the range 0 to 1, as
     * the Android adapter contract requires.
     */
    private final static int TYPE_CAMERA = 0;
    private final static int TYPE_IMAGE = 1;

    /**
     * Set by the host. While it is null, taps on the check area do nothing, because bind checks
     * for null before calling it.
     */
    private OnItemClickListener itemClickListener;
    private OnPicClickListener picClickListener;

    private Context context;
    private LayoutInflater inflater;
    /**
     * The value built in the constructor is replaced on every getView call by a square size, so
     * only the last computed size is kept here.
     */
    private AbsListView.LayoutParams layoutParams;
    /**
     * When true, grid position 0 is the camera cell and video i is shown at position i + 1.
     */
    private boolean showCamera = true;

    /**
     * setVideos stores the caller's list here as it is, without copying it.
     */
    public List<Video> videos = new ArrayList<>();
    /**
     * contains and remove compare entries with Video.equals. restoreSelection adds the same
     * objects that are held in videos.
     */
    public List<Video> selectedVideos = new ArrayList<>();

    private boolean showCheckmark = true;

    public VideoAdapter(Context context, boolean showCamera) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    /**
     * Matches paths without regard to case and returns the first video that matches, or null when
     * none does or the list is empty.
     */
    private Video findVideoByPath(String path) {
        if (videos != null && videos.size() > 0) {
            for (Video p : videos) {
                if (p.path.equalsIgnoreCase(path)) {
                    return p;
                }
            }
        }
        return null;
    }

    public void clearSelection() {
        selectedVideos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra slot for the camera cell; for example, 5 videos with the camera shown give a
        // count of 6.
        return showCamera ? videos.size() + 1 : videos.size();
    }

    @Override
    public Video getItem(int position) {
        if (showCamera) {
            // The camera cell has no video. bind returns early on null, so the camera cell never
            // gets click listeners.
            if (position == 0) {
                return null;
            }
            return videos.get(position - 1);
        } else {
            return videos.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (showCamera) {
            return position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        } else {
            return TYPE_IMAGE;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // The camera cell is never recycled. Its tag is cleared so that the holder check below
            // cannot mistake it for an image cell.
            view = inflater.inflate(R.layout.item_list_camera, viewGroup, false);
            view.setTag(null);
        } else if (type == TYPE_IMAGE) {
            ViewHolder holder;

            if (view == null) {
                view = inflater.inflate(R.layout.item_list_image, viewGroup, false);
                holder = new ViewHolder(view);
            } else {
                // A recycled view reuses the holder stored in its tag. A view with no holder is
                // replaced by a freshly inflated image cell.
                holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    view = inflater.inflate(R.layout.item_list_image, viewGroup, false);
                    holder = new ViewHolder(view);
                }
            }
            // Rebinding sets the checkmark state and new click listeners for this position, so a
            // recycled view reports its current position.
            holder.bind(getItem(position), position);
        }
        // Four columns with 2dp gaps. For example, on a 1080 px screen at density 3, 2dp is 6 px,
        // so (1080 - 6) / 4 = 268 by integer division, minus 6, gives 262 px. The casts require
        // the adapter to be built with an Activity context.
        int gridWidth =  (CommonUtils.getScreenWidth(context)-CommonUtils.dpToPx((Activity) context,2)) / 4 - CommonUtils.dpToPx((Activity) context,2);
        layoutParams = new AbsListView.LayoutParams(gridWidth, gridWidth);
        view.setLayoutParams(layoutParams);
        return view;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    /**
     * Adds the video if it is not selected and removes it if it is, then redraws so the checkmarks
     * follow the change.
     */
    public void toggleSelection(Video image) {
        if (selectedVideos.contains(image)) {
            selectedVideos.remove(image);
        } else {
            selectedVideos.add(image);
        }
        notifyDataSetChanged();
    }

    public void setVideos(List<Video> images) {
        // Any new list, even an empty one, drops the old selection. A null or empty list clears
        // the current list in place instead of replacing it.
        selectedVideos.clear();
        if (images != null && images.size() > 0) {
            videos = images;
        } else {
            videos.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 恢复已选中的视频
     */
    public void restoreSelection(ArrayList<String> resultList) {
        // Adds to the current selection without clearing it first. Paths that match no loaded
        // video are skipped.
        for (String path : resultList) {
            Video p = findVideoByPath(path);
            if (p != null) {
                selectedVideos.add(p);
            }
        }
        if(videos.size()>0) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        this.picClickListener = listener;
    }

    public void setShowCamera(boolean showCamera) {
        // Returns early when nothing changes. Otherwise the count and every position shift by one,
        // so the grid is redrawn.
        if (this.showCamera == showCamera) {
            return;
        }
        this.showCamera = showCamera;
        notifyDataSetChanged();
    }

    public void setShowCheckmark(boolean showCheckmark) {
        this.showCheckmark = showCheckmark;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView checkmark;
        ViewGroup checkContainer;
        TextView dateText;

        ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.image);
            checkmark = (ImageView) view.findViewById(R.id.checkmark);
            checkContainer = (ViewGroup) view.findViewById(R.id.btncheck);
            dateText = (TextView) view.findViewById(R.id.date);
            // Storing the holder in the tag is what lets getView recover it from a recycled view.
            view.setTag(this);
        }

        void bind(final Video data, final int position) {
            // A null item is the camera cell.
            if (data == null) {
                return;
            }
            // 处理单选和多选状态

            if (showCheckmark) {
                // 显示选择指示器
                checkmark.setVisibility(View.VISIBLE);
                if (selectedVideos.contains(data)) {
                    // 设置选中状态
                    checkmark.setImageResource(R.drawable.ic_checked);
                } else {
                    // 未选择
                    checkmark.setImageResource(R.drawable.ic_unselect);
                }
            } else {
                // 不显示选择指示器
                checkmark.setVisibility(View.GONE);
            }

            checkContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // Passes the checkmark view, not the container that was tapped, together
                        // with the grid position.
                        itemClickListener.onItemClick(checkmark, position);
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != picClickListener) {
                        picClickListener.onPicClick(imageView, position);
                    }
                }
            });

            File imageFile = new File(data.path);
                dateText.setVisibility(View.VISIBLE);
                // The duration is in milliseconds and is shown in seconds to one decimal place.
                // For example, 12345 ms becomes 12.345 and is shown as "12.3秒". String.format uses
                // the default locale, so the decimal separator follows it.
                float time = data.time / 1000f;
                dateText.setText(String.format("%.1f",time) +"秒");
            // Glide loads the video file's own path into the cell, centre-cropped, and shows a
            // placeholder until the image arrives.
            com.bumptech.glide.Glide.with(context)
                    .load(imageFile.toString())
                    .centerCrop()
                    .placeholder(R.drawable.ic_loading_default) // 加载中显示的图片
                    .into(imageView); // 直接显示在ImageView
        }
    }

    /**
     * position is the grid position, which counts the camera cell. Pass it to getItem to get the
     * video.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public interface OnPicClickListener
    {
        public void onPicClick(View view, int position);
    }
}
