/*
 * Shows rating entries in a ListView, each with the buyer's avatar and nickname, the rating text
 * with parsed links, a star score and a date. Building a row and filling it are split into two
 * static methods, iniRateItemView and fillRateItemView, so other code can build and fill the same
 * row layout with its own ViewHolder. getView builds a new row only when no recycled one is passed
 * in, then always fills it.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Rate;
import cn.landania.app.model.Relation;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.FixTouchConsumeTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ListRateAdapter extends ArrayAdapter<Rate> {
	private List<Rate> mRates = new ArrayList<Rate>();
	private BaseActivity mContext;
	private LayoutInflater mInflater;
	
	
	/**
	 * The cast requires a BaseActivity. Any other Activity fails here with a ClassCastException.
	 */
	public ListRateAdapter (Activity context, List<Rate> objects) {
		super(context, 0, objects);
		mRates = objects;
		mContext = (BaseActivity) context;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final Rate rate = mRates.get(position);
		if (view == null) {
			// iniRateItemView stores the holder as the view's tag, and the next line reads it back
			// from there.
			view = iniRateItemView(mInflater, new ViewHolder());
		}
		
		ViewHolder holder = (ViewHolder) view.getTag();
		fillRateItemView(mContext, holder, rate);
		
		return view;
	}
	
	/**
	 * The holder passed in is filled and attached as the tag, so each new view needs its own fresh
	 * ViewHolder.
	 */
	public static final View iniRateItemView(LayoutInflater inflater, ViewHolder holder){
		View view = inflater.inflate(R.layout.item_list_rate, null);
		holder.wrap 	= (ViewGroup) view.findViewById(R.id.item_rate_wrap);
		holder.pic 		= (CircleImageView) view.findViewById(R.id.item_rate_avatar);
		holder.name 	= (TextView) view.findViewById(R.id.item_rate_name);
		holder.content 	= (FixTouchConsumeTextView) view.findViewById(R.id.item_rate_content);
		holder.from 	= (TextView) view.findViewById(R.id.item_rate_from);
		holder.rateBar  = (RatingBar) view.findViewById(R.id.item_rate_ratingBar);
		holder.date 	= (TextView) view.findViewById(R.id.item_rate_date);
		holder.gap = (View) view.findViewById(R.id.item_rate_gap);
		view.setTag(holder);
		return view;
	}
	
	/**
	 * This fills avatar, name, content, score and date. The wrap, from and gap fields are left as
	 * the layout defines them.
	 */
	public static final void fillRateItemView(final Context context, ViewHolder holder, Rate rate){
		final Relation user = rate.getBuyer();
		// Avatar, name and their tap handlers are set only when the rate has a buyer.
		if (user != null) {
			Glide.with(context)
					.load(user.getAvatar())
					.dontAnimate()
					.centerCrop()
					.placeholder(R.drawable.ic_user_avatar)
					.into(holder.pic);
			holder.name.setText(user.getNickname());
			
			holder.name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					IntentUtils.intentToMemberHome(context, user.getUid(), user.getNickname());
				}
			});
			holder.pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					IntentUtils.intentToMemberHome(context, user.getUid(), user.getNickname());
				}
			});
		}
		
		// Null content becomes an empty string before parsing. The view's current text size is
		// passed along to parseContent.
		String content = rate.getQuality_content() == null ? "" : rate.getQuality_content();
		holder.content.setText(ContentUtils.parseContent(context, content, false, holder.content.getTextSize()));
		// This movement method lets links in the parsed content respond to taps.
		holder.content.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
		holder.rateBar.setRating(rate.getQuality_score());
		// The add time is turned into a string first, because formatDate is called with a string.
		holder.date.setText(DateUtils.formatDate(String.valueOf(rate.getAdd_time())));
	}
	
	/**
	 * The fields are public so the two static methods can be used from other classes with this
	 * holder.
	 */
	public static class ViewHolder {
		public ViewGroup wrap;
		public CircleImageView pic;
		public TextView name;
		public FixTouchConsumeTextView content;
		public TextView from;
		public RatingBar rateBar;
		public TextView date;
		public View gap;
	}
}
