/*
 * Shows auction categories as list rows, each with a title and a nested three-column grid of that
 * category's items. Tapping an item opens the auction list for that item's name. getView reuses
 * row views through a holder kept in the view's tag. The static inflateCate and bindCate can also
 * build rows without an adapter instance. The static category list and cateStr are shared by every
 * instance, and the constructor and setCates overwrite that list.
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
import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class AuctionCateAdapter2 extends ArrayAdapter<AuctionCate> {

    /**
     * Static, so one value is shared by every instance and survives the adapter; only the
     * accessors below read or write it.
     */
    private static String cateStr = "";
    /**
     * Static and shared by all instances, so creating a second adapter replaces what getCates
     * returns for the first.
     */
    private static List<AuctionCate> cates = new ArrayList<AuctionCate>();
    private LayoutInflater inflater;
    private BaseActivity activity;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuctionCate cate = getItem(position);
        if (convertView == null) {
            convertView = inflateCate(inflater, new CateHolder());
        }
        CateHolder holder = (CateHolder) convertView.getTag();
        bindCate(activity, holder, cate);
        return convertView;
    }

    /**
     * Inflates a row and stores the holder in the view's tag, which getView reads back when a row
     * view is reused.
     */
    public static final View inflateCate(LayoutInflater mInflater, CateHolder cateHolder) {
        View view = mInflater.inflate(R.layout.item_auction_cate, null);
        cateHolder.titleView = (TextView) view.findViewById(R.id.cateTitle);
        cateHolder.listView = (RecyclerView) view.findViewById(R.id.list);
        view.setTag(cateHolder);
        return view;
    }

    /**
     * Builds a new grid layout manager and item adapter on every bind, so a reused row never keeps
     * the previous category's items.
     */
    public static final void bindCate(final Context context, CateHolder cateHolder, final AuctionCate cate) {
        cateHolder.titleView.setText(cate.getTitle());
        try {
            cateHolder.listView.setHasFixedSize(true);
            // Turning off nested scrolling lets the outer list do all the scrolling, so the inner
            // grid does not scroll on its own.
            cateHolder.listView.setNestedScrollingEnabled(false);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            cateHolder.listView.setLayoutManager(layoutManager);
            AuctionCateItemAdapter cateItemAdapter = new AuctionCateItemAdapter(context, cate.getList(), 0);
            cateItemAdapter.setOnItemClickListener(new AuctionCateItemAdapter.CateItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position indexes cate.getList(), the same list the item adapter
                    // was built from.
                    Navigator.openAuctionList(context, cate.getList().get(position).getName());
                }
            });
            cateHolder.listView.setAdapter(cateItemAdapter);
        }catch (Exception e){
        }
    }

    public AuctionCateAdapter2(Activity activity, List<AuctionCate> cates) {
        // Resource id 0 is not inflated by getView here, because getView is overridden and
        // inflates its own layout.
        super(activity, 0, cates);
        this.cates = cates;
        this.activity = (BaseActivity) activity;
        inflater = LayoutInflater.from(this.activity);
    }

    public static class CateHolder {
        public TextView titleView;
        public RecyclerView listView;
    }

    public static String getCateStr() {
        return cateStr;
    }

    public static void setCateStr(String cateStr) {
        AuctionCateAdapter2.cateStr = cateStr;
    }

    public static List<AuctionCate> getCates() {
        return cates;
    }

    /**
     * Replaces the shared static list and the rows: the adapter's items become a copy of the
     * given list, so passing the list the adapter already holds keeps its rows.
     */
    public void setCates(List<AuctionCate> cates) {
        List<AuctionCate> rows = new ArrayList<>(cates);
        this.cates = cates;
        clear();
        addAll(rows);
    }
}
