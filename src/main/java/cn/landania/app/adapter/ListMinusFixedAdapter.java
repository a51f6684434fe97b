/*
 * Feeds a RecyclerView with one title row per MinusItem and then one trailing footer row that
 * holds every view registered through addFooterView. The item count is the list size plus one, and
 * getItemViewType marks only the last position as the footer. onCreateViewHolder therefore builds
 * either an inflated item row or an empty RelativeLayout container, and onBindViewHolder fills
 * whichever holder it receives. The adapter keeps the caller's list by reference, and footer
 * changes do not notify the RecyclerView, so they show up only at the footer's next bind.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.MinusItem;

import java.util.ArrayList;
import java.util.List;

public class ListMinusFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	
	/**
	 * The constructor replaces this with the caller's list; a null list there would make
	 * getItemCount throw.
	 */
	private List<MinusItem> mList = new ArrayList<>();
	private List<View> mFooterViewList = new ArrayList<View>();
	private Context mContext;
	
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	
	/**
	 * onCreateViewHolder reads this, so setLayoutId affects only item holders created after the
	 * change.
	 */
	private int layoutId = R.layout.item_minus;//菜单布局
	
	public ListMinusFixedAdapter(Context context, List<MinusItem> list) {
		mList = list;
		mContext = context;
	}
	
	
	@Override
	public int getItemCount() {
		// The extra slot is the footer and exists even for an empty list: with no items the count
		// is 1 and position 0 is the footer.
		return mList.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With 3 items the count is 4, so position 3 (3 + 1 == 4) is the footer and positions 0 to
		// 2 are items.
		if (position + 1 == getItemCount()) return TYPE_FOOTER;
		return TYPE_ITEM;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if(holder instanceof ListMinusFixedAdapter.ItemViewHolder) {
			ListMinusFixedAdapter.ItemViewHolder mHolder = (ListMinusFixedAdapter.ItemViewHolder) holder;
			// The footer is last, so item positions 0 to size-1 map straight to list indexes.
			final MinusItem item = mList.get(position);
			
			mHolder.title.setText(item.getTitle());
			
			
		} else if(holder instanceof FooterViewHolder){
			((FooterViewHolder) holder).mRelativeLayout.removeAllViews();
			for (View footer:mFooterViewList) {
				FooterViewHolder hd = (FooterViewHolder) holder;
				// A View can have only one parent, and addView throws if it already has one, so
				// each footer is first detached from wherever it was bound before, such as an
				// earlier footer holder.
				if (footer.getParent() instanceof ViewGroup) {
					((ViewGroup) footer.getParent()).removeView(footer);
				}
				hd.mRelativeLayout.addView(footer);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(viewType == TYPE_ITEM){
			// Passing the parent with attachToRoot false applies the root's XML layout params
			// while leaving RecyclerView to do the attaching.
			View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			ListMinusFixedAdapter.ItemViewHolder mHolder = new ListMinusFixedAdapter.ItemViewHolder(itemView);
			// This cast requires the item layout's root to be a ViewGroup.
			mHolder.mLayout = (ViewGroup) itemView;
			mHolder.title = (TextView) itemView.findViewById(R.id.title);
			
			return mHolder;
		} else if(viewType == TYPE_FOOTER) {
			// The footer container is built in code instead of being inflated, and it stays empty
			// until onBindViewHolder fills it.
			RelativeLayout view = new RelativeLayout(mContext);
			return new FooterViewHolder(view);
		}
		
		// getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so this adapter's own types never
		// reach this line.
		return null;
	}
	
	public void addFooterView(View view) {
		// This sends no notify call, so the view shows up only when the footer row is next bound.
		mFooterViewList.add(view);
	}
	
	public void removeFooterView(View view) {
		// Removal matches by equality, and the view stays in the footer container until that row
		// is bound again.
		mFooterViewList.remove(view);
	}
	
	public int getLayoutId() {
		return layoutId;
	}
	
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		
		ViewGroup mLayout;
		TextView title;
		
		public ItemViewHolder(View itemView) {
			super(itemView);
		}
	}
	
	public static class FooterViewHolder extends RecyclerView.ViewHolder {
		
		public RelativeLayout mRelativeLayout;
		
		public FooterViewHolder(View v) {
			super(v);
			mRelativeLayout = (RelativeLayout) v;
		}
	}
	
}
