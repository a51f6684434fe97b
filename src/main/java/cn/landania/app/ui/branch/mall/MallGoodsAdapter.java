/*
 * Binds each Article of a goods list into an item_list_trade_new row that holds two alternative
 * layouts, wrap and wrap2. Both layouts are filled on every bind, and displayMode only picks which
 * one is visible. convert loads the pictures with Glide, writes the title, prices, VIP price and
 * points, then splits on stock. Sold-out rows are greyed and show a reminder checkbox whose taps
 * go through AuctionUtils.toggleFlashBuyRemind and then refresh the list; in-stock rows get the
 * normal colors. The context passed in must be an Activity, and also a BaseActivity for the
 * reminder callbacks, because convert casts it to both.
 */
package cn.landania.app.ui.branch.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallGoodsAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    /**
     * Kept from the constructor and cast to Activity and BaseActivity inside convert, so a context
     * that is not an Activity fails with ClassCastException on the first bind.
     */
    private Context context;
    private int displayMode = 2; // 2 显示 wrap，其它显示 wrap2
    public MallGoodsAdapter(Context context, @Nullable List<Article> data) {
        super(R.layout.item_list_trade_new, data);
        this.context = context;
    }

    @Override
    @SuppressLint("WrongViewCast")
    protected void convert(BaseViewHolder helper, final Article article) {

        // Because both layouts are populated below whatever the mode, switching modes only needs a
        // rebind, not new data.
        if(displayMode == 2) {
            helper.itemView.findViewById(R.id.wrap).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.wrap2).setVisibility(View.GONE);
        }else{
            helper.itemView.findViewById(R.id.wrap).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.wrap2).setVisibility(View.VISIBLE);
        }

        // The picture box takes the full screen width and half of that as its height; for example,
        // 1080 px wide gives 540 px high.
        View v = helper.itemView.findViewById(R.id.pic_wrap);
        int width = CommonUtils.getScreenWidth((Activity) context);
        v.getLayoutParams().width = width;
        v.getLayoutParams().height = (int) ((double)width * 0.5);
        // The wide layout uses litpic with a center crop and GlideRoundTransform with 3; the
        // placeholder also serves as the error image.
        Glide.with(context)
                .load(article.getLitpic())
                .centerCrop().placeholder(R.drawable.ic_loading_default)
                .transform(new GlideRoundTransform(context, 3))
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into((ImageView) helper.itemView.findViewById(R.id.pic));
        // The cws badge shows only when vip_price is positive; zero or a negative value hides it.
        helper.itemView.findViewById(R.id.cws).setVisibility(article.getVip_price() > 0?View.VISIBLE:View.GONE);
        helper.setText(R.id.title, article.getTitle());
        helper.setText(R.id.price, TextSpanHelper.formatPriceString(article.getPrice()));
        // setFlags replaces every paint flag with strike-through plus anti-alias, so the market
        // price is drawn crossed out.
        helper.setText(R.id.price_average, "市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
        ((TextView) helper.itemView.findViewById(R.id.price_average)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The compact layout uses titlepic instead of litpic, with no cropping or rounding.
        Glide.with(context)
                .load(article.getTitlepic())
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into((ImageView) helper.itemView.findViewById(R.id.pic2));
        helper.itemView.findViewById(R.id.cws2).setVisibility(article.getVip_price() > 0?View.VISIBLE:View.GONE);
        helper.setText(R.id.title2, article.getTitle());
        helper.setText(R.id.price2, TextSpanHelper.formatPriceString(article.getPrice()));
        helper.setText(R.id.price_average2, "市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
        ((TextView) helper.itemView.findViewById(R.id.price_average2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // An empty svipPrice hides the VIP label in both layouts; otherwise both layouts get the
        // same VIP￥ text.
        if(StringUtils.isEmpty(article.getSvipPrice())){
            helper.itemView.findViewById(R.id.price_vip).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.price_vip2).setVisibility(View.GONE);
        }else {
            helper.itemView.findViewById(R.id.price_vip).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.price_vip2).setVisibility(View.VISIBLE);
            helper.setText(R.id.price_vip, "VIP￥" + TextSpanHelper.formatPriceString(article.getSvipPrice()));
            helper.setText(R.id.price_vip2, "VIP￥" + TextSpanHelper.formatPriceString(article.getSvipPrice()));
        }

        // The points text is always written but shown only when integral is above zero, so an
        // integral of 0 gives a hidden "+0积分".
        helper.setText(R.id.points, "+" + article.getIntegral() + "积分");
        // The second layout shows the points without the "+" prefix.
        helper.setText(R.id.points2, article.getIntegral() + "积分");
        helper.itemView.findViewById(R.id.points).setVisibility(article.getIntegral() > 0?View.VISIBLE:View.GONE);
        helper.itemView.findViewById(R.id.points2).setVisibility(article.getIntegral() > 0?View.VISIBLE:View.GONE);


        // Recycled rows may still have hidden buttons left from a sold-out item, so both buttons
        // are reset to visible before the stock check can hide them again.
        helper.itemView.findViewById(R.id.add_to_cart_but).setVisibility(View.VISIBLE);
        helper.itemView.findViewById(R.id.add_to_cart_but2).setVisibility(View.VISIBLE);

        // A goods_num of zero or less counts as sold out.
        if (article.getGoods_num() <= 0) {
            CheckBox cb = helper.itemView.findViewById(R.id.notice);
            CheckBox cb2 = helper.itemView.findViewById(R.id.notice2);
            helper.itemView.findViewById(R.id.add_to_cart_but).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.add_to_cart_but2).setVisibility(View.GONE);
            cb.setVisibility(View.VISIBLE);
            cb2.setVisibility(View.VISIBLE);
            // A positive isRemind marks the reminder as already set; only the wide layout's
            // checkbox gets text, while the compact one gets only its checked state.
            if (article.getIsRemind() > 0 ) {// 已设提醒
                cb.setChecked(true);
                cb.setText("已设提醒");
                cb2.setChecked(true);
            } else {
                cb.setText("到货提醒");
                cb.setChecked(false);
                cb2.setChecked(false);
                helper.setTextColor(R.id.points, context.getResources().getColor(R.color.color_cccccc));
                helper.setTextColor(R.id.points2, context.getResources().getColor(R.color.color_cccccc));
            }
            // Each bind replaces this listener, so it always refers to this row's article. The
            // CheckBox flips its own checked state on tap. Both callbacks then call
            // notifyDataSetChanged, so the row is redrawn from isRemind; on error this puts back
            // the state from before the tap.
            helper.itemView.findViewById(R.id.notice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionUtils.toggleFlashBuyRemind((Activity) context, article, new AuctionUtils.ArticleCallback() {
                        @Override
                        public void onArticleLoaded(Article result) {
                            // Stops the update once the hosting activity is finishing; context
                            // must be a BaseActivity for this cast.
                            if (((BaseActivity) context).isFinishing()) return;
                            article.setIsRemind(result.getIsRemind());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(String txt) {
                            if (((BaseActivity) context).isFinishing()) return;
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // Uses the same toggle flow as the wide layout's checkbox, wired to the compact
            // layout.
            helper.itemView.findViewById(R.id.notice2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionUtils.toggleFlashBuyRemind((Activity) context, article, new AuctionUtils.ArticleCallback() {
                        @Override
                        public void onArticleLoaded(Article result) {
                            if (((BaseActivity) context).isFinishing()) return;
                            article.setIsRemind(result.getIsRemind());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(String txt) {
                            if (((BaseActivity) context).isFinishing()) return;
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            // Sold-out rows hide the start time and paint their text with the muted color
            // resources. Every color is set in both branches because a recycled row keeps whatever
            // colors the previous item set.
            helper.itemView.findViewById(R.id.time).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.time2).setVisibility(View.GONE);
            helper.setTextColor(R.id.title, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.title2, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price_hint, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price_hint2, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price2, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price_vip, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price_vip2, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.points, context.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.points2, context.getResources().getColor(R.color.color_b3b3b3));
            // pic_cover overlays the pictures only for sold-out items.
            helper.itemView.findViewById(R.id.pic_cover).setVisibility(View.VISIBLE);
            helper.itemView.findViewById(R.id.pic_cover2).setVisibility(View.VISIBLE);
        } else {
            // In-stock rows drop both reminder checkboxes.
            helper.itemView.findViewById(R.id.notice).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.notice2).setVisibility(View.GONE);
            helper.setTextColor(R.id.time, context.getResources().getColor(R.color.color_999999));
            helper.setTextColor(R.id.time2, context.getResources().getColor(R.color.color_999999));
            // A start time before the server time means the sale has already begun, so the text is
            // cleared; otherwise the text gives the month, day and hour followed by 开始.
            if (article.getStarttime() < article.getServerTime()) {
                helper.setText(R.id.time, "");
                helper.setText(R.id.time2, "");
            } else {
                helper.setText(R.id.time, DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
                helper.setText(R.id.time2, DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
            }
            helper.itemView.findViewById(R.id.time).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.time2).setVisibility(View.GONE);

            // Applies the in-stock colors from the named color resources, replacing any muted
            // colors that a recycled sold-out row left behind.
            helper.setTextColor(R.id.title, context.getResources().getColor(R.color.color_1a1a1a));
            helper.setTextColor(R.id.title2, context.getResources().getColor(R.color.color_1a1a1a));
            helper.setTextColor(R.id.price_hint, context.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.price_hint2, context.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.price, context.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.price2, context.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.price_vip, context.getResources().getColor(R.color.color_FF7A0F));
            helper.setTextColor(R.id.price_vip2, context.getResources().getColor(R.color.color_FF7A0F));
            helper.setTextColor(R.id.points, context.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.points2, context.getResources().getColor(R.color.color_F40B27));
            helper.itemView.findViewById(R.id.pic_cover).setVisibility(View.GONE);
            helper.itemView.findViewById(R.id.pic_cover2).setVisibility(View.GONE);
        }

        // Registers these child views so that taps on either layout's body or cart button reach
        // the adapter's item-child click listener, where the caller tells them apart by view id.
        helper.addOnClickListener(R.id.wrap, R.id.wrap2, R.id.add_to_cart_but, R.id.add_to_cart_but2);
    }

    public int getDisplayMode() {
        return displayMode;
    }

    /**
     * Only stores the mode; rows already on screen keep their layout until the caller triggers a
     * rebind, for example with notifyDataSetChanged.
     */
    public void setDisplayMode(int type) {
        this.displayMode = type;
    }
}
