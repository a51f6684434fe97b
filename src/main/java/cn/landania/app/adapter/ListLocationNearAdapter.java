/*
 * Lists nearby locations with name and address. It registers each row's wrap view for
 * BaseQuickAdapter's child-click callback, so the host can react to the chosen place.
 */
package cn.landania.app.adapter;

import androidx.annotation.NonNull;

import cn.landania.app.R;
import cn.landania.app.model.Location;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ListLocationNearAdapter extends BaseQuickAdapter<Location, BaseViewHolder> {

    public ListLocationNearAdapter(List<Location> mList) {
        super(R.layout.item_location_near, mList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Location item) {
        helper.setText(R.id.txt, item.getName())
                .setText(R.id.desc, item.getAddr())
                .addOnClickListener(R.id.wrap);
    }
}
