/*
 * Shows auction categories as rows, each with a title and a three-column grid of the category's
 * entries. getView reuses a row's ViewHolder when it can, and fillTopicCateItemView gives the grid
 * a fresh layout manager and ListAuctionCateItemAdapter on every bind. Tapping a grid entry opens
 * the auction list for that entry's name.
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
import cn.landania.app.ui.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionCateAdapter extends ArrayAdapter<AuctionCate> {
    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private List<AuctionCate> mCates = new ArrayList<>();

    public ListAuctionCateAdapter(Activity context, List<AuctionCate> users) {
        super(context, 0, users);
        mCates = users;
        mContext = (BaseActivity) context;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * The count comes from mCates, which setCates can replace without the superclass seeing it.
     */
    @Override
    public int getCount() {
        return mCates.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        final AuctionCate item = mCates.get(position);

        if (convertView == null) {
            convertView = iniTopicCateItemView(mInflater, new ViewHolder());
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        fillTopicCateItemView(mContext, viewHolder, item);


        return convertView;
    }

    public static class ViewHolder {
        public TextView title;
        public RecyclerView list;
    }

    /**
     * Inflates a category row without a parent and stores the holder as the view's tag for getView
     * to read back.
     */
    public static final View iniTopicCateItemView(LayoutInflater inflater, ViewHolder viewHolder) {
        View v = inflater.inflate(R.layout.item_auction_cate, null);

        viewHolder.title = (TextView) v.findViewById(R.id.title);
        viewHolder.list = (RecyclerView) v.findViewById(R.id.list);

        v.setTag(viewHolder);
        return v;
    }


    /**
     * Static, so other screens can fill a holder with the same grid setup. Because a new adapter
     * is attached on each call, a recycled row never shows the previous category's entries.
     */
    public static final void fillTopicCateItemView(final Context mContext, ViewHolder viewHolder, final AuctionCate item) {


        viewHolder.title.setText(item.getTitle());

        try {
            viewHolder.list.setHasFixedSize(true);
            // Nested scrolling is turned off so the outer list does the scrolling and the grid
            // does not scroll inside the row.
            viewHolder.list.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            viewHolder.list.setLayoutManager(gridLayoutManager);
            final ListAuctionCateItemAdapter mAdapter = new ListAuctionCateItemAdapter(mContext, item.getList());

            mAdapter.setOnItemClickLitener(new ListAuctionCateItemAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position from the grid adapter indexes the same entry list the grid was
                    // built from.
                    IntentUtils.intentToAuctioListFromCate(mContext, item.getList().get(position).getName());
                }
            });
            viewHolder.list.setAdapter(mAdapter);
        } catch (Exception e) {

        }
    }


    public List<AuctionCate> getCates() {
        return mCates;
    }

    /**
     * Replaces only the local list. The ArrayAdapter superclass keeps the list given to the
     * constructor, so getItem can disagree with mCates; getCount follows mCates.
     */
    public void setCates(List<AuctionCate> cates) {
        mCates = cates;
    }


}
