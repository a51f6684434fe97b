/*
 * Shows one letter chip per CateBean index and highlights the chip whose adapter position equals
 * selectedPosition. The owner sets that position and must call notifyDataSetChanged for the
 * highlight to move.
 */
package cn.landania.app.ui.branch.category;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.CateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryLettersAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {

    private Context context;

    /**
     * Starts at 0, so the first chip is highlighted before any selection is made.
     */
    private int selectedPosition;

    public CategoryLettersAdapter(Context context, @Nullable List<CateBean> data) {
        super(R.layout.item_letters, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CateBean item) {
        // The chip's text view is registered for child clicks, so a tap reaches the owner's
        // listener with the chip's position.
        helper.setText(R.id.text, item.getIndex() + "").addOnClickListener(R.id.text);
        // Both branches set the background and text color, since a recycled chip may carry the
        // other state.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.text, R.drawable.shape_letters_on);
            helper.setTextColor(R.id.text, context.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundRes(R.id.text, R.drawable.shape_letters_off);
            helper.setTextColor(R.id.text, context.getResources().getColor(R.color.color_999999));

        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
