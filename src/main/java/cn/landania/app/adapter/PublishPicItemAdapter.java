/*
 * Backs a draggable grid of TagPic thumbnails for a publish screen. Outside edit mode, one extra
 * "add picture" cell follows the pictures. Every cell inflates the same layout, which holds both
 * an image part and an add part, and the ViewHolder shows one and hides the other. The add cell
 * starts MultiImageSelectorActivity for a result with request code 9, limited to the slots still
 * free. A picture cell's remove button deletes that TagPic from the list and refreshes the grid.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.landania.app.R;
import cn.landania.app.model.TagPic;
import cn.landania.app.ui.MultiImageSelectorActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

public class PublishPicItemAdapter extends BaseDynamicGridAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private List<TagPic> mImgs = new ArrayList<>();
    private Context mContext;
    private boolean editMode = false;
    /**
     * Upper limit on pictures; the second constructor replaces the default of 9.
     */
    private int defaultMaxPic = 9;

    public PublishPicItemAdapter(Context context, List<TagPic> items, int columnCount) {
        super(context, items, columnCount);
        this.mContext = context;
        this.mImgs = items;
    }
    public PublishPicItemAdapter(Context context, List<TagPic> items, int columnCount, int defaultMaxPic) {
        super(context, items, columnCount);
        this.defaultMaxPic = defaultMaxPic;
        this.mContext = context;
        this.mImgs = items;
    }
    @Override
    public int getCount() {
        // In edit mode there is no trailing add cell, so only the pictures are counted.
        if(this.editMode){
            return mImgs.size();
        }else{
            return mImgs.size() +1;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 pictures and edit mode off, the count is 5, so position 4 is the add cell.
        int currentPos = position+1;
        return (currentPos == getCount()? TYPE_FOOTER: TYPE_ITEM);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int viewType = getItemViewType(position);

        // Both cell types share one layout, so a recycled view may have been either type; build
        // and buildFooter therefore set the visibility of both parts every time.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_publish_item_addpic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if(viewType == TYPE_FOOTER){
            // 增加图片按钮
            holder.buildFooter();
        }else{
            holder.build((TagPic)getItem(position));
        }


        return convertView;
    }

    private class ViewHolder{
        //取出所有控件
        private ViewGroup imgwrap;
        private ImageView image;
        private View remove;
        private ViewGroup addwrap;

        private ViewHolder(View view){
            // Views are found by tag, not id, and the image is taken as the first child of
            // imgwrap.
            imgwrap = (ViewGroup) view.findViewWithTag("imgwrap");
            image = (ImageView) imgwrap.getChildAt(0);
            remove = view.findViewWithTag("remove");
            addwrap = (ViewGroup)view.findViewWithTag("addwrap");
        }


        void buildFooter(){

            imgwrap.setVisibility(View.GONE);
            addwrap.setVisibility(View.VISIBLE);
            addwrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择图片
                    Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                    ArrayList<String> selectData = new ArrayList<>();
                    // The selector is opened with an empty list of already selected pictures.
                    intent.putExtra("selectedPics", selectData);

                    intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                    // remaining slots for new pictures
                    int defaultMax = defaultMaxPic;
                    if(mImgs!=null) {
                        defaultMax -= mImgs.size();
                    }
                    // The result comes back to the hosting Activity's onActivityResult with
                    // request code 9.
                    intent.putExtra("max_select_count", defaultMax);
                    ((Activity)mContext).startActivityForResult(intent, 9);

                }
            });
        }

        void build(final TagPic pic){
            imgwrap.setVisibility(View.VISIBLE);
            addwrap.setVisibility(View.GONE);

            // A remote url is preferred over the local thumbnail path. If both are null, no load
            // is started.
            if(pic.getUrl()!=null){
                Glide.with(mContext).load(pic.getUrl()).error(R.drawable.ic_loading_default).placeholder(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(image);
            }else if(pic.getMinDir()!=null){
                Glide.with(mContext).load(pic.getMinDir()).error(R.drawable.ic_loading_default).placeholder(R.drawable.ic_loading_default).dontAnimate().centerCrop().into(image);
            }

            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by object match in the list, and the following refresh rebuilds
                    // every cell.
                    mImgs.remove(pic);
                    notifyDataSetChanged();
                }
            });

        }
    }
}
