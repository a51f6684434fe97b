/*
 * Shows flash-sale articles in a RecyclerView as fixed-width cards, followed by one footer row
 * that hosts views supplied by the caller. getItemCount reports one more position than the list
 * holds, and getItemViewType marks that last position as the footer. onCreateViewHolder therefore
 * builds either an inflated card holder or a bare RelativeLayout holder, and onBindViewHolder
 * fills whichever it gets. Footer views are collected through addFooterView and removeFooterView
 * and are attached to the footer layout on each bind. The constructor's list is held by reference,
 * so later changes to it show up on the next bind.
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

import cn.landania.app.R;
import cn.landania.app.model.Article;
import cn.landania.app.model.OfferData;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListFlashBuyFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; the footer
     * code is returned only for the final position.
     */
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    private Context mContext;
    /**
     * Layout inflated for each card. It defaults to R.layout.item_flash_list, and setLayoutId
     * affects only holders created after the change.
     */
    private int layoutId;
    /**
     * Held for callers through getCallBack and setCallBack.
     */
    private CardSuccessCallBack callBack;

    //需要显示的数据list
    private List<Article> mList = new ArrayList<>();
    //底部视图list
    private List<View> mFooterViewList = new ArrayList<>();

    /**
     * The list must be non-null, because getItemCount calls size on it for every layout pass.
     */
    public ListFlashBuyFixedAdapter (Context context, List<Article> list) {
        layoutId = R.layout.item_flash_list;
        this.mList = list;
        this.mContext = context;
    }

    // 在ViewHolder中为控件赋值
    // position 表示数据的位置
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Card holders only ever sit at positions below the list size, so position indexes mList
        // directly; the footer position equals mList.size() and never reaches mList.get.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = ((ItemViewHolder)holder);
            final Article item = mList.get(position);
            final int padding = 10;
            // Each card is one third of the screen width after 10dp is taken off in total. For
            // example, a 1080px screen where 10dp is 30px gives (1080 - 30) / 3 = 350px. The casts
            // require the adapter's Context to be an Activity.
            itemHolder.mLayout.getLayoutParams().width = (CommonUtils.getScreenWidth((Activity) mContext) - CommonUtils.dpToPx((Activity)mContext, padding)) / 3;
            itemHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.intentToTradeDetail(mContext, item.getId());
                }
            });

            // The title picture is used when present; the list picture is loaded only when the
            // title picture is null or empty.
            if (item.getTitlepic() != null && !item.getTitlepic().isEmpty()) {
                Glide.with(mContext)
                         .load(item.getTitlepic())
                        .centerCrop()
                        .into(itemHolder.pic);
            } else {
                Glide.with(mContext)
                        .load(item.getLitpic())
                        .centerCrop()
                        .into(itemHolder.pic);
            }


            // Every price-related view is set in both branches, so a recycled holder never keeps
            // values from a previously bound article.
            if (item.getOfferData() != null) {
                // Offer status 2 shows the out overlay; any other status hides it.
                if (item.getOfferData().getStatus() == 2) {
                    itemHolder.out.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.out.setVisibility(View.GONE);
                }
                itemHolder.price.setVisibility(View.VISIBLE);
                itemHolder.price.setText("￥" + ContentUtils.getPrice(item.getOfferData().getPrice()));
                itemHolder.points.setText("+"+item.getOfferData().getIntegral()+"积分");
                // The points text is written even when it ends up hidden. It shows only for an
                // integral above zero: 0 hides it, and 50 shows +50积分.
                itemHolder.points.setVisibility(item.getOfferData().getIntegral() > 0 ? View.VISIBLE : View.GONE);
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through on the original price.
                itemHolder.priceAverage.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
                itemHolder.priceAverage.setVisibility(View.VISIBLE);
                itemHolder.priceAverage.setText("原价￥" + item.getPrice());
            } else {
                itemHolder.price.setVisibility(View.GONE);
                itemHolder.out.setVisibility(View.GONE);
                itemHolder.points.setVisibility(View.GONE);
                itemHolder.priceAverage.setVisibility(View.GONE);
            }

            itemHolder.title.setText(item.getTitle());
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Footer views are added to the same RelativeLayout on every bind. A view that already
            // has a parent makes addView throw IllegalStateException, so the layout is cleared
            // first to detach views added by a previous bind.
            footerViewHolder.mRelativeLayout.removeAllViews();
            for (View view: mFooterViewList) {
                footerViewHolder.mRelativeLayout.addView(view);
            }
        }
    }

    // 重写这个方法，很重要，是加入Footerview的关键，我们根据position
    //  的不同，选择不同的ViewHolder进行绑定数据
    @Override
    public int getItemViewType(int position) {
        // With three articles getItemCount is 4, so position 3 is the footer and positions 0 to 2
        // are cards. With an empty list, the only position, 0, is the footer.
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. It is always present, as an empty RelativeLayout when no
        // footer views were added.
        return mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 这里加载的是显示数据的视图
        if (viewType == TYPE_ITEM) {
            // Inflating against parent with attachToRoot false keeps the layout's own
            // LayoutParams, which onBindViewHolder then resizes in place.
            View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

            ItemViewHolder itemViewHolder = new ItemViewHolder(view);

            // The inflated root must be a ViewGroup; it receives the computed width and the click
            // listener.
            itemViewHolder.mLayout = (ViewGroup) view;
            itemViewHolder.pic = (ImageView) view.findViewById(R.id.pic);
            itemViewHolder.out = (ImageView) view.findViewById(R.id.out);
            itemViewHolder.title = (TextView) view.findViewById(R.id.title);
            itemViewHolder.price = (TextView) view.findViewById(R.id.price);
            itemViewHolder.points = (TextView) view.findViewById(R.id.points);
            itemViewHolder.priceAverage = (TextView) view.findViewById(R.id.price_average);
            return itemViewHolder;
            // 这里加载的是底部视图
        } else if (viewType == TYPE_FOOTER) {
            // 这里只是简单的新建一个RelativeLayout，然后把View添加到这个RelativeLayout中
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            FooterViewHolder footerViewHolder = new FooterViewHolder(relativeLayout);
            return footerViewHolder;
        }
        return null;
    }

    // 普通的ViewHolder
    public static class  ItemViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mLayout;
        ImageView pic, out;
        TextView title, price, points, priceAverage;
        public ItemViewHolder(View view) {
            super(view);
        }
    }

    // 底部的ViewHolder。只有一个RelativeLayout
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRelativeLayout;
        public FooterViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) view;
        }
    }

    /**
     * Takes effect on the next footer bind. The adapter is not notified here, so the caller has to
     * trigger a refresh for it to appear.
     */
    public void addFooterView(View view) {
        mFooterViewList.add(view);
    }

    /**
     * Removes the first equal entry. A view already shown stays in the footer layout until the
     * footer is bound again, because that bind clears the layout and re-adds the remaining views.
     */
    public void removeFooterView(View view) {
        mFooterViewList.remove(view);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public CardSuccessCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CardSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    public interface CardSuccessCallBack{
        void success();
    }
}
