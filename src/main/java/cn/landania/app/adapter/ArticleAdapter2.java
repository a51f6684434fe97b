/*
 * Binds a list of articles into a RecyclerView, followed by exactly one footer row that hosts any
 * views added through addFooterView. getItemCount reports one more than the article count,
 * getItemViewType marks the last position as the footer, onCreateViewHolder builds either an
 * inflated article cell or an empty RelativeLayout, and onBindViewHolder fills it. Article cells
 * take a third of the screen width and show a picture and title, plus offer price, points and a
 * struck-through original price when offer data exists. The context must be an Activity, because
 * binding casts it to one.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's list reference, so the adapter reads the caller's list
     * directly and changes made there show up once the caller notifies the adapter.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * Read only when the footer row is bound, so adding or removing a view takes effect the next
     * time that row is bound.
     */
    private List<View> footerViews = new ArrayList<>();
    private Context context;

    private static final int ITEM_TYPE = 0;
    private static final int FOOTER_TYPE = 1;

    /**
     * Read in onCreateViewHolder, so setLayoutId only affects cells inflated afterwards; the
     * layout's root must be a ViewGroup containing the ids looked up there.
     */
    private int layoutId = R.layout.item_flash_list;

    private SuccessCallback callback;

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {

        ViewGroup wrap;
        ImageView pic,outImg;
        TextView title,price,points,priceAverage;

        public ArticleViewHolder(View view) {
            super(view);
        }

    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;

        public FooterViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view;
        }
    }

    public ArticleAdapter2(Context context,List<Article> list) {
        this.articles = list;
        this.context = context;
    }

    public void addFooterView(View v) {
        footerViews.add(v);
    }
    public void removeFooterView(View v) {
        footerViews.remove(v);
    }

    public SuccessCallback getCallback() {
        return callback;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setCallback(SuccessCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer, which exists even when no footer views were added;
        // with 3 articles this returns 4.
        return articles.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_TYPE;
        // With 3 articles the count is 4, so position 3 gives FOOTER_TYPE and positions 0 to 2
        // give ITEM_TYPE.
        if (position + 1 == getItemCount()) {
            type = FOOTER_TYPE;
        }
        return type;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder itemHolder = (ArticleViewHolder) holder;

            final Article article = articles.get(position);

            // Three cells share the screen width less 10dp: if getScreenWidth returns 1080 and
            // dpToPx returns 30, the width is (1080 - 30) / 3 = 350 pixels, and integer division
            // drops any remainder.
            itemHolder.wrap.getLayoutParams().width = (CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context,10))/3;

            // A new listener is set on every bind so that a recycled cell opens the article it
            // currently shows.
            itemHolder.wrap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    Navigator.openTradeDetailById(context,article.getId());
                }
            });

            // The title picture is used when non-empty; otherwise the other picture path is
            // loaded, whatever its value.
            if(article.getTitlepic() != null && !article.getTitlepic().isEmpty()){
                Glide.with(context).load(article.getTitlepic()).centerCrop().into(itemHolder.pic);
            }else{
                Glide.with(context).load(article.getLitpic()).centerCrop().into(itemHolder.pic);
            }

            if(article.getOfferData() != null){
                // Status 2 shows the outImg overlay, and every other status hides it, which also
                // clears an overlay left by a recycled cell.
                if(article.getOfferData().getStatus() == 2){
                    itemHolder.outImg.setVisibility(View.VISIBLE);
                }else{
                    itemHolder.outImg.setVisibility(View.GONE);
                }

                itemHolder.price.setVisibility(View.VISIBLE);
                itemHolder.price.setText("￥"+TextSpanHelper.formatPrice(article.getOfferData().getPrice()));
                itemHolder.points.setText("+"+article.getOfferData().getIntegral()+"积分");
                // Points show only for a positive integral; zero or less hides the text set just
                // above.
                itemHolder.points.setVisibility(article.getOfferData().getIntegral()>0?View.VISIBLE:View.GONE);
                // setFlags replaces all paint flags with strike-through plus anti-aliasing.
                itemHolder.priceAverage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                itemHolder.priceAverage.setVisibility(View.VISIBLE);
                itemHolder.priceAverage.setText("原价￥"+article.getPrice());
            }else{
                // Without offer data all price views are hidden, so a recycled cell does not keep
                // the previous article's prices.
                itemHolder.price.setVisibility(View.GONE);
                itemHolder.outImg.setVisibility(View.GONE);
                itemHolder.points.setVisibility(View.GONE);
                itemHolder.priceAverage.setVisibility(View.GONE);
            }

            itemHolder.title.setText(article.getTitle());

        }else if(holder instanceof FooterViewHolder){
            // Footer views are detached from any previous parent before being added, since addView
            // throws for a view that already has a parent when this footer is bound again.
            ((FooterViewHolder) holder).container.removeAllViews();
            for (View footerView : footerViews) {
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                ((FooterViewHolder) holder).container.addView(footerView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE) {
            View view = LayoutInflater.from(context)
                    .inflate(layoutId, parent, false);
            viewHolder = new ArticleViewHolder(view);
            ((ArticleViewHolder) viewHolder).wrap = (ViewGroup) view;
            ((ArticleViewHolder) viewHolder).pic = view.findViewById(R.id.pic);
            ((ArticleViewHolder) viewHolder).outImg = view.findViewById(R.id.out);
            ((ArticleViewHolder) viewHolder).title = view.findViewById(R.id.title);
            ((ArticleViewHolder) viewHolder).price = view.findViewById(R.id.price);
            ((ArticleViewHolder) viewHolder).points = view.findViewById(R.id.points);
            ((ArticleViewHolder) viewHolder).priceAverage = view.findViewById(R.id.price_average);

        } else if (viewType == FOOTER_TYPE) {
            // The footer holder starts as an empty RelativeLayout; all its content comes from
            // footerViews at bind time.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            viewHolder = new FooterViewHolder(relativeLayout);
        }
        return viewHolder;
    }

    public interface SuccessCallback{
        public void success();
    }

}
