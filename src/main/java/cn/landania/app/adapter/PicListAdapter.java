/*
 * Shows a set of picture URLs in a RecyclerView, sizing each cell from the screen width and the
 * number of pictures, followed by one footer row holding views added with addFooterView.
 * onBindViewHolder passes each URL to bindPicture, which sets the cell and image sizes and starts
 * a Glide load. A tap reports the row's view and position to the OnPicClickListener if one is set.
 * The context must be an Activity, because the size helpers receive it cast to Activity.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> pictures = new ArrayList<String>();
    private List<View> footerViews = new ArrayList<View>();

    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    private Context context;
    private int layoutId = R.layout.item_news_piclist;
    private OnPicClickListener onItemClickListener;

    public PicListAdapter(Context context, List<String> pictures) {
        this.pictures = pictures;
        this.context = context;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void bindPicture(String item, ViewGroup view, ImageView imageView, int position){
        // The available width is the screen width minus 30 dp. picSize becomes the cell size, and
        // picBoxSize becomes the image size once the gaps are taken off.
        int picBoxSize = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context, 30);
        int picSize = 0;
        int gapWidth = CommonUtils.dpToPx((Activity) context, 5);
        // A single picture gets a half-width cell. On a 1080 px screen where 30 dp and 5 dp
        // convert to 90 and 15 px, the box is 990, the cell is 495 and the image is (990 - 15) / 2
        // = 487.
        if(pictures.size() == 1){
            picSize = picBoxSize / 2;
            picBoxSize = (picBoxSize - gapWidth) / 2;
            if(pictures.indexOf(item) % 2 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }else if((pictures.indexOf(item) - 1) % 2 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
        }else if(pictures.size() == 2 || pictures.size() == 4){
            // Two or four pictures use a third of the width, the same as three or more.
            picSize = picBoxSize / 3;
            picBoxSize = (picBoxSize - gapWidth * 2) / 3;
            if(pictures.indexOf(item) % 2 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }else if((pictures.indexOf(item) - 1) % 2 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
        }else if(pictures.size() > 1){
            // With the numbers above, the cell is 990 / 3 = 330 and the image is (990 - 30) / 3 =
            // 320, leaving room for two 5 dp gaps.
            picSize = picBoxSize / 3;
            picBoxSize = (picBoxSize - gapWidth * 2) / 3;
            // Whichever remainder branch matches, the wrapper gets centred gravity, so the wrapper
            // must be a LinearLayout. indexOf returns the first equal URL, so duplicate URLs share
            // that index.
            if(pictures.indexOf(item) % 3 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }else if((pictures.indexOf(item) - 1) % 3 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }else if((pictures.indexOf(item) - 2) % 3 == 0){
                ((LinearLayout) view).setGravity(Gravity.CENTER);
            }
        }else{
            // Reached only when the list is empty, and then no picture rows are bound.
            picSize = picBoxSize;
        }

        // The wrapper gets picSize and the image gets the smaller picBoxSize, so the difference
        // shows as space around the centred image.
        imageView.getLayoutParams().width = picBoxSize;
        imageView.getLayoutParams().height = picBoxSize;
        view.getLayoutParams().width = picSize;
        view.getLayoutParams().height = picSize;
        Glide.with(context).load(item).placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(imageView);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer row, which is always present.
        return pictures.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setPictures(List<String> pictures) {
        // Replacing the list does not notify the RecyclerView, so the caller must call a notify
        // method before the new pictures appear.
        this.pictures = pictures;
    }

    public void setOnPicClickListener(OnPicClickListener mOnItemClickLitener)
    {
        this.onItemClickListener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PicViewHolder) {
            String item = pictures.get(position);
            PicViewHolder viewHolder = (PicViewHolder) holder;
            bindPicture(item, viewHolder.wrapLayout, viewHolder.picImage, position);

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null)
                    {
                        // The position reported is the one captured when this row was bound.
                        onItemClickListener.onPicClick(((PicViewHolder) holder).itemView, position);
                    }
                }
            });

        } else if (holder instanceof PicFooterViewHolder) {
            for(View view : footerViews) {
                // Each footer view is detached from its current parent before being added here,
                // since a view that still has a parent cannot be added again.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    parent.removeView(view);
                }
                ((PicFooterViewHolder) holder).footerLayout.addView(view);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM){
            // A layout set with setLayoutId must have a ViewGroup root, a LinearLayout with the
            // wrap id and an ImageView with the pic id.
            View itemView = View.inflate(viewGroup.getContext(), layoutId, null);
            PicViewHolder viewHolder = new PicViewHolder(itemView);
            viewHolder.itemLayout = (ViewGroup)itemView;
            viewHolder.wrapLayout = (ViewGroup)itemView.findViewById(R.id.wrap);
            viewHolder.picImage = (ImageView) itemView.findViewById(R.id.pic);
            return viewHolder;
        }else if(viewType == TYPE_FOOTER){
            RelativeLayout footerLayout = new RelativeLayout(context);
            PicFooterViewHolder viewHolder = new PicFooterViewHolder(footerLayout);
            return viewHolder;
        }else{
            return null;
        }
    }

    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup itemLayout;
        public ViewGroup wrapLayout;
        public ImageView picImage;

        public PicViewHolder(View itemView) {
            super(itemView);
            //adapter中直接使用
        }
    }

    public static class PicFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;

        public PicFooterViewHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout)itemView;
        }
    }


    /**
     * Works like the two-argument constructor but takes the row layout up front, so no setLayoutId
     * call is needed before rows are created.
     */
    public PicListAdapter(Context context, List<String> pictures, int layoutId) {
        this.pictures = pictures;
        this.context = context;
        this.layoutId = layoutId;
    }

    public interface OnPicClickListener {
        void onPicClick(View view, int position);
    }

    public void removeFooterView(View footerView) {
        footerViews.remove(footerView);
    }

}
