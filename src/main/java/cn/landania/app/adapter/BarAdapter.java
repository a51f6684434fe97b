/*
 * Shows bar items as list rows. Each row has an image, title, distance, average cost, opening time
 * and address. Tapping the row opens the bar's details, the call button asks for the phone
 * permission and then dials, and the navigation button opens a map web page built from the bar's
 * coordinates.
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
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.GlideRoundTransform;
import cn.landania.app.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class BarAdapter extends ArrayAdapter<Bar> {

	private List<Bar> bars = new ArrayList<Bar>();
	private Context  context;

	/**
	 * The list is also passed to super; getView reads items through getItem, so that
	 * ArrayAdapter's list is what it shows.
	 */
	public BarAdapter(Context context, List<Bar> lists) {
		super(context, 0, lists);
		this.bars       = lists;
		this.context   = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the click listeners set below capture this row's bar.
		final Bar bar = getItem(position);
		// Views are looked up only when a row is first inflated, and later binds reuse them from
		// the tag.
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_bar_new, null);
			BarViewHolder holder = new BarViewHolder();
			holder.wrap       = convertView.findViewById(R.id.wrap);
			holder.picWrap    = (ViewGroup)convertView.findViewById(R.id.pic_wrap);
			holder.pic        = (ImageView)convertView.findViewById(R.id.pic);
			holder.priceText  = (TextView)convertView.findViewById(R.id.price);
			holder.titleText  = (TextView)convertView.findViewById(R.id.title);
			holder.distanceText  = (TextView)convertView.findViewById(R.id.distance);
			holder.timeText  = (TextView)convertView.findViewById(R.id.time);
			holder.addressText  = (TextView)convertView.findViewById(R.id.address);
			holder.callButton  = (TextView) convertView.findViewById(R.id.call_but);
			holder.navigationButton  = (TextView)convertView.findViewById(R.id.navigation_but);
			
			convertView.setTag(holder);
		}

		BarViewHolder holder = (BarViewHolder)convertView.getTag();

		// All listeners are set again on each bind, because a recycled row would otherwise act on
		// the bar it showed before.
		holder.wrap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Navigator.openBarDetail(context, bar.getId());
			}
		});

		holder.titleText.setText(bar.getTitle());
		holder.distanceText.setText(bar.getDistance());
		holder.priceText.setText("人均"+bar.getAverageCost());
		holder.timeText.setText("营业时间 "+bar.getTime());
		holder.addressText.setText("地址："+bar.getLocation());

		// The loading drawable is shown while the image loads and if loading fails. The image is
		// center-cropped first and then given rounded corners.
		com.bumptech.glide.Glide.with(context)
				.load(bar.getLitpic()).placeholder(R.drawable.ic_loading_default).error(R.drawable.ic_loading_default)
				.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideRoundTransform(context, 3)).dontAnimate().into(holder.pic);

		holder.callButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // If the permission is denied, the empty onDenied does nothing, so no call is
                // placed.
                PermissionUtils.getInstance().requestCallPhonePermission(context, null, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void success() {
                        // Dials the bar's phone number directly with ACTION_CALL, which needs the
                        // permission granted above.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bar.getPhone()));
                        context.startActivity(intent);
                    }

                    @Override
                    public void onDenied() {

                    }
                });
			}
		});
		holder.navigationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes longitude and latitude as query parameters and uses the bar title as the
				// page title.
				Navigator.openWebPage(context, "http://data.example/html/mapview.php?gps_lng="+bar.getGpsLng()+"&gps_lat="+bar.getGpsLat(), bar.getTitle());
			}
		});


		return convertView;
	}

	class BarViewHolder {
		View wrap;
		ViewGroup picWrap;
		ImageView pic;
		TextView  priceText;
		TextView  titleText;
		TextView  distanceText;
		TextView  timeText;
		TextView  addressText;
		TextView  callButton;
		TextView  navigationButton;
	}

}
