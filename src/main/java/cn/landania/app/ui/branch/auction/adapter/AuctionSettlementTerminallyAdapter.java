/*
 * Binds one consigned item per row with its picture, number and title, then picks a status icon
 * and hint text from the item's status. Status 16 shows price, commission and settle money. Other
 * statuses above 10, except 12, show the audit message. The rest show the audit message with the
 * flow icon and a tappable span that opens the progress screen for this item. Taps on item_view
 * reach the adapter's child-click listener.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionBean;
import cn.landania.app.ui.branch.auction.info.progress.AuctionProgressActivity;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.TextViewUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AuctionSettlementTerminallyAdapter extends BaseQuickAdapter<AuctionBean, BaseViewHolder> {

    public AuctionSettlementTerminallyAdapter(List<AuctionBean> mList) {
        super(R.layout.item_auction_settlement_terminally, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuctionBean item) {
        // 商品图片
        ImageView pic = helper.itemView.findViewById(R.id.pic);
        // The default image covers both loading and a failed load, so a recycled row shows it
        // rather than the previous picture.
        Glide.with(mContext).load(item.getLitpic())
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default)
                .into(pic);

        // item_content is cleared on every bind.
        helper.setText(R.id.item_no, "编号：" + item.getId())
                .setText(R.id.item_title, item.getTitle() + "")
                .setText(R.id.item_content, "")
                .addOnClickListener(R.id.item_view);

        TextView hchv = helper.itemView.findViewById(R.id.hint);
        // The deal check must come first because 16 also passes the audit test; status 12 and
        // anything at or below 10 fall through to the last branch.
        if(isDealStatus(item.getStatus())) {
            helper.setImageResource(R.id.img, R.drawable.deal_status_wh);
            TextViewUtils.setHtmlFormattedArgs(mContext, hchv, R.string.auction_settlement_hint1, item.getPrice() +"", item.getCommissionFee() +"", item.getSettleMoney() +"");
        } else if(isAuditStatus(item.getStatus())) {
            helper.setImageResource(R.id.img, R.drawable.deal_status_wh);
            TextViewUtils.setHtmlFormatted(mContext, hchv, R.string.auction_settlement_hint3, item.getAudit_msg());
        } else {
            helper.setImageResource(R.id.img, R.drawable.flow_status_wh);
            TextViewUtils.setHtmlFormatted(mContext, hchv, R.string.auction_settlement_hint4, item.getAudit_msg());
            highlightClickableText(hchv, item.getId());
        }

    }

    /**
     * The span covers the fixed characters 16 to 20 of the text built from
     * auction_settlement_hint4. That text must be at least 20 characters long, or setSpan throws.
     */
    private void highlightClickableText(TextView tv, int itemId) {
        SpannableStringBuilder  builder = new SpannableStringBuilder(tv.getText().toString());
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Navigator.openActivityWithExtra(mContext, AuctionProgressActivity.class, "id", itemId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ffaa26"));
                //不显示下划线
                ds.setUnderlineText(false);
            }
        }, 16,20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(mContext.getResources().getColor(R.color.rank));
        tv.setText(builder);
    }

    private boolean isDealStatus(int status){
        return status == 16;
    }

    private boolean isAuditStatus(int status){
        return status > 10 && status != 12;
    }

}
