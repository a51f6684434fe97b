/*
 * Shows each AuctionCate as a row with its title and a three-column grid of its sub-items, and
 * keeps the current tap selection as a string. getView reuses rows through createItemView and
 * bindItem. Each bind creates a fresh AuctionCateItemAdapter in selection mode. A tap toggles that
 * sub-item's select flag, redraws the grid and rebuilds selectedCate from every category in the
 * list passed in. selectedCate is static, so all instances share it and it keeps its value until
 * setSelectedCate replaces it.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.AuctionCate;

import java.util.ArrayList;
import java.util.List;

public class AuctionCateAdapter3 extends ArrayAdapter<AuctionCate> {

    private BaseActivity activity;

    private LayoutInflater inflater;

    /**
     * This adapter's own list; a tap's selection is built from it.
     */
    private List<AuctionCate> cates = new ArrayList<>();

    public AuctionCateAdapter3(Activity context, List<AuctionCate> cates ) {
        super(context, 0, cates);
        this.cates = cates;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }

    public List<AuctionCate> getCates() {
        return cates;
    }

    /**
     * Replaces only this field, not the list ArrayAdapter holds. getView still takes rows from the
     * constructor's list, while taps build the selection from this one.
     */
    public void setCates(List<AuctionCate> cates) {
        this.cates = cates;
    }

    /**
     * Static, so one value is shared by every instance and read through getSelectedCate.
     */
    private static String selectedCate = "";

    public static String getSelectedCate() {
        return selectedCate;
    }

    public static void setSelectedCate(String cateStr) {
        selectedCate = cateStr;
    }

    /**
     * Static so it needs no adapter instance: it inflates the row, fills the holder and tags the
     * view with it for reuse.
     */
    public static final View createItemView(LayoutInflater mInflater, AuctionCateViewHolder holder) {
        View view = mInflater.inflate(R.layout.item_auction_cate, null);
        holder.cateTitle = (TextView) view.findViewById(R.id.cateTitle);
        holder.list = (RecyclerView) view.findViewById(R.id.list);
        view.setTag(holder);
        return view;
    }

    public static final void bindItem(Context mContext, AuctionCateViewHolder holder, final AuctionCate auctionCate, final List<AuctionCate> cates) {
        holder.cateTitle.setText(auctionCate.getTitle());
        try {
            holder.list.setHasFixedSize(true);
            // Turning off nested scrolling keeps the inner grid from scrolling on its own inside
            // the row.
            holder.list.setNestedScrollingEnabled(false);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            holder.list.setLayoutManager(layoutManager);

            // Type 1 makes the item adapter show each cell's select mark and background from the
            // item's select flag.
            final AuctionCateItemAdapter itemAdapter = new AuctionCateItemAdapter(mContext, auctionCate.getList(), 1);
            itemAdapter.setOnItemClickListener(new AuctionCateItemAdapter.CateItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The flag lives on the model item, so a later bind with a new item adapter
                    // still shows the selection.
                    auctionCate.getList().get(position).setSelect(!auctionCate.getList().get(position).isSelect());
                    itemAdapter.notifyDataSetChanged();
                    // Built from all categories of the row's adapter, not just this row's.
                    String selectedCate = AuctionCate.getCate(cates);
                    if (!selectedCate.equals("")) {
                        // Only a non-empty result loses its last character; an empty result is
                        // kept, so substring is never called with an end of -1.
                        selectedCate = selectedCate.substring(0, selectedCate.length() - 1);
                    }
                    setSelectedCate(selectedCate);
                }
            });
            holder.list.setAdapter(itemAdapter);
        } catch (Exception e) {
        }
    }


    public static class AuctionCateViewHolder {
        public TextView cateTitle;
        public RecyclerView list;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AuctionCate auctionCate = getItem(position);
        AuctionCateViewHolder holder;
        if (view == null) {
            holder = new AuctionCateViewHolder();
            view = createItemView(inflater, holder);
        } else {
            holder = (AuctionCateViewHolder) view.getTag();
        }
        // Passes the whole category list so a tap in any row rebuilds the selection across all
        // categories.
        bindItem(activity, holder, auctionCate, cates);
        return view;
    }
}
