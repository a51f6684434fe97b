/*
 * Binds each sort option of a popup list to a text row. The option whose sort key equals the one
 * given to setSort is marked with orange text and a check icon, and the others are grey without an
 * icon.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.landania.app.R;
import cn.landania.app.model.Type;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TypesAdapter extends BaseQuickAdapter<Type, BaseViewHolder> {
    private String sort;

    public TypesAdapter(@Nullable List<Type> data) {
        super(R.layout.item_types_pop, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, Type data) {


        TextView tv = (TextView) helper.getView(R.id.hint);

        String name = data.getName()==null||!data.getName().equals("即将优先结拍")?data.getName():"即将优先结拍";
        tv.setText(name);

        // setSort must be called before rows bind, because a null sort makes equals throw. Both
        // branches set color and icon, so recycled rows don't keep a stale check.
        if (sort.equals(data.getSort())) {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_FF7A0F));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gou, 0);
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
