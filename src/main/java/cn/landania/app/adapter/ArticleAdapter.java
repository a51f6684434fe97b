/*
 * Shows a list of Article rows followed by a single footer row that hosts views the caller adds at
 * runtime. RecyclerView asks getItemCount and getItemViewType to place the footer at the last
 * position. onCreateViewHolder then builds either an ArticleHolder from the configurable layout or
 * an empty RelativeLayout footer holder. onBindViewHolder fills article rows and reports taps
 * through the optional ArticleOnItemClickListener. It also moves every registered footer view into
 * the footer holder.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds the caller's article list by reference, so changes the caller makes to that
 * list show up here on the next bind.
 */
public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view types; getItemViewType returns TYPE_FOOTER only for the final position.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private List<Article> items = new ArrayList<Article>();
    /**
     * Views to mount inside the footer row; they are attached when the footer is bound, not when
     * they are added here.
     */
    private List<View> footerViews = new ArrayList();
    private Context context;
    private ArticleOnItemClickListener listener;
    /**
     * The layout's root must be a RelativeLayout and it must contain the ids pic, wrap, title,
     * date, author and divider, because onCreateViewHolder casts and looks up all of them.
     */
    private int layoutId = R.layout.item_list_simple_pictxt;

    public ArticleAdapter(Context context, List<Article> items) {
        this.items = items;
        this.context = context;
    }

    public ArticleAdapter(Context context, List<Article> items, int layoutId) {
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Only takes effect the next time the footer row is bound.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public List<Article> getItems() {
        return items;
    }

    public static class ArticleHolder extends RecyclerView.ViewHolder {
        public RelativeLayout root;
        public ImageView picView;
        public RelativeLayout wrap;
        public TextView titleView;
        public TextView dateView;
        public TextView authorView;
        public View divider;
        public ArticleHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ArticleFooterHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;
        public ArticleFooterHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so there is always a footer row even with no items: 3
        // articles give a count of 4, with the footer at position 3.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 with a count of 4 gives 3 + 1 == 4, so the last slot is the footer.
        if(position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Swaps the list reference only; RecyclerView shows the new list after one of the adapter's
     * notify methods is called.
     */
    public void setItems(List<Article> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ArticleHolder) {
            // Position is always below items.size() here, because the last position is given to
            // the footer holder.
            Article article = items.get(position);
            try {
                final ArticleHolder tholder = (ArticleHolder) holder;
                // The title view shows the article's content body, and the date view shows a
                // relative time built from the post time.
                tholder.titleView.setText(article.getContent_body());
                tholder.authorView.setText(article.getNickname());
                tholder.dateView.setText(DateTimeUtils.formatTimeAgo(article.getPosttime()));
                Glide.with(context).load(article.getLitpic()).centerCrop().into(tholder.picView);

                // The divider is hidden under the last article so it does not sit directly above
                // the footer.
                if(position == items.size() - 1) {
                    tholder.divider.setVisibility(View.GONE);
                } else {
                    tholder.divider.setVisibility(View.VISIBLE);
                }

                // The listener reads the field at click time, so a listener set after binding
                // still receives taps; the position is the one captured when the row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View typeItemView) {
                        if (listener != null) {
                            listener.onItemClick(((ArticleHolder)holder).itemView, position);
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else if(holder instanceof ArticleFooterHolder) {
            // A View can have only one parent, so each footer view is detached from its previous
            // container before being added to this holder.
            for (View view : footerViews) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ArticleFooterHolder)holder).footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == TYPE_ITEM) {
            // Inflated with no parent, so the layout's root layout params are not applied from a
            // parent.
            View v = View.inflate(viewGroup.getContext(), layoutId, null);
            ArticleHolder holder = new ArticleHolder(v);
            holder.root = (RelativeLayout) v;
            holder.picView = (ImageView) v.findViewById(R.id.pic);
            holder.wrap = (RelativeLayout) v.findViewById(R.id.wrap);
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.dateView = (TextView) v.findViewById(R.id.date);
            holder.authorView = (TextView) v.findViewById(R.id.author);
            holder.divider = v.findViewById(R.id.divider);
            return holder;
        } else if(type == TYPE_FOOTER) {
            // Footer rows start as an empty RelativeLayout that onBindViewHolder fills.
            RelativeLayout footerLayout = new RelativeLayout(context);
            return new ArticleFooterHolder(footerLayout);
        }
        // Any view type other than the two constants yields no holder.
        return null;
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface ArticleOnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ArticleOnItemClickListener mOnItemClickLitener) {
        this.listener = mOnItemClickLitener;
    }

}
