/*
 * Shows each string of a list in the item_tv text view of item_hint_text rows.
 */
package cn.landania.app.ui.branch.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HintTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HintTextAdapter(@Nullable List<String> data) {
        super(R.layout.item_hint_text, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String s) {
        // Concatenating with an empty string makes a null item show as the text "null" instead of
        // passing null.
        baseViewHolder.setText(R.id.item_tv,""+s);
    }
}
