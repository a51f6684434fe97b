/*
 * Shows auction categories through an ArrayAdapter, with each row made of a category title above a
 * nested vertical RecyclerView of that category's sub-items. getView inflates a row once through
 * iniTopicCateItemView, which stores a ViewHolder as the view's tag. Every bind then goes through
 * fillTopicCateItemView to set the title and attach a fresh ListTradeCateItemAdapter. Tapping a
 * sub-item opens the filtered trade list for that sub-item's name.
 */
package cn.landania.app.adapter;

import android.net.Uri;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.ui.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ListTradeCateAdapter extends ArrayAdapter<AuctionCate> {

	private List<AuctionCate> mCates = new ArrayList<AuctionCate>();
	private LayoutInflater mInflater;
	private BaseActivity mContext;
	/**
	 * Read only when a row is inflated, so header visibility is fixed once per row view, not per
	 * bind.
	 */
	boolean showHeader = true;

	public ListTradeCateAdapter(Activity context,
			List<AuctionCate> lists) {
		super(context, 0, lists);
		this.mCates = lists;
		// The Activity passed in must be a BaseActivity, or this cast fails during construction.
		mContext = (BaseActivity) context;
		mInflater = LayoutInflater.from(mContext);
	}

	public ListTradeCateAdapter(Activity context,
								List<AuctionCate> lists, boolean showHearder) {
		super(context, 0, lists);
		this.mCates = lists;
		mContext = (BaseActivity) context;
		mInflater = LayoutInflater.from(mContext);
		this.showHeader = showHearder;
	}


	@Override
	public int getCount() {
		// Counts from mCates rather than the list handed to super, so after setCates the row count
		// follows the new list.
		return mCates.size();
	}

	@Override
	public AuctionCate getItem(int position) {
		return mCates.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AuctionCate item = mCates.get(position);
		if (convertView == null) {
			// Only new rows are inflated; recycled rows keep their holder in the tag and are just
			// refilled.
			convertView = iniTopicCateItemView(mInflater,
					new ViewHolder(), showHeader);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		fillTopicCateItemView(mContext, holder, item);
		return convertView;
	}

	public static final View iniTopicCateItemView(LayoutInflater inflater,
			ViewHolder holder, boolean showHeader) {
		View view = inflater.inflate(R.layout.item_trade_cate, null);
		holder.title = (TextView) view.findViewById(R.id.title);
		if (showHeader) {
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		holder.list= (RecyclerView) view.findViewById(R.id.list);
		view.setTag(holder);
		return view;
	}

	public static final void fillTopicCateItemView(final Context mContext,
			ViewHolder holder, final AuctionCate cate) {
		holder.title.setText(cate.getTitle());

		try {
			holder.list.setHasFixedSize(true);
			// With nested scrolling off, the inner list moves with the outer list instead of
			// scrolling on its own.
			holder.list.setNestedScrollingEnabled(false);
			// Each bind replaces the layout manager and the adapter, so a recycled row never keeps
			// the previous category's sub-items.
			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			holder.list.setLayoutManager(manager);
			ListTradeCateItemAdapter adapter = new ListTradeCateItemAdapter(mContext, cate.getList());
			adapter.setOnItemClickLitener(new ListTradeCateItemAdapter.OnItemClickLitener() {
				@Override
				public void onItemClick(View view, int position) {
					// The position comes from the inner adapter, whose footer gets no click
					// listener, so it always indexes an entry of cate.getList().
					String name = cate.getList().get(position).getName();

					// The name is URL-encoded into the query string; '%' is doubled because the goods
					// list fills the url as a format template (token, page).
					String url = "https://api.example/app/conlist.php?action=conlist&cate=" + Uri.encode(name).replace("%", "%%") + "&contype=2&";
					IntentUtils.intentToTradeListWithFilter(mContext, url, name);
				}
			});
			holder.list.setAdapter(adapter);
		} catch (Exception e) {

		}
	}

	public static class ViewHolder {
		public TextView title;
		public RecyclerView list;
	}

	public List<AuctionCate> getCates() {
		return mCates;
	}

	public void setCates(List<AuctionCate> mCates) {
		this.mCates = mCates;
	}
}
