/*
 * Shows balance change records as list rows. Each row has a description with a signed amount, a
 * date, and a status text whose colour follows the status. Tapping a row opens the linked order if
 * it has one. createView builds a row and stores its holder as the view tag, and bindView fills
 * it; both are static and reused by getView.
 */
package cn.landania.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.MoneyDetail;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailAdapter extends ArrayAdapter<MoneyDetail> {

	private List<MoneyDetail> details = new ArrayList<MoneyDetail>();
	private BaseActivity activity;
	private LayoutInflater inflater;

	public MoneyDetailAdapter(Activity context, List<MoneyDetail> moneyDetails) {
		super(context, 0, moneyDetails);
		this.details = moneyDetails;
		// The context must be a BaseActivity; any other Activity makes this cast throw
		// ClassCastException.
		this.activity = (BaseActivity)context;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MoneyDetail detail = this.details.get(position);
		// A holder is made only for a fresh row; createView stores it as the tag read just below.
		if(convertView==null){
			MoneyDetailViewHolder holder = new MoneyDetailViewHolder();
			convertView = createView(inflater, holder);
		}
		MoneyDetailViewHolder holder = (MoneyDetailViewHolder)convertView.getTag();
		bindView(activity, holder, detail);
		return convertView;
	}


	public static final View createView(LayoutInflater mInflater, final MoneyDetailViewHolder holder) {

		View view = mInflater.inflate(R.layout.item_list_money_detail, null);
		holder.container   = (ViewGroup)view.findViewById(R.id.wrap);
		holder.titleText   = (TextView)view.findViewById(R.id.title);
		holder.dateText    = (TextView)view.findViewById(R.id.date);
		holder.stateText   = (TextView)view.findViewById(R.id.state);

		view.setTag(holder);

		return view;

	}

	@SuppressLint("SetTextI18n")
	public static final void bindView(final Context context, MoneyDetailViewHolder holder, final MoneyDetail detail){
		// Shows the added amount with "+" when it is above zero, otherwise the reduced amount with
		// "-"; for example, a description "Refund" with add 5 gives "Refund+5".
		holder.titleText.setText(detail.getChange_desc()+(detail.getAdd_money()>0?("+"+detail.getAdd_money()):("-"+detail.getReduce_money())));
		// The change time is turned into a string and parsed as a long before formatting, so a
		// non-numeric value throws NumberFormatException.
		holder.dateText.setText(DateTimeUtils.formatTimestamp(Long.parseLong(String.valueOf(detail.getChange_time())), "yyyy-MM-dd"));

		holder.stateText.setText(MoneyDetail.getStatusByInt(detail.getLog_status()));

		// Only statuses 1, 0 and -1 set a colour; any other status keeps the colour a recycled row
		// had before.
		switch (detail.getLog_status()){
			case 1:
				holder.stateText.setTextColor(context.getResources().getColor(R.color.color_00B333));
				break;
			case 0:
				holder.stateText.setTextColor(context.getResources().getColor(R.color.color_333333));
				break;
			case -1:
				holder.stateText.setTextColor(context.getResources().getColor(R.color.color_999999));
				break;
		}


		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Records without an order id (zero or less) do nothing when tapped.
				if(detail.getOrder_id()>0){
					Navigator.openOrderDetail(context, detail.getOrder_id());
				}

			}
		});
	}

	public static class MoneyDetailViewHolder {
		ViewGroup container;
		TextView titleText;
		TextView dateText;
		TextView stateText;
	}
}
