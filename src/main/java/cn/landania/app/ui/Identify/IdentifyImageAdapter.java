/*
 * Shows Auction records as list rows whose image, labels, price text, time and extra views depend
 * on the record's content type, and opens other screens when a row or its negotiate button is
 * tapped. convert picks a branch from getContype: 16 and 7 share one, 17 has its own, 27 has its
 * own, and every other value goes to the default branch. The adapter registers itself as its own
 * child-click listener in the constructor. convert registers the wrap and negotiate ids on each
 * row, and both steps are needed before onItemChildClick receives a tap. Only the type 27 branch
 * calls highlightPriceNote, which gives the commission text two styles split at the first '('.
 */
package cn.landania.app.ui.Identify;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.UrlUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class IdentifyImageAdapter extends BaseQuickAdapter<Auction, BaseViewHolder> implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener {
    public IdentifyImageAdapter(@Nullable List<Auction> data) {
        super(R.layout.item_identify_image, data);
        // Row clicks reach onItemChildClick only for ids that convert registers with
        // addOnClickListener.
        setOnItemChildClickListener(this);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, Auction item) {
        // The title and the two click ids are the same for every content type, so they are set
        // before the switch.
        helper.setText(R.id.title,item.getTitle())
                .addOnClickListener(R.id.negotiate)
                .addOnClickListener(R.id.wrap);
        // Each branch sets the url, commission and negotiate views itself, so a recycled row never
        // keeps the state of a row of another type.
        switch (item.getContype()){
            case 16:  //大拍
            case 7:
                // Types 16 and 7 load the litpic image. The default branch loads titlepic instead.
                Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.pic));
                // When status is 3 or 2, hint2 reads 流拍价; any other status reads 成交价. The time
                // shown is counted from the start time.
                helper.setText(R.id.status,"大拍")
                        .setText(R.id.hint1,"￥"+item.getPriceNew())
                        .setText(R.id.hint2,(item.getStatus() == 3 || item.getStatus() == 2) ? "(流拍价)" : "(成交价)")
                        .setVisible(R.id.url,false)
                        .setVisible(R.id.commission,false)
                        .setGone(R.id.negotiate,true)
                        .setText(R.id.time,DateTimeUtils.formatTimeAgo(item.getStartTime()));
                break;
            case 17:  //快拍
                // Type 17 matches the 16/7 branch except for its 快拍 status label.
                Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.pic));
                helper.setText(R.id.status,"快拍")
                        .setText(R.id.hint1,"￥"+item.getPriceNew())
                        .setText(R.id.hint2,(item.getStatus() == 3 || item.getStatus() == 2) ? "(流拍价)" : "(成交价)")
                        .setVisible(R.id.url,false)
                        .setVisible(R.id.commission,false)
                        .setGone(R.id.negotiate,true)
                        .setText(R.id.time,DateTimeUtils.formatTimeAgo(item.getStartTime()));
                break;
            case 27:  //全网拍
                String price = item.getPrice2()+"commission"+item.getPriceNote();
                Glide.with(mContext).load(item.getLitpic()).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.pic));
                // hint1 is cleared here, and the whole price line goes into hint2.
                helper.setText(R.id.status,"全网")
                        .setText(R.id.hint1,"")
                        .setText(R.id.hint2,item.getPrice2Type()+(int)item.getPrice2()+(item.getStatus() == 3 || item.getStatus() == 2 ? "(流拍价)" : "(成交价)")+"￥"+(int)item.getPriceNew())
                        .setVisible(R.id.url,true)
                        .setVisible(R.id.commission,true)
                        .setGone(R.id.negotiate,true)
                        .setText(R.id.url,"来源："+UrlUtils.formatUrl(item.getSourceUrl()))
                        .setText(R.id.time,DateTimeUtils.formatTimeAgo(item.getEndTime()));
                // The commission view only receives text from highlightPriceNote. A null or empty
                // note clears the text the recycled view held before.
                highlightPriceNote((TextView) helper.getView(R.id.commission),item.getPriceNote());
                break;
            default://商品
                // Plain goods rows have no hint2 text, and their time comes from posttime.
                Glide.with(mContext).load(item.getTitlepic()).dontAnimate().centerCrop().into((ImageView) helper.getView(R.id.pic));
                helper.setText(R.id.status,"商品")
                        .setText(R.id.hint1,"￥"+item.getPriceNew())
                        .setText(R.id.hint2,"")
                        .setVisible(R.id.url,false)
                        .setVisible(R.id.commission,false)
                        .setGone(R.id.negotiate,false)
                        .setText(R.id.time,DateTimeUtils.formatTimeAgo(item.getPosttime()));
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by adapter position at click time, so it reflects the list as it
        // is now.
        Auction item = (Auction) adapter.getItem(position);
        switch (view.getId()){
            case R.id.wrap:
                // The content type goes to Navigator as a String built by concatenating the int
                // with an empty string.
                Navigator.openByContentType(mContext,item.getId(),item.getContype()+"",0);
                break;
            case R.id.negotiate:
                // The whole Auction object goes to Navigator, not only its id.
                Navigator.openNegotiate(mContext,item,3009,"云杉私洽","");
                break;
        }
    }
    /**
     * Splits the note at its first '(' into a large bold price part and a smaller plain note part.
     * For "12.5(incl.)", bracketStart is 4: the price style covers "12.5" and the note style
     * covers the last 7 characters.
     */
    private void highlightPriceNote(TextView textView, String priceNote) {
        // 检查文本内容是否为空或不存在
        if (priceNote == null || priceNote.isEmpty()) {
            // Clear the TextView's existing text before returning.
            textView.setText("");
            return;
        }

        // 查找括号的位置
        int bracketStart = priceNote.indexOf('(');
        // No '(' gives the note span a zero length.
        if (bracketStart < 0) {
            bracketStart = priceNote.length();
        }

        // 创建SpannableString
        SpannableString spannableString = new SpannableString(priceNote);

        // 设置开头到括号位置的样式
        ClickableSpan priceSpan = new ClickableSpan() {
            // ClickableSpan is used only for updateDrawState. Taps on it do nothing.
            @Override
            public void onClick(View widget) {
                // 不使用，但必须重写
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super.updateDrawState is not called, so the link color and underline that
                // ClickableSpan applies by default are never drawn.
                ds.setTextSize(CommonUtils.spToPx(mContext,15));
                ds.setColor(mContext.getResources().getColor(R.color.color_F22C2C)); // 红色
                ds.setFakeBoldText(true); // 加粗
            }
        };

        // 设置括号及之后的样式
        ClickableSpan noteSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 不使用，但必须重写
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The note part is drawn at 13sp against 15sp for the price. Fake bold is set to
                // false explicitly because the TextPaint is shared.
                ds.setTextSize(CommonUtils.spToPx(mContext,13));
                ds.setColor(mContext.getResources().getColor(R.color.txt_tab));
                ds.setFakeBoldText(false); // 非加粗
            }
        };

        // 应用样式
        spannableString.setSpan(priceSpan, 0, bracketStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no '(' in the note, bracketStart is the note length and the whole note takes the
        // price style.
        spannableString.setSpan(noteSpan, bracketStart, priceNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置到TextView
        textView.setText(spannableString);
    }
}
