/*
 * Renders one row per points order on top of ArrayAdapter, using an inflate-once, tag-cached
 * ViewHolder for recycled views. Each getView call sets the status text, formatted creation time,
 * total points, goods name and goods picture from the GiftDetail at that position.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.GiftDetail;
import cn.landania.app.ui.utils.DateUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

//积分订单ListItem
public class ListGiftOrderAdapter extends ArrayAdapter<GiftDetail> {

    private List<GiftDetail> mLists = new ArrayList<>();
    private Context mContext;

    public ListGiftOrderAdapter(Context context, List<GiftDetail> list) {
        super(context, 0, list);
        mLists = list;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GiftDetail item = getItem(position);

        // Recycled rows skip inflation and reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_points_product_detail, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.item_state = (TextView)convertView.findViewById(R.id.item_state);
            viewHolder.item_date = (TextView) convertView.findViewById(R.id.item_date);
            viewHolder.item_points = (TextView) convertView.findViewById(R.id.item_points);
            viewHolder.item_title = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.item_img = (ImageView) convertView.findViewById(R.id.item_img);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // Only statuses 0, 5 and 6 have a text. For any other value the state text is cleared.
        if (item.getOrder_status() == 0) {
            viewHolder.item_state.setText("审核中");
        } else if (item.getOrder_status() == 5) {
            viewHolder.item_state.setText("已审核");
        } else if (item.getOrder_status() == 6) {
            viewHolder.item_state.setText("已发货");
        } else {
            viewHolder.item_state.setText("");
        }
        // The creation time is passed to DateUtils as a Long for formatting.
        viewHolder.item_date.setText(DateUtils.getFormateDate(Long.valueOf(item.getAdd_time())));
        // Total points for the order with the 分 suffix; for example, 300 shows 300分.
        viewHolder.item_points.setText(item.getSum_integral()+"分");
        viewHolder.item_title.setText(item.getGoods_name());
        // The placeholder shows while the picture loads, so a recycled row does not keep the
        // previous order's image during the load.
        Glide.with(mContext)
                .load(item.getGoods_litpic())
                .dontAnimate()
                .placeholder(R.drawable.ic_loading_default)
                .centerCrop()
                .into(viewHolder.item_img);

        return convertView;

    }

    class ViewHolder{
        TextView item_state, item_date, item_title, item_points;
        ImageView item_img;
    }
}
