/*
 * Stand-in for DynamicGrid (org.askerov.dynamicgrid), not served by any registry here:
 * a grid adapter over a list of items (the column count given is not kept); the subclass makes
 * the cell views. The adapter works on the list it is given (no copy), so changes the caller makes
 * to that list show after notifyDataSetChanged().
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Object> mItems;
    private final HashMap<Object, Integer> mIdMap = new HashMap<>();
    private int nextStableId;

    @SuppressWarnings("unchecked")
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        // This stub keeps the caller's own list rather than copying the items into a list of its
        // own, as DynamicGrid does.
        this.mItems = items == null ? new ArrayList<Object>() : (List<Object>) items;
        addAllStableId(mItems);
    }

    public Context getContext() {
        return mContext;
    }

    private void addAllStableId(List<?> items) {
        for (Object item : items) {
            addStableId(item);
        }
    }

    private void addStableId(Object item) {
        if (!mIdMap.containsKey(item)) {
            mIdMap.put(item, nextStableId++);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= mItems.size()) {
            return -1;
        }
        Object item = getItem(position);
        addStableId(item);
        return mIdMap.get(item);
    }

    public List<Object> getItems() {
        return mItems;
    }

    @SuppressWarnings("unchecked")
    public void set(List<?> items) {
        mItems = items == null ? new ArrayList<Object>() : (List<Object>) items;
        addAllStableId(mItems);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void add(Object item) {
        addStableId(item);
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, Object item) {
        addStableId(item);
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }
}
