/*
 * Shows bars in a list through an ArrayAdapter, one row per Bar. getView reuses a recycled row and
 * the ViewHolder cached in its tag when one is given; otherwise it inflates item_list_bar and
 * caches the child views. On every bind it sets the texts and a click that opens that bar's detail
 * page. It also sizes the picture box to the screen width at half that height, loads the picture
 * with Glide, and sets a rating bar.
 */
package cn.landania.app.ui.branch.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.model.Bar;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.CommonUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListBarAdapter extends ArrayAdapter<Bar> {
	
	private Context mContext;
	private List<Bar> mLists  = new ArrayList<Bar>();

	public ListBarAdapter(Context context, List<Bar> data) {
		super(context, 0, data);
		mLists = data;
		mContext = context;
	}
	
	@Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        // getItem reads from the list passed to the super constructor.
        final Bar items = getItem(position);  
        View item;
        if(convertView == null) {
			item = LayoutInflater.from(mContext).inflate(R.layout.item_list_bar, null);
			ViewHolder holder = new ViewHolder();
			holder.wrap = (View) item.findViewById(R.id.wrap);
			holder.location = (TextView) item.findViewById(R.id.location);
			holder.title = (TextView) item.findViewById(R.id.title);
			holder.pic = (ImageView) item.findViewById(R.id.pic);
			holder.picWrap = (ViewGroup) item.findViewById(R.id.pic_wrap);
			holder.priceAverage = (TextView) item.findViewById(R.id.price);
			holder.desc = (TextView) item.findViewById(R.id.desc);
			holder.distance = (TextView) item.findViewById(R.id.distance);
			holder.stars = (RatingBar)item.findViewById(R.id.item_rate_ratingBar);
			// The holder is stored as the tag so that a recycled convertView can skip these
			// lookups.
			item.setTag(holder);
        } else {
			item = convertView;
		}

		ViewHolder holder = (ViewHolder) item.getTag();

		// A new listener is set on every bind, so a recycled row opens the bar it now shows, not
		// the one it was first built for.
		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intentToBarDetail(mContext, items.getId());
			}
		});

		holder.title.setText(items.getTitle());
		holder.desc.setText(items.getTitle2());
		holder.distance.setText(items.getDistance());
		holder.location.setText(items.getCity() );
		holder.priceAverage.setText(items.getAverageCost());

		// The context given to the constructor must be an Activity, or this cast throws
		// ClassCastException.
		int width = CommonUtils.getScreenWidth((Activity) mContext);

		holder.picWrap.getLayoutParams().width = width;
		// Example: a screen 1080 pixels wide gives a picture area of 1080 by 540.
		holder.picWrap.getLayoutParams().height = (int)((float)width * 0.5);

		Glide.with(mContext)
				.load(items.getLitpic())
				.centerCrop()
				.placeholder(R.drawable.ic_loading_default)
				.error(R.drawable.ic_loading_default)
				.dontAnimate()
				.into(holder.pic);

		// The maximum is set to 100, so the stars value is read as a share of the full bar; for
		// example, 50 fills half of it.
		holder.stars.setMax(100);
		holder.stars.setProgress(items.getStars());
        return item;  
   }  
  

	class ViewHolder {
		View wrap;
		TextView location;
		TextView title;
		ImageView pic;
		TextView desc;
		TextView distance;
		TextView priceAverage;
		RatingBar stars;
		ViewGroup picWrap;
	}

}
