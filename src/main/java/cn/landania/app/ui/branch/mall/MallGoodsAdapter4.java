/*
 * Binds each Article into an item_list_trade_new2 row that carries only the compact layout, whose
 * ids end in 2. It follows the same steps as the two-layout goods adapter: Glide picture, title,
 * prices, VIP price and points, then a sold-out or in-stock branch. Sold-out rows show a reminder
 * checkbox whose taps call AuctionUtils.toggleFlashBuyRemind and then refresh the whole list.
 * convert reads the base class's mContext rather than its own context field, and that context must
 * be both an Activity and a BaseActivity for the casts to succeed.
 */
package cn.landania.app.ui.branch.mall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallGoodsAdapter4 extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;

    public MallGoodsAdapter4(Context context, @Nullable List<Article> data) {
        super(R.layout.item_list_trade_new2, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final Article article) {
        // Registers the row body and the cart button as child click targets before anything else,
        // so taps on them reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.wrap2, R.id.add_to_cart_but2);
        Glide.with(mContext)
                .load(article.getTitlepic())
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .into((ImageView) helper.itemView.findViewById(R.id.pic2));
        // The cws2 badge shows only for a positive vip_price.
        helper.itemView.findViewById(R.id.cws2).setVisibility(article.getVip_price() > 0?View.VISIBLE:View.GONE);
        helper.setText(R.id.title2, article.getTitle());
        helper.setText(R.id.price2, TextSpanHelper.formatPriceString(article.getPrice()));
        // The market price is struck through; setFlags replaces all paint flags with these two.
        helper.setText(R.id.price_average2, "市场价￥" + TextSpanHelper.formatPrice(article.getPriceAverage()));
        ((TextView) helper.itemView.findViewById(R.id.price_average2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // An empty svipPrice hides the VIP label; otherwise the label shows VIP￥ followed by the
        // formatted price.
        if(StringUtils.isEmpty(article.getSvipPrice())){
            helper.itemView.findViewById(R.id.price_vip2).setVisibility(View.GONE);
        }else {
            helper.itemView.findViewById(R.id.price_vip2).setVisibility(View.VISIBLE);
            helper.setText(R.id.price_vip2, "VIP￥" + TextSpanHelper.formatPriceString(article.getSvipPrice()));
        }

        // Points have no "+" here and are hidden when integral is zero or less.
        helper.setText(R.id.points2, article.getIntegral() + "积分");
        helper.itemView.findViewById(R.id.points2).setVisibility(article.getIntegral() > 0?View.VISIBLE:View.GONE);
        // The button is reset to visible first because a recycled row may still have it hidden
        // from a sold-out item.
        helper.itemView.findViewById(R.id.add_to_cart_but2).setVisibility(View.VISIBLE);

        // A stock of zero or less counts as sold out.
        if (article.getGoods_num() <= 0) {
            CheckBox cb2 = helper.itemView.findViewById(R.id.notice2);
            helper.itemView.findViewById(R.id.add_to_cart_but2).setVisibility(View.GONE);
            cb2.setVisibility(View.VISIBLE);
            // A positive isRemind means the reminder is already set.
            if (article.getIsRemind() > 0) {// 已设提醒
                cb2.setChecked(true);
            } else {
                cb2.setChecked(false);
                helper.setTextColor(R.id.points2, mContext.getResources().getColor(R.color.color_cccccc));
            }
            // The CheckBox toggles itself on tap. On success the callback copies isRemind from the
            // returned Article, and both success and error refresh the list so the box matches the
            // stored state again. Nothing is updated once the activity is finishing.
            helper.itemView.findViewById(R.id.notice2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionUtils.toggleFlashBuyRemind((Activity) mContext, article, new AuctionUtils.ArticleCallback() {
                        @Override
                        public void onArticleLoaded(Article result) {
                            if (((BaseActivity) mContext).isFinishing()) return;
                            article.setIsRemind(result.getIsRemind());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void error(String txt) {
                            if (((BaseActivity) mContext).isFinishing()) return;
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            // Sold-out rows hide the time, switch to the muted text colors and show the picture
            // cover; each color is set in both branches because rows are recycled.
            helper.itemView.findViewById(R.id.time2).setVisibility(View.GONE);
            helper.setTextColor(R.id.title2, mContext.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price_hint2, mContext.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price2, mContext.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.price_vip2, mContext.getResources().getColor(R.color.color_b3b3b3));
            helper.setTextColor(R.id.points2, mContext.getResources().getColor(R.color.color_b3b3b3));
            helper.itemView.findViewById(R.id.pic_cover2).setVisibility(View.VISIBLE);
        } else {
            helper.itemView.findViewById(R.id.notice2).setVisibility(View.GONE);
            helper.setTextColor(R.id.time2, mContext.getResources().getColor(R.color.color_999999));
            // If the server time shows the start time has already passed, the text is cleared; a
            // future start shows the month, day and hour followed by 开始.
            if (article.getStarttime() < article.getServerTime()) {
                helper.setText(R.id.time2, "");
            } else {
                helper.setText(R.id.time2, DateTimeUtils.formatTimestamp(article.getStarttime(), "MM月dd日HH时") + "开始");
            }
            helper.itemView.findViewById(R.id.time2).setVisibility(View.GONE);

            // In-stock colors come from the named color resources and overwrite any muted colors a
            // recycled row kept.
            helper.setTextColor(R.id.title2, mContext.getResources().getColor(R.color.color_1a1a1a));
            helper.setTextColor(R.id.price_hint2, mContext.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.price2, mContext.getResources().getColor(R.color.color_F40B27));
            helper.setTextColor(R.id.price_vip2, mContext.getResources().getColor(R.color.color_FF7A0F));
            helper.setTextColor(R.id.points2, mContext.getResources().getColor(R.color.color_F40B27));
            helper.itemView.findViewById(R.id.pic_cover2).setVisibility(View.GONE);
        }
    }
}
