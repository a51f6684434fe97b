/*
 * Adapts a list of MoneyDetail entries for a ListView. Each row shows a change description with a
 * signed amount, a formatted time, and a status text whose color depends on the status. getView
 * reuses a convertView when one is given and otherwise builds a row with iniMoneyDetailItemView,
 * which stores a ViewHolder as the view's tag. fillMoneyDetailItemView then writes one entry into
 * that holder. Both helpers are static, so other code can build and fill this row layout without
 * an adapter instance.
 */
package cn.landania.app.adapter;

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
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ListMoneyDetailAdapter extends ArrayAdapter<MoneyDetail> {
	
	private List<MoneyDetail> mMoneyDetails = new ArrayList<>();
	/**
	 * The constructor casts the Activity to BaseActivity, so any other Activity type throws
	 * ClassCastException.
	 */
	private BaseActivity mContext;
	private LayoutInflater mInflater;

	public ListMoneyDetailAdapter(Activity context, List<MoneyDetail> moneyDetails) {
		super(context, 0, moneyDetails);
		this.mMoneyDetails = moneyDetails;
		this.mContext = (BaseActivity)context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The list read here is the same one passed to super, so positions agree with the
		// ArrayAdapter's count.
		final MoneyDetail moneyDetail = mMoneyDetails.get(position);
		
		if (convertView == null) {
			convertView = iniMoneyDetailItemView(mInflater, new ViewHolder());
		}
		
		// The tag is set by iniMoneyDetailItemView, so any view given back here must come from
		// that method.
		final ViewHolder holder = (ViewHolder)convertView.getTag();
		
		fillMoneyDetailItemView(mContext, holder, moneyDetail);
		
		return convertView;
	}
	
	
	public final static View iniMoneyDetailItemView(LayoutInflater inflater, ViewHolder holder) {
		// Inflating with a null parent drops the root's XML layout params.
		View v = inflater.inflate(R.layout.item_list_money_detail, null);
		holder.wrap = (ViewGroup)v.findViewById(R.id.wrap);
		holder.title = (TextView)v.findViewById(R.id.title);
		holder.date = (TextView)v.findViewById(R.id.date);
		holder.state = (TextView)v.findViewById(R.id.state);
		v.setTag(holder);
		return v;
	}
	
	
	public final static void fillMoneyDetailItemView(final Context mContext, final ViewHolder holder, final MoneyDetail moneyDetail) {
		// A positive add amount is shown with "+", and otherwise the reduce amount with "-". For
		// example, add 0 and reduce 50 gives the description followed by " -50".
		if(moneyDetail.getAdd_money()>0){
			holder.title.setText(MoneyDetail.getDescByType(moneyDetail.getChange_type())+" +"+moneyDetail.getAdd_money());
		}else{
			holder.title.setText(MoneyDetail.getDescByType(moneyDetail.getChange_type())+" -"+moneyDetail.getReduce_money());
		}
			
		// The value from getChange_time is turned into its string form before DateUtils formats
		// it.
		holder.date.setText(
			DateUtils.formatDate(String.valueOf(moneyDetail.getChange_time()))
		);
		holder.state.setText(MoneyDetail.getStatusByInt(moneyDetail.getLog_status()));
		//设置状态颜色
		switch (moneyDetail.getLog_status()){
			case 1:
				holder.state.setTextColor(mContext.getResources().getColor(R.color.color_00B333));
				break;
			case 0:
				holder.state.setTextColor(mContext.getResources().getColor(R.color.color_333333));
				break;
			case -1:
				holder.state.setTextColor(mContext.getResources().getColor(R.color.color_999999));
				break;
		}
		// Each fill replaces this listener. Only entries with a positive order id open the order
		// detail, and for the rest a tap does nothing.
		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(moneyDetail.getOrder_id() > 0){
					IntentUtils.intentOrderDetail(mContext, moneyDetail.getOrder_id());
				}
			}
		});
		
	}
	
	
	public static class ViewHolder {
		ViewGroup wrap;
		TextView title;
		TextView date;
		TextView state;
	}
	
}
