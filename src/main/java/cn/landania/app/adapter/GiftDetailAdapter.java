/*
 * Lists points-product orders. Each row shows an order-status label, the add time, the points
 * spent, the goods name and a thumbnail. Row views are inflated only when no recycled view is
 * supplied, and their child views are cached in a holder kept in the view's tag.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.GiftDetail;
import cn.landania.app.ui.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftDetailAdapter extends ArrayAdapter<GiftDetail> {
	/**
	 * The same list object is given to the ArrayAdapter superclass, and getView reads rows back
	 * through getItem.
	 */
	private List<GiftDetail> items = new ArrayList<GiftDetail>();
	private Context context;

	public GiftDetailAdapter(Context context, List<GiftDetail> items) {
		super(context, 0, items);
		this.items = items;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftDetail item = getItem(position);

		// A recycled view already has its holder, so inflation and lookups run only for new rows.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_points_product_detail, null);
			GiftItemHolder holder = new GiftItemHolder();
			holder.statusText = convertView.findViewById(R.id.item_state);
			holder.dateText = convertView.findViewById(R.id.item_date);
			holder.pointsText = convertView.findViewById(R.id.item_points);
			holder.titleText = convertView.findViewById(R.id.item_title);
			holder.imageView = convertView.findViewById(R.id.item_img);
			convertView.setTag(holder);
		}
		GiftItemHolder itemHolder = (GiftItemHolder) convertView.getTag();

			// Only order statuses 0, 5 and 6 are mapped to a label here.
			if (item.getOrder_status() == 0) {
				itemHolder.statusText.setText("审核中");
			} else if (item.getOrder_status() == 5) {
				itemHolder.statusText.setText("已审核");
			} else if (item.getOrder_status() == 6) {
				itemHolder.statusText.setText("已发货");
			}
			itemHolder.dateText.setText(DateTimeUtils.formatDateTime(item.getAdd_time()));
			// The points are shown with a suffix; for example, 200 gives "200分".
			itemHolder.pointsText.setText(item.getSum_integral() + "分");
			itemHolder.titleText.setText(item.getGoods_name());
			// The placeholder shows until the image loads, and loading into the reused view
			// replaces the previous row's image.
			Glide.with(context).load(item.getGoods_litpic()).dontAnimate().placeholder(R.drawable.ic_loading_default)
					.centerCrop()
					.into(itemHolder.imageView);

		return convertView;
	}

	class GiftItemHolder {
		TextView statusText;
		TextView dateText;
		TextView pointsText;
		TextView titleText;
		ImageView imageView;
	}
}
