/*
 * Renders the list of section titles and styles each row by its own isSelect flag. The selected
 * row gets a left indicator drawable, a white background and bold dark text, while the others get
 * a plain gray look. The owner flips the flags and refreshes the adapter, and taps on the text
 * view go to its child-click listener.
 */
package cn.landania.app.ui.branch.category;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.bean.CateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CategoryTextAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {

    private Context context;

    public CategoryTextAdapter(Context context, @Nullable List<CateBean> data) {
        super(R.layout.item_category_text, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.text, item.getTitle() + "").addOnClickListener(R.id.text);
        TextView textView = helper.itemView.findViewById(R.id.text);
        // Every property is set in both branches because row views are recycled; skipping one
        // would leave the previous row's style behind.
        if (item.isSelect()) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_blue_line4_100dp, 0, 0, 0);
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            textView.setTextColor(context.getResources().getColor(R.color.color_1a1a1a));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            // Passing 0 for all four sides removes any indicator drawable that a recycled row
            // still holds.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setBackgroundColor(context.getResources().getColor(R.color.color_ED));
            textView.setTextColor(context.getResources().getColor(R.color.color_4d));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
    }
}
