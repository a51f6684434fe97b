/*
 * Chip-style list adapter for StrBean labels, used by the filter and brand popups, with static
 * builders for their chip lists. convert shows each bean's getAddTime text on the hint view.
 * isSelect chooses between white text on the selector_tab_ye background and dark text on white.
 * Taps on hint are registered as child clicks, so they reach whatever OnItemChildClickListener the
 * owning popup sets. The builders return fresh lists with a fixed first entry.
 */
package cn.landania.app.ui.Identify;

import android.annotation.SuppressLint;

import cn.landania.app.R;
import cn.landania.app.bean.StrBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class SelectionAdapter extends BaseQuickAdapter<StrBean, BaseViewHolder> {
    public SelectionAdapter(@Nullable List<StrBean> data, int type) {
        // type 0 uses item_selection; any other value uses item_selection1.
        super(type==0?R.layout.item_selection:R.layout.item_selection1, data);
    }

    @SuppressLint("ResourceType")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, StrBean item) {
        // The popups compare this same getAddTime text against their stored selection, so the
        // label doubles as the chip's key.
        helper.setText(R.id.hint, item.getAddTime())
                .setTextColor(R.id.hint, mContext.getResources().getColor(item.isSelect()?R.color.white:R.color.color_1a1a1a))
                .setBackgroundRes(R.id.hint,item.isSelect()? R.drawable.selector_tab_ye:R.drawable.white)
                .addOnClickListener(R.id.hint);
    }

    /**
     * type 0 gives five time-range chips, type 1 gives three price-order chips, and any other type
     * gives three deal-status chips. All start unselected, and the popups mark them later.
     */
    public static List<StrBean> buildFilterItems(int type) {
        List<StrBean> items = new ArrayList<>();
        if (type == 0) {
            items.add(new StrBean("全部",false));
            items.add(new StrBean("1周内",false));
            items.add(new StrBean("1个月内",false));
            items.add(new StrBean("半年内",false));
            items.add(new StrBean("1年内",false));
        } else if (type == 1) {
            items.add(new StrBean("默认",false));
            items.add(new StrBean("价格由高",false));
            items.add(new StrBean("价格由低",false));
        } else {
            items.add(new StrBean("全部",false));
            items.add(new StrBean("成交",false));
            items.add(new StrBean("流拍",false));
        }
        return items;
    }

    /**
     * Always starts with a selected 全部 chip, followed by one unselected chip per name in list
     * order.
     */
    public static List<StrBean> buildBrandItems(List<String> classList) {
        List<StrBean> items = new ArrayList<>();
        items.add(new StrBean("全部",true));
        // A null classList makes the loop throw, and the catch then returns only the 全部 chip.
        try {
            for (String text : classList) {
                items.add(new StrBean(text,false));
            }
        } catch (Exception ignored) {}
        return items;
    }
}
