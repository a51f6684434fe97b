/*
 * Shows each Type's name at text size 16. The row whose name equals the selected name is
 * highlighted with a different color and the selected icon at the end of the text.
 */
package cn.landania.app.ui.branch.barrel;

import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Type;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class BarrelPopAdapter extends BaseQuickAdapter<Type, BaseViewHolder> {

    private String selectedName;

    public BarrelPopAdapter(@NonNull List<Type> data) {
        super(R.layout.item_types_pop, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Type item) {
        TextView hint = helper.getView(R.id.hint);
        hint.setTextSize(16);
        hint.setText(item.getName());
        // Both branches set the color and the drawable because rows are recycled; without the else
        // branch, a reused row would keep the highlight.
        if(selectedName.equals(item.getName())){
            hint.setTextColor(mContext.getResources().getColor(R.color.color_BF9F56,null));
            hint.setCompoundDrawablesWithIntrinsicBounds(0,  0, R.drawable.ic_barrel_selected, 0);
        }else {
            hint.setTextColor(mContext.getResources().getColor(R.color.color_21,null));
            hint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Takes effect on the next refresh; BarrelPop calls notifyDataSetChanged right after setting
     * it.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}
