/*
 * Backs a dynamic grid of pictures chosen for publishing, with a trailing cell for adding more.
 * Every cell inflates one layout that holds both a picture section and an add section, and the
 * holder switches between them per position. The remove button deletes its picture from the shared
 * list and refreshes the grid. The add cell opens the multi-image selector, capped at maxCount
 * minus the pictures already present, and the result returns to the hosting Activity. The count
 * and view type depend on editMode, which decides whether the add slot exists.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import cn.landania.app.R;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishPicAdapter extends BaseDynamicGridAdapter {

    private Context context;
    private List<TagPic> items = new ArrayList<>();
    /**
     * Upper limit on pictures; it is 9 unless the four-argument constructor supplies another
     * value.
     */
    private int maxCount = 9;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    public PublishPicAdapter(Context context, List<TagPic> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
        this.items = items;
    }

    public PublishPicAdapter(Context context, List<TagPic> items, int columnCount, int maxCount) {
        super(context, items, columnCount);
        this.maxCount = maxCount;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Outside edit mode one extra slot follows the pictures for the add button; with 3
        // pictures the count is 4.
        return editMode ? items.size() : items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The last position is the add cell; with 3 pictures and a count of 4, position 3 is
        // TYPE_ADD.
        if ((position + 1) == getCount()) return TYPE_ADD;
        else
            return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        PicViewHolder viewHolder;
        if (convertView == null) {
            // Both cell types share one layout, so a recycled view can serve either; each bind
            // method sets the visibility of both sections.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_item_addpic, null);
            viewHolder = new PicViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PicViewHolder) convertView.getTag();
        }

        if (itemType == TYPE_ADD) {
            viewHolder.bindAddButton();
        } else {
            // The position maps straight to a picture because the add cell always comes last.
            viewHolder.bindPic((TagPic) getItem(position));
        }
        return convertView;
    }

    private boolean editMode = false;

    public void setEditMode(boolean editMode) {

    }

    public boolean isEditMode() {
        return editMode;
    }

    private class PicViewHolder {
        private ViewGroup imgWrap;
        private ImageView image;
        private View removeButton;
        private ViewGroup addWrap;


        void bindPic(final TagPic pic) {
            imgWrap.setVisibility(View.VISIBLE);
            addWrap.setVisibility(View.GONE);
            // A remote URL is preferred, and the local min dir is used only when no URL is set; if
            // both are null, no load is started.
            if (pic.getUrl() != null) {
                Glide.with(context).load(pic.getUrl()).error(R.drawable.ic_loading_default).placeholder(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(image);
            } else if (pic.getMinDir() != null) {
                Glide.with(context).load(pic.getMinDir()).error(R.drawable.ic_loading_default).placeholder(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(image);
            }
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the picture from the list that getCount reads and redraws the grid,
                    // so the add cell moves back one position.
                    items.remove(pic);
                    notifyDataSetChanged();
                }
            });
        }

        void bindAddButton() {
            imgWrap.setVisibility(View.GONE);
            addWrap.setVisibility(View.VISIBLE);
            addWrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);
                    // The selector is opened with an empty preselection and in multi-select mode.
                    intent.putExtra("selectedPics", new ArrayList());
                    intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                    // The cap is what is left of maxCount; for example, with maxCount 9 and 4
                    // pictures, the selector allows 5 more.
                    int count = maxCount;
                    if (items != null) {
                        count = maxCount - items.size();
                    }
                    intent.putExtra("max_select_count", count);
                    ((Activity) context).startActivityForResult(intent, 0x09);
                }
            });
        }

        private PicViewHolder(View v) {
            // Sub-views are found by tag rather than id; the picture ImageView is taken as the
            // first child of the "imgwrap" group.
            imgWrap = (ViewGroup) v.findViewWithTag("imgwrap");
            image = (ImageView) imgWrap.getChildAt(0);

            removeButton = v.findViewWithTag("remove");
            addWrap = (ViewGroup) v.findViewWithTag("addwrap");
        }
    }
}
