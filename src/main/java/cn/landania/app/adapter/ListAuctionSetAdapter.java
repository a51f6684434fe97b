/*
 * Shows AuctionSet entries in an ArrayAdapter, reusing row views through a ViewHolder stored as
 * each view's tag. Each row shows the set's name, two time strings and a picture sized from the
 * screen width, and tapping the row opens that set's auction list.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.landania.app.R;
import cn.landania.app.model.AuctionSet;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionSetAdapter extends ArrayAdapter<AuctionSet>{
	
	private List<AuctionSet> mLists=new ArrayList<>();
	private Context mContext;

	/**
	 * The activity serves as the context; getView casts it to Activity for the screen-size
	 * helpers.
	 */
	public ListAuctionSetAdapter(List<AuctionSet> list, FragmentActivity a) {
		super(a, 0, list);
		mLists=list;
		mContext = a;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AuctionSet item=getItem(position);
		ViewHolder holder = null;
		// Only a new row is inflated and searched for its views; a recycled row takes its holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_auction_set, null);
			holder = new ViewHolder();
			holder.wrap=convertView.findViewById(R.id.wrap);
			holder.pic=convertView.findViewById(R.id.pic);
			holder.time_start=convertView.findViewById(R.id.time_start);
			holder.time_end=convertView.findViewById(R.id.time_end);
			holder.title=convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is set on every bind, so a recycled row opens the set it shows now, not the
		// one it was created for.
		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intentToAuctionSetList(mContext,item.getName(),item.getId());
			}
		});
		holder.title.setText(item.getName());
		holder.time_start.setText(item.getPreviewTimeStr());
		holder.time_end.setText(item.getAuctionTimeStr());
		// Picture width is the screen width minus 20 dp, and the height is half of it; on a 1080
		// px screen at 3x density that gives 1080 - 60 = 1020 by 510.
		int width = CommonUtils.getScreenWidth((Activity)mContext) - CommonUtils.dpToPx((Activity)mContext, 20);
		holder.pic.getLayoutParams().width = width;
		holder.pic.getLayoutParams().height = (int)((float)width * 0.5);
		Glide.with(mContext).load(item.getLitpic()).centerCrop().into(holder.pic);
		return convertView;
	}
	
	/**
	 * Inner holder keeping the row's views found at inflation.
	 */
	class ViewHolder {
		View wrap;
		ImageView pic;
		TextView time_start;
		TextView time_end;
		TextView title;
		
	}

}
