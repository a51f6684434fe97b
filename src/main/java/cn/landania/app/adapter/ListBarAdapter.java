/*
 * Shows Bar entries in an ArrayAdapter, reusing each row through a ViewHolder kept as the view's
 * tag. Each row shows title, distance, average cost, opening hours, address and a rounded picture.
 * Tapping the row opens the bar detail, the call button dials the bar's phone after a permission
 * check succeeds, and the navigation button opens a web map page built from the bar's coordinates.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.util.AuthorityManagement;
import cn.landania.app.util.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class ListBarAdapter extends ArrayAdapter<Bar>{

	private List<Bar> mLists=new ArrayList<>();
	private Context mContext;

	public ListBarAdapter(Context context, List<Bar> list) {
		super(context, 0, list);
		mLists=list;
		mContext=context;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Bar item=getItem(position);
		ViewHolder holder = null;
		// A new row is inflated with a null parent and searched for its views once; a recycled row
		// takes its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_bar_new, null);
			holder = new ViewHolder();
			holder.wrap=convertView.findViewById(R.id.wrap);
			holder.picWrap=convertView.findViewById(R.id.pic_wrap);
			holder.pic=convertView.findViewById(R.id.pic);
			holder.price=convertView.findViewById(R.id.price);
			holder.title=convertView.findViewById(R.id.title);
			holder.distance=convertView.findViewById(R.id.distance);
			holder.time=convertView.findViewById(R.id.time);
			holder.address=convertView.findViewById(R.id.address);
			holder.callBut=convertView.findViewById(R.id.call_but);
			holder.navigationBut=convertView.findViewById(R.id.navigation_but);

			convertView.setTag(holder);
		}else{

			holder = (ViewHolder) convertView.getTag();
		}
		// All three click listeners are set on every bind, so a recycled row acts on the item it
		// shows now.
		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intentToBarDetail(mContext, item.getId());
			}
		});
		holder.title.setText(item.getTitle());
		holder.distance.setText(item.getDistance());
		holder.price.setText("人均"+item.getAverageCost());

		holder.time.setText("营业时间 "+item.getTime());

		holder.address.setText("地址："+item.getLocation());

		// The loading drawable shows both while loading and on failure; CenterCrop runs before the
		// rounding transform, so the corners are cut on the cropped image, and dontAnimate skips
		// the fade-in when rows are recycled.
		Glide.with(mContext).load(item.getLitpic()).placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default).transform(new CenterCrop(), new GlideRoundTransform(mContext, 3)).dontAnimate().into(holder.pic);
		holder.callBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The call starts only in success, and failure does nothing; the CALL action dials
				// without confirmation and needs the phone-call permission, which is why the check
				// comes first.
				AuthorityManagement.getInstance().callAuthority(mContext, null, new AuthorityManagement.PermissionListener() {
					@Override
					public void success() {
						// The tel: URI is built from the phone value as stored.
						Intent phoneIntent = new Intent(
								"android.intent.action.CALL",
								Uri.parse("tel:"+item.getPhone())
						);
						mContext.startActivity(phoneIntent);
					}

					@Override
					public void failure() {

					}
				});
			}
		});

		holder.navigationBut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The coordinates go in as query parameters, longitude first, and the bar title is
				// passed to the web view.
				IntentUtils.intentToWebView(mContext,"http://maps.example/html/mapview.php?gps_lng="+item.getGpsLng()+"&gps_lat="+item.getGpsLat(),item.getTitle());
			}
		});
		return convertView;
	}
	
	/**
	 * Inner holder keeping the row's views found at inflation.
	 */
	class ViewHolder {
		View wrap;
		ViewGroup picWrap;
		ImageView pic;
		TextView title;
		TextView distance;
		TextView price;
		TextView time;
		TextView address;
		TextView callBut;
		TextView navigationBut;
		
	}

}
