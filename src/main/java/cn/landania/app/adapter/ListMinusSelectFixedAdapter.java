/*
 * Shows MinusItem rows, each with a title and a CheckBox, followed by one trailing footer row that
 * holds the registered footer views. A tap on a row clears the checked flag on every item, sets it
 * on the tapped item, redraws the whole list and then passes that item to the optional
 * OnItemClickLitener. Each bind reads the CheckBox state from the item's checked value, so the
 * selection lives in the MinusItem objects and not in recycled views. Footer handling and position
 * mapping follow the same last-slot rule as the unselectable variant.
 */
package cn.landania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.model.MinusItem;

import java.util.ArrayList;
import java.util.List;

public class ListMinusSelectFixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	
	private List<MinusItem> mList = new ArrayList<>();
	private List<View> mFooterViewList = new ArrayList<View>();
	private Context mContext;
	/**
	 * The anonymous click listener in onBindViewHolder uses this reference to reach the adapter.
	 */
	private ListMinusSelectFixedAdapter mAdapter = this;
	
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_FOOTER = 1;
	
	private int layoutId = R.layout.item_minus_select;//菜单布局
	
	public ListMinusSelectFixedAdapter(Context context, List<MinusItem> list) {
		mList = list;
		mContext = context;
	}
	
	
	@Override
	public int getItemCount() {
		// The extra slot is the footer, so an empty list still yields one row.
		return mList.size() + 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer, so items keep indexes 0 to size-1.
		if (position + 1 == getItemCount()) return TYPE_FOOTER;
		return TYPE_ITEM;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if(holder instanceof ListMinusSelectFixedAdapter.ItemViewHolder) {
			ListMinusSelectFixedAdapter.ItemViewHolder mHolder = (ListMinusSelectFixedAdapter.ItemViewHolder) holder;
			final MinusItem item = mList.get(position);
			// Each bind sets a new listener, because recycled holders must capture the item at
			// their current position.
			mHolder.wrap.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This leaves only the tapped item checked: with A, B and C where B is
					// checked, tapping C sets A and B to 0 and C to 1.
					for (MinusItem x:mList) {
						x.setChecked(0);
					}
					item.setChecked(1);
					
					// A full refresh is needed because the row that was checked before may be
					// anywhere and must redraw its CheckBox as unchecked.
					mAdapter.notifyDataSetChanged();
					
					// The callback runs after the flags change, so it already sees the tapped item
					// as the only checked one.
					if (mOnItemClickLitener != null) {
						mOnItemClickLitener.onItemClick(item);
					}
				}
			});
			// Any positive value counts as checked. Both branches set the CheckBox, so a recycled
			// holder never keeps the previous row's state.
			if(item.getChecked() > 0) {
				mHolder.check.setChecked(true);
			} else {
				mHolder.check.setChecked(false);
			}
			
			mHolder.txt.setText(item.getTitle());
			
			
		} else if(holder instanceof FooterViewHolder){
			((FooterViewHolder) holder).mRelativeLayout.removeAllViews();
			for (View footer:mFooterViewList) {
				FooterViewHolder hd = (FooterViewHolder) holder;
				// Each footer is detached from any earlier parent first, since adding a view that
				// already has a parent throws.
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
			// With a null root, the row root's XML layout_ attributes are not applied, unlike the
			// inflate(layoutId, parent, false) form.
			View itemView = View.inflate(parent.getContext(), layoutId, null);
			ListMinusSelectFixedAdapter.ItemViewHolder mHolder = new ListMinusSelectFixedAdapter.ItemViewHolder(itemView);
			// The root must be a ViewGroup. It serves as the whole-row click target.
			mHolder.wrap = (ViewGroup) itemView;
			
			mHolder.txt = (TextView) itemView.findViewById(R.id.txt);

			mHolder. check = (CheckBox) itemView.findViewById(R.id.check);

			return mHolder;
		} else if(viewType == TYPE_FOOTER) {
			RelativeLayout view = new RelativeLayout(mContext);
			return new FooterViewHolder(view);
		}
		
		// getItemViewType yields only the two handled types, so this adapter's own types never
		// reach this line.
		return null;
	}
	
	public void addFooterView(View view) {
		// This sends no notify call, so the footer appears at the footer row's next bind.
		mFooterViewList.add(view);
	}
	
	public void removeFooterView(View view) {
		mFooterViewList.remove(view);
	}
	
	public int getLayoutId() {
		return layoutId;
	}
	
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
	
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		
		ViewGroup wrap;
		TextView txt;
		CheckBox check;
		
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
	
	// 选择事件
	public void setOnItemClickLitener(ListMinusSelectFixedAdapter.OnItemClickLitener mOnItemClickLitener) {
		// Null is allowed, and clicks then only update the selection and refresh.
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	
	public ListMinusSelectFixedAdapter.OnItemClickLitener getOnItemClickLitener(){
		return mOnItemClickLitener;
	}
	
	
	/**
	 * Stays null until set. The click handler checks for null before calling it.
	 */
	private ListMinusSelectFixedAdapter.OnItemClickLitener mOnItemClickLitener;
	
	public interface OnItemClickLitener {
		/**
		 * Receives the tapped item after it has become the only checked one.
		 */
		void onItemClick(MinusItem item);
	}
	
}
