/*
 * Feeds a grid with square image cells from a list of picture paths, loading each with Glide and
 * reporting taps by index to an optional listener. Cell size is computed once in the constructor
 * from the screen width, and every cell shares that single LayoutParams object.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private List<String> pics;
    private Context context;
    private LayoutInflater inflater;
    private int screenWidth;

    private LinearLayout.LayoutParams itemParams;
    private OnImageClickListener onImageClickListener;

    public List<String> getPics() {
        return pics;
    }

    public ImageGridAdapter(Context c,List<String> pics) {
        this.inflater = LayoutInflater.from(c);
        this.screenWidth = CommonUtils.getScreenWidth(c);
        // Three cells share the screen width less 101dp: if getScreenWidth returns 1080 and dpToPx
        // returns 303, each side is (1080 - 303) / 3 = 259 pixels.
        int wh = (screenWidth - CommonUtils.dpToPx(c,101)) / 3;
        this.itemParams = new LinearLayout.LayoutParams(wh,wh);
        this.pics = pics;
        this.context = c;
    }

    public ImageGridAdapter(Context c,List<String> pics,int gap) {
        this.inflater = LayoutInflater.from(c);
        this.screenWidth = CommonUtils.getScreenWidth(c);
        // Same sizing, with the margin subtracted given by the caller in dp instead of 101.
        int wh = (screenWidth - CommonUtils.dpToPx(c,gap)) / 3;
        this.itemParams = new LinearLayout.LayoutParams(wh,wh);
        this.pics = pics;
        this.context = c;
    }

    public void setOnImageClickListener(OnImageClickListener mOnItemClickLitener) {
        this.onImageClickListener = mOnItemClickLitener;
    }

    /**
     * Only swaps the list; the grid redraws after the caller calls notifyDataSetChanged, as
     * CommentAdapter3 does.
     */
    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return pics != null ? pics.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than a path; the paths are read through getPics.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ImageHolder holder = null;
        if (view == null) {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.item_gridview_image, null);
            holder.image = (ImageView) view.findViewById(R.id.gridview_image);
            holder.image.setLayoutParams(this.itemParams);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }

        Glide.with(context)
                .load(pics.get(position))
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .centerCrop()
                .into(holder.image);

        // A click listener is attached only if one is set when the cell is bound, and it reports
        // this cell's index.
        if(onImageClickListener != null){
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClickListener.onItemClick(v,position);
                }
            });
        }

        return view;
    }

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    class ImageHolder {
        ImageView image;
    }
}
