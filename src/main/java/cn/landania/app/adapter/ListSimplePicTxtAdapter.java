/*
 * Lists articles with a picture, text, author and date in a RecyclerView, followed by a single
 * footer slot that collects views added through addFooterView. getItemCount adds one for the
 * footer, and getItemViewType puts it at the last position. Holder creation and binding both
 * branch on that type. Item taps go to an optional OnItemClickLitener along with the bound
 * position; without a listener, taps do nothing. The item layout can be swapped through the
 * three-argument constructor or setLayoutId, as long as it keeps a RelativeLayout root and the
 * same view ids.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.DateUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListSimplePicTxtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Article> mList = new ArrayList<>();
    private List<View> mFooterViewList = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;
    private int layoutId = R.layout.item_list_simple_pictxt;
    private Context mContext;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public ListSimplePicTxtAdapter(Context context, List<Article> beans) {
        mList = beans;
        mContext = context;
    }

    public ListSimplePicTxtAdapter(Context context, List<Article> beans, int _layoutId) {
        mList = beans;
        mContext = context;
        // A custom layout must keep a RelativeLayout root and the ids that onCreateViewHolder
        // looks up.
        layoutId = _layoutId;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty article list still yields a single footer row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 articles the count is 5, so position 4 is the footer and positions 0 to 3 are
        // articles.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final Article item = mList.get(position);
            try {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.mTitle.setText(item.getContent_body());
                itemViewHolder.mAuthor.setText(item.getNickname());
                itemViewHolder.mDate.setText(DateUtils.formatDate(item.getPosttime()));
                Glide.with(mContext).load(item.getLitpic()).centerCrop().into(itemViewHolder.mPic);
                // The divider is hidden under the last article, because the footer follows it
                // directly.
                if (position == mList.size() - 1) {
                    itemViewHolder.mDivider.setVisibility(View.GONE);
                } else {
                    itemViewHolder.mDivider.setVisibility(View.VISIBLE);
                }
                // The listener is read at click time, so one set after binding still receives
                // clicks. The position passed on is the one captured when the row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(((ItemViewHolder) holder).itemView, position);
                        }
                    }
                });
            } catch (Exception ex) {
                // binding errors are ignored
            }
        } else if (holder instanceof FooterViewHolder) {
            // These views are detached from any old parent first, so binding the footer a second
            // time can add them again.
            for (View view : mFooterViewList) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FooterViewHolder) holder).mRelativeLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            final View v = View.inflate(parent.getContext(), layoutId, null);
            ItemViewHolder holder = new ItemViewHolder(v);
            // The cast requires the root of the inflated layout to be a RelativeLayout.
            holder.mRelativeLayout = (RelativeLayout) v;
            holder.mPic = (ImageView) v.findViewById(R.id.pic);
            holder.mWrap = (RelativeLayout) v.findViewById(R.id.wrap);
            holder.mTitle = (TextView) v.findViewById(R.id.title);

            holder.mDate = (TextView) v.findViewById(R.id.date);
            holder.mAuthor = (TextView) v.findViewById(R.id.author);
            holder.mDivider = (View) v.findViewById(R.id.divider);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
            return new FooterViewHolder(mRelativeLayout);
        }
        return null;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener _mOnItemClickLitener) {
        mOnItemClickLitener = _mOnItemClickLitener;
    }

    public void addFooterView(View view) {
        // Nothing is rebound here; the view appears the next time the footer holder is bound.
        mFooterViewList.add(view);
    }

    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

    public List<Article> getList() {
        // Returns the live list, not a copy, so changes made through it affect what the adapter
        // shows after a notify.
        return mList;
    }

    public void setList(List<Article> mList) {
        // Replaces the list without notifying, so the caller must call a notify method to refresh.
        this.mList = mList;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRelativeLayout;
        public RelativeLayout mWrap;
        public ImageView mPic;
        public TextView mTitle;

        public TextView mDate;
        public TextView mAuthor;
        public View mDivider;

        public ItemViewHolder(View v) {
            super(v);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mRelativeLayout;

        public FooterViewHolder(View v) {
            super(v);
            mRelativeLayout = (RelativeLayout) v;
        }

    }

}
