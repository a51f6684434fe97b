/*
 * Shows articles in a RecyclerView with one extra footer row at the end. getItemCount adds one to
 * the article count and getItemViewType marks the last position as the footer, so
 * onCreateViewHolder builds either an article holder from layoutId or a holder around a new
 * RelativeLayout. Article rows get a click that opens the meeting detail for the article id, plus
 * an image area sized from the screen width. The footer row is filled with every view registered
 * through addFooterView.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListMeetingFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Article> mList = new ArrayList<Article>();
    private Context mContext;

    private static final int TYPE_ITEM = 0;  //普通Item
    private static final int TYPE_FOOTER = 1;  //底部FootView


    private List<View> mFooterViewList = new ArrayList<View>();

    public ListMeetingFixedAdapter(Context context, List<Article> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // With three articles this returns 4: positions 0 to 2 are articles and 3 is the footer.
        // An empty list still yields the footer row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            //最后一个item设置为footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final Article item = mList.get(position);
            itemViewHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToMeetingDetail(mContext, item.getId());
                }
            });

            // The casts require the context given to the constructor to be an Activity.
            int groupWidth = CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity) mContext, 24);//左右间距 12dp
            // The height is the width times 12/35; for example, a group width of 1050 px gives an
            // image area of 360 px.
            int imgHeight = (int) ((float)groupWidth / 35 * 12);
            itemViewHolder.picWrap.getLayoutParams().height = imgHeight;
            Glide.with(mContext).load(item.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(itemViewHolder.pic);

        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each bind adds the footer views again; a View can have only one parent, so each one
            // is first detached from any layout it is still attached to.
            for (View view : mFooterViewList) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // layoutId is read when a holder is created, so setLayoutId only affects rows created
            // after the call. The layout must contain the wrap, pic and pic_wrap views.
            View view = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.mLayout = (ViewGroup) view;
            holder.wrap = view.findViewById(R.id.wrap);
            holder.pic = (ImageView) view.findViewById(R.id.pic);
            holder.picWrap = (ViewGroup) view.findViewById(R.id.pic_wrap);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(new RelativeLayout(mContext));
        }
        // getItemViewType yields only the two types handled above.
        return null;
    }


    //添加底部View
    public void addFooterView(View view) {
        // This only records the view; it shows up in the footer the next time the footer row is
        // bound.
        mFooterViewList.add(view);
    }

    //移除底部View
    public void removeFooterView(View view) {
        // This drops the view from the list only; a view already added to a footer layout is not
        // detached here.
        mFooterViewList.remove(view);
    }


    private int layoutId = R.layout.item_list_meeting_fix;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    //定义view
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View view) {
            super(view);
        }

        ViewGroup mLayout;

        View wrap;
        ImageView pic;
        ViewGroup picWrap;

    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
            this.mRelativeLayout = (RelativeLayout) view;
        }

        public RelativeLayout mRelativeLayout;
    }
}
