/*
 * Binds a list of ButtonTag items to the item_btn_location_edit row layout, showing only each
 * tag's name in btn_tag_txt; the adapter keeps no state of its own beyond the list handed to
 * BaseQuickAdapter.
 */
package cn.landania.app.adapter;

import cn.landania.app.R;
import cn.landania.app.model.ButtonTag;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.NonNull;

import java.util.List;

public class ButtonTagAdapter1 extends BaseQuickAdapter<ButtonTag, BaseViewHolder> {

    public ButtonTagAdapter1(@NonNull List<ButtonTag> list) {
        super(R.layout.item_btn_location_edit, list);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ButtonTag topic) {
        baseViewHolder.setText(R.id.btn_tag_txt,topic.getName());
    }
}
