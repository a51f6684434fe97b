/*
 * Shows a list of categories, one row each, where a row has a title and a nested vertical list of
 * that category's children, built by CateAdapter2. getView reuses or creates a row through
 * createItemView, which stores a CateViewHolder as the view's tag, and then fills it through
 * bindItem. Both helpers are public static, so other adapters can build and fill the same row
 * layout without an instance of this class. A tap on a child opens the trade list, filtered by
 * that child's name. The context passed in must be a BaseActivity, because both constructors cast
 * it.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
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
import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class CateAdapter extends ArrayAdapter<AuctionCate> {

	private List<AuctionCate> cates = new ArrayList<AuctionCate>();
	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * Read only when a row view is created, so a recycled row keeps the title visibility it was
	 * built with.
	 */
	boolean showHeader = true;

	/**
	 * The cast to BaseActivity throws ClassCastException for any other Activity; the inflater is
	 * taken from that same activity.
	 */
	public CateAdapter(Activity context, List<AuctionCate> cates) {
		super(context,0,  cates);
		this.cates = cates;
		activity = (BaseActivity) context;
		this.inflater = LayoutInflater.from(activity);
	}

	public CateAdapter(Activity context, List<AuctionCate> cates, boolean showHeader) {
		super(context,0,  cates);
		this.cates = cates;
		activity = (BaseActivity) context;
		this.inflater = LayoutInflater.from(activity);
		this.showHeader = showHeader;
	}

	/**
	 * Rebuilds the child list's layout manager and adapter on every bind, so a recycled row never
	 * shows a previous category's children.
	 */
	public static final void bindItem(final Context context, CateViewHolder vh, final AuctionCate cate) {
		vh.title.setText(cate.getTitle());

		try {
			vh.list.setHasFixedSize(true);
			// Nested scrolling is turned off so that the outer list view, not this inner list,
			// takes the scroll gestures.
			vh.list.setNestedScrollingEnabled(false);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			vh.list.setLayoutManager(layoutManager);

			CateAdapter2 adapter = new CateAdapter2(context, cate.getList());
			adapter.setOnItemClickListener(new CateAdapter2.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// The category name is URL-encoded into the query string; '%' is doubled because
					// the goods list fills the url as a format template (token, page).
					String cateName = cate.getList().get(position).getName();
					String url = "https://data.shop.example/app/conlist.php?action=conlist&cate=" +  Uri.encode(cateName).replace("%", "%%") + "&contype=2&";
					Navigator.openTradeListWithFilter(context, url, cateName);

				}
			});
			vh.list.setAdapter(adapter);
		} catch (Exception e) {}
	}

	/**
	 * The header flag is applied here, once per created view, and the holder is stored as the tag
	 * that getView reads back from recycled views.
	 */
	public static final View createItemView(final LayoutInflater mInflater, CateViewHolder holder, boolean showHeader) {
		final View v = mInflater.inflate(
				R.layout.item_trade_cate, null);
		holder.title = (TextView) v.findViewById(R.id.title);
		if (showHeader) {
			holder.title.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
		}
		holder.list = (RecyclerView) v.findViewById(R.id.list);
		v.setTag(holder);
		return v;
	}

	public List<AuctionCate> getCates() {
		return cates;
	}

	/**
	 * Replaces the local reference and the rows: ArrayAdapter's items, which drive getCount,
	 * become a copy of the given list, so passing the list the adapter already holds keeps its rows.
	 */
	public void setCates(List<AuctionCate> cates) {
		List<AuctionCate> rows = new ArrayList<AuctionCate>(cates);
		this.cates = cates;
		clear();
		addAll(rows);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are read from the local cates reference, while the row count comes from
		// ArrayAdapter's own items as set by the constructor or by setCates.
		final AuctionCate cate = cates.get(position);
		// Android passes a previously created row here when it can, and that row already carries
		// its holder tag, so it only needs to be rebound.
		if(convertView == null) {
			convertView = createItemView(inflater, new CateViewHolder(), showHeader);
		}
		CateViewHolder vh = (CateViewHolder) convertView.getTag();
		bindItem(activity, vh, cate);
		return convertView;
	}

	public static class CateViewHolder {
		public TextView title;
		public RecyclerView list;
	}
}
