/*
 * Shows a list of articles in a RecyclerView as image cards, followed by one extra footer row at
 * the end. getItemCount and getItemViewType reserve the last position for the footer.
 * onCreateViewHolder builds either an inflated card or a bare RelativeLayout. onBindViewHolder
 * either fills a card with a picture sized to the screen width or moves the registered footer
 * views into the footer container. Tapping a card opens the meeting detail for that article's id,
 * and the constructor's context must be an Activity because binding casts it to one.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list object itself, so items the caller adds to it appear once the
     * adapter is notified.
     */
    private List<Article> articles = new ArrayList<>();

    /**
     * Views moved into the footer row each time the footer is bound, in insertion order; adding or
     * removing one takes effect at the next footer bind.
     */
    private List<View> footerViews = new ArrayList<>();

    private static final int TYPE_ITEM = 0; // 列表项
    private static final int TYPE_FOOTER = 1; // 尾部视图

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
    }

    /**
     * Item layout inflated for every card; it must contain views with the ids wrap, pic and
     * pic_wrap, which onCreateViewHolder looks up.
     */
    private int layoutId = R.layout.item_list_meeting_fix;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even when no footer views were added; it then binds as an
        // empty container.
        return articles.size() + 1; // 加1是因为包含尾部视图
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 articles the count is 4, so position 3 is the footer and positions 0 to 2 index
        // into articles.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER; // 最后一项是尾部视图
        }
        return TYPE_ITEM;
    }


    public ArticleAdapter3(Context context, List<Article> articles) {
        this.articles = articles;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull  RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            final ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
            final Article article = articles.get(position);
            articleHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator.openMeetingDetail(context, article.getId());
                }
            });
            // 图片区域高度按 35:12 的宽高比计算
            int picHeight = (int) ((CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context, 24)) / 35.0f * 12.0f);
            // On a 1080 px wide screen where dpToPx(24) gives 72, the height is (1080 - 72) / 35 *
            // 12 = 345.6, truncated to 345 px and written straight into the layout params.
            articleHolder.picWrap.getLayoutParams().height = picHeight;
            com.bumptech.glide.Glide.with(context).load(article.getLitpic()).centerCrop().placeholder(R.drawable.ic_loading_default)
                    .error(R.drawable.ic_loading_default)
                    .dontAnimate().into(articleHolder.pic);
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).container.removeAllViews();
            for (View v: footerViews) {
                // A View can have only one parent and addView throws if it still has one, so each
                // footer view is first detached from the footer holder it was last bound to.
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                ((FooterViewHolder) holder).container.addView(v);
            }
        }
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            View view = View.inflate(parent.getContext(), layoutId, null);
            ArticleViewHolder viewHolder = new ArticleViewHolder(view);
            viewHolder.root = (ViewGroup) view;
            viewHolder.wrap = view.findViewById(R.id.wrap);
            viewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            viewHolder.picWrap = (ViewGroup) view.findViewById(R.id.pic_wrap);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            // The footer row has no content of its own; onBindViewHolder fills it from
            // footerViews.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            FooterViewHolder holder = new FooterViewHolder(relativeLayout);
            return holder;
        }

        return null;
    }

    // 定义不同类型的ViewHolder...
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        ViewGroup root;
        View wrap;
        ViewGroup picWrap;
        ImageView pic;
        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化尾部视图组件
            container = (RelativeLayout) itemView;
        }
    }


}
