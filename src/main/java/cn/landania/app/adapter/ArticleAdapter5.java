/*
 * Shows articles in a RecyclerView, each row with a title, a relative post time and a thumbnail,
 * followed by one trailing footer row that holds whatever views were registered with
 * addFooterView. getItemCount reserves the last position for the footer, and getItemViewType maps
 * each position to one of the two row kinds. onCreateViewHolder builds the matching holder and
 * onBindViewHolder fills it. Tapping a row opens that article's detail by id. The row layout can
 * be swapped with setLayoutId, but only before rows are created, since only onCreateViewHolder
 * reads it.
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
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Replaced by the list given to the constructor, which is held by reference, so changes the
     * caller makes to it show up after a notify call.
     */
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Views placed in insertion order inside the single footer row; when it is empty the footer
     * row is an empty layout.
     */
    private List<View> footerViews = new ArrayList<View>();

    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    private Context context;
    private int layoutId = R.layout.item_list_news;

    public ArticleAdapter5(Context context, List<Article> articles) {
        this.articles = articles;
        this.context = context;
    }

    public void addFooterView(View footerView) {
        footerViews.add(footerView);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer row, which is always present, so an empty article list
        // still gives a count of 1.
        return articles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 articles the count is 4, so positions 0 to 2 are articles and position 3 is the
        // footer.
        if (position + 1 == getItemCount()) { // add footer view at last
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            // Positions that reach here are below articles.size(), because the last position
            // always gets the footer holder.
            final Article article = articles.get(position);
            // The listener is set again on every bind, so a recycled row opens the article now
            // bound to it rather than the one it showed before.
            viewHolder.wrapView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openNewsDetailById(context, article.getId());
                }

            });
            viewHolder.dateText.setText(DateTimeUtils.formatTimeAgo(article.getPosttime()));
            viewHolder.commentText.setText(String.valueOf(article.getReptimes()));
            viewHolder.commentText.setVisibility(View.GONE);

            viewHolder.titleText.setText(article.getTitle());
            if(StringUtils.isEmpty(article.getLitpic())){
                // Clearing cancels any Glide request still pending for this recycled ImageView, so
                // a previous article's picture cannot load over the default image.
                Glide.with(context).clear(viewHolder.picImage);
                viewHolder.picImage.setImageResource(R.drawable.ic_loading_default);
            }else{
                viewHolder.picImage.setVisibility(View.VISIBLE);
                // The same default drawable is shown while loading and on failure, and dontAnimate
                // skips the fade when a recycled row's image changes.
                Glide.with(context).load(article.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).dontAnimate().into(viewHolder.picImage);
            }

        } else if (holder instanceof ArticleFooterViewHolder) {
            // Footer views are added on every bind after detaching them from any previous
            // parent, since a view that already has a parent makes addView throw.
            ((ArticleFooterViewHolder) holder).footerLayout.removeAllViews();
            for(View view : footerViews) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((ArticleFooterViewHolder) holder).footerLayout.addView(view);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_ITEM){
            // A layout set with setLayoutId must contain the wrap, date, title, comment and pic
            // ids, since the bind step uses those views without null checks.
            View itemView = View.inflate(viewGroup.getContext(), layoutId, null);
            ArticleViewHolder viewHolder = new ArticleViewHolder(itemView);
            viewHolder.itemLayout = (ViewGroup)itemView;
            viewHolder.wrapView = itemView.findViewById(R.id.wrap);
            viewHolder.dateText = (TextView) itemView.findViewById(R.id.date);
            viewHolder.titleText = (TextView) itemView.findViewById(R.id.title);
            viewHolder.commentText = (TextView) itemView.findViewById(R.id.comment);
            viewHolder.picImage = (ImageView) itemView.findViewById(R.id.pic);
            viewHolder.iconImage = (ImageView) itemView.findViewById(R.id.icon);
            return viewHolder;
        }else if(viewType == TYPE_FOOTER){
            // The footer row starts as an empty RelativeLayout, and its children are added only at
            // bind time.
            RelativeLayout footerLayout = new RelativeLayout(context);
            ArticleFooterViewHolder viewHolder = new ArticleFooterViewHolder(footerLayout);
            return viewHolder;
        }else{
            return null;
        }
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        View wrapView;
        TextView dateText;
        TextView titleText;
        TextView commentText;
        ImageView picImage;
        ImageView iconImage;
        ViewGroup itemLayout;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            //adapter中直接使用
        }
    }

    public static class ArticleFooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout footerLayout;

        public ArticleFooterViewHolder(View itemView) {
            super(itemView);
            footerLayout = (RelativeLayout)itemView;
        }
    }

    public void removeFooterView(View footerView) {
        footerViews.remove(footerView);
    }

}
