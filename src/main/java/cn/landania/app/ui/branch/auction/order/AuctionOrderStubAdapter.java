/*
 * Adapter over Auction objects that inflates an item_auction_order row for each new view and tags
 * it with a StubHolder. getView returns the row as inflated or recycled; it neither looks up nor
 * sets any of the row's subviews.
 */
package cn.landania.app.ui.branch.auction.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderStubAdapter extends ArrayAdapter<Auction> {
    private BaseActivity activity;
    private LayoutInflater inflater;
    private List<Auction> items = new ArrayList<Auction>();

    public AuctionOrderStubAdapter(Activity context, List<Auction> orders) {
        super(context, 0, orders);
        this.items = orders;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The auction at this position is read but not applied to the row.
        Auction order = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auction_order, null);
            StubHolder holder = new StubHolder();
            convertView.setTag(holder);
        }
        // The holder is read from the tag, which is set when the row is first inflated.
        StubHolder holder = (StubHolder) convertView.getTag();
        return convertView;
    }

    /**
     * Holder attached to each row as its tag; getView does not assign its fields.
     */
    class StubHolder {
        RecyclerView recycler;
        ImageView picture;
        TextView labelText;
        TextView actionText;
        TextView timeText;
        TextView priceText;
        TextView extraText1;
        TextView extraText2;
        TextView extraText3;
        ViewGroup container;
    }
}
