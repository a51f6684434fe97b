package cn.landania.app.widget.XlistView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh list that shows its items in columns: every row holds setColumnNumber items
 * side by side, each cell taking an equal share of the width. The items come from the adapter
 * set with setAdapter, which keeps its own positions.
 */
public class XThreeListView extends XListView {

	private int columnNumber = 1;
	private ListAdapter itemAdapter;

	public XThreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets how many items each row shows; an adapter already set is laid out again.
	 */
	public void setColumnNumber(int number) {
		// Values below 1 become 1, so the row math never divides by zero.
		columnNumber = Math.max(1, number);
		if (itemAdapter != null) {
			// Wraps the same item adapter again with the new column count.
			setAdapter(itemAdapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		itemAdapter = adapter;
		// With one column, or no adapter, the item adapter is used directly, so list positions are
		// item positions.
		if (adapter == null || columnNumber <= 1) {
			super.setAdapter(adapter);
		} else {
			super.setAdapter(new ColumnAdapter(adapter, columnNumber));
		}
	}

	/**
	 * Groups the items of an adapter into rows of a fixed number of cells.
	 */
	private static class ColumnAdapter extends BaseAdapter {
		private final ListAdapter items;
		private final int columns;

		ColumnAdapter(ListAdapter items, int columns) {
			this.items = items;
			this.columns = columns;
			// Passes item changes on, so the row count and row views follow the item adapter.
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Rounds up: 7 items in 3 columns give 3 rows, the last holding one item.
			return (items.getCount() + columns - 1) / columns;
		}

		@Override
		public Object getItem(int row) {
			// A row stands for its first item.
			return items.getItem(row * columns);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int row) {
			// The cells handle their own clicks; a row as a whole is not selectable.
			return false;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView;
			// A recycled row is reused only when it has exactly this many cells.
			if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == columns) {
				rowView = (LinearLayout) convertView;
			} else {
				rowView = new LinearLayout(parent.getContext());
				rowView.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < columns; i++) {
					FrameLayout cell = new FrameLayout(parent.getContext());
					rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			int count = items.getCount();
			for (int i = 0; i < columns; i++) {
				FrameLayout cell = (FrameLayout) rowView.getChildAt(i);
				int position = row * columns + i;
				// Cells past the last item are emptied and untagged, so a later bind does not
				// reuse a stale view.
				if (position >= count) {
					cell.removeAllViews();
					cell.setTag(null);
					continue;
				}
				int type = items.getItemViewType(position);
				// A cell's old item view is reused only for an item of the same view type.
				View old = null;
				if (cell.getChildCount() > 0 && cell.getTag() instanceof Integer && (Integer) cell.getTag() == type) {
					old = cell.getChildAt(0);
				}
				View itemView = items.getView(position, old, cell);
				// When getView returns a different view, it replaces the cell's content, filling
				// the width and keeping its own height.
				if (itemView != old) {
					cell.removeAllViews();
					ViewGroup.LayoutParams lp = itemView.getLayoutParams();
					int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
					// A view that still has a parent must be detached first; adding it again would
					// throw IllegalStateException.
					if (itemView.getParent() instanceof ViewGroup) {
						((ViewGroup) itemView.getParent()).removeView(itemView);
					}
					cell.addView(itemView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				}
				// Records the view type so the next bind of this cell can tell whether its view is
				// reusable.
				cell.setTag(type);
			}
			return rowView;
		}
	}
}
