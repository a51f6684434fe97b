/*
 * Binds each PointRule to a row showing its description and change time in one styled text view,
 * plus a signed point amount coloured from AppTheme.
 */
package cn.landania.app.ui.branch.adapter;

import cn.landania.app.R;
import cn.landania.app.AppTheme;
import cn.landania.app.model.PointRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;
import com.mpt.android.stv.SpannableTextView;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<PointRule, BaseViewHolder> {

    public IntegralAdapter(@NonNull List<PointRule> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PointRule item) {
        SpannableTextView spannableTextView = helper.getView(R.id.item_text);
        // Recycled rows still hold the previous item's slices; without reset, addSlice would
        // append to the old text.
        spannableTextView.reset();
        spannableTextView.addSlice(new com.mpt.android.stv.Slice.Builder(item.getChange_desc() + "\n").textSize(CommonUtils.dpToPx(mContext, 15.0F)).textColor(AppTheme.getInstance().primaryTextColor).build());
        // change_time is turned into milliseconds before formatting; at 10dp it sits on the line
        // after the 15dp description, which ends with a newline.
        spannableTextView.addSlice(new com.mpt.android.stv.Slice.Builder(DateTimeUtils.formatDateTime(DateTimeUtils.toMillis(item.getChange_time()))).textSize(CommonUtils.dpToPx(mContext, 10.0F)).textColor(AppTheme.getInstance().secondaryTextColor).build());
        spannableTextView.display();
        // Only a positive add_integral counts as a gain; zero or below falls through and shows
        // reduce_integral with a minus, e.g. add 0 and reduce 5 display "-5" in the negative
        // colour.
        if (item.getAdd_integral() > 0) {
            helper.setText(R.id.item_integral, "+" + item.getAdd_integral()).setTextColor(R.id.item_integral, AppTheme.getInstance().positiveColor);
        } else {
            helper.setText(R.id.item_integral, "-" + item.getReduce_integral()).setTextColor(R.id.item_integral, AppTheme.getInstance().negativeColor);
        }
    }
}
