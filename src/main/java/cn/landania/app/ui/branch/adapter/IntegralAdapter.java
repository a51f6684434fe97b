package cn.landania.app.ui.branch.adapter;

import cn.landania.app.R;
import cn.landania.app.AppTheme;
import cn.landania.app.model.PointRule;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.CommonUtils;
import com.tellevik.upbc.cashier.annotation.NotNull;
import com.tellevik.upbc.cashier.annotation.NonNull;
import com.mpt.android.stv.SpannableTextView;

import java.util.List;

/**
 * Each row shows a description line over a smaller time line, plus a signed points amount.
 */
public class IntegralAdapter extends BaseQuickAdapter<PointRule, BaseViewHolder> {

    public IntegralAdapter(@NonNull List<PointRule> data) {
        super(R.layout.item_integral, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, PointRule item) {
        SpannableTextView spannableTextView = helper.getView(R.id.item_text);
        // The text is cleared and rebuilt on every bind, so recycled rows do not pile up old
        // pieces.
        spannableTextView.p();
        spannableTextView.g(new com.mpt.android.stv.a.a_2(item.getChange_desc() + "\n").A(CommonUtils.dpToPx(mContext, 15.0F)).z(AppTheme.getInstance().primaryTextColor).q());
        spannableTextView.g(new com.mpt.android.stv.a.a_2(DateTimeUtils.formatTimestamp(DateTimeUtils.toTimestamp(item.getChange_time()))).A(CommonUtils.dpToPx(mContext, 10.0F)).z(AppTheme.getInstance().secondaryTextColor).q());
        spannableTextView.k();
        // A row counts as a gain only when add_integral is above zero; otherwise the deduction is
        // shown with a minus sign, e.g. reduce 30 gives "-30" and zero add with zero reduce gives
        // "-0".
        if (item.getAdd_integral() > 0) {
            helper.setText(R.id.item_integral, "+" + item.getAdd_integral()).setTextColor(R.id.item_integral, AppTheme.getInstance().positiveColor);
        } else {
            helper.setText(R.id.item_integral, "-" + item.getReduce_integral()).setTextColor(R.id.item_integral, AppTheme.getInstance().negativeColor);
        }
    }
}
