/*
 * Fills a ListView-style list with one row per AuctionSet, showing its name, its preview and
 * auction time strings, and a picture. Rows are recycled through convertView, with a ViewHolder
 * cached in the view's tag so lookups run only when a row is inflated. Tapping the row's wrapper
 * opens the auction history through Navigator with the set's name and id. The context must be an
 * Activity, because it is cast for the screen-width measurement.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import cn.landania.app.R;
import cn.landania.app.model.AuctionSet;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionSetAdapter extends ArrayAdapter<AuctionSet> {
    private Context context;
    private List<AuctionSet> auctionSets = new ArrayList<>();

    public AuctionSetAdapter(List<AuctionSet> auctionSets, FragmentActivity context) {
        super(context, 0, auctionSets);
        this.auctionSets = auctionSets;
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AuctionSet auctionSet = getItem(position);
        if(convertView == null) {
            // This inflates only when the ListView has no recycled row to offer; otherwise the
            // existing view and its tag are reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_auction_set, null);
            final ViewHolder vh = new ViewHolder();
            vh.wrapView = convertView.findViewById(R.id.wrap);
            vh.picView = convertView.findViewById(R.id.pic);
            vh.startTimeView = convertView.findViewById(R.id.time_start);
            vh.endTimeView = convertView.findViewById(R.id.time_end);
            vh.titleView = convertView.findViewById(R.id.title);
            convertView.setTag(vh);
        }
        final ViewHolder vh = (ViewHolder) convertView.getTag();
        // The listener is reset on every bind, so a recycled row opens the set now shown rather
        // than the one it first displayed.
        vh.wrapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAuctionHistory(context, auctionSet.getName(), auctionSet.getId());
            }
        });
        vh.titleView.setText(auctionSet.getName());
        vh.startTimeView.setText(auctionSet.getPreviewTimeStr());
        vh.endTimeView.setText(auctionSet.getAuctionTimeStr());
        // Example: if getScreenWidth returns 1080 and dpToPx returns 60, the picture is 1020 wide
        // and 510 high, keeping a 2:1 ratio.
        int picWidth = CommonUtils.getScreenWidth((Activity) context) - CommonUtils.dpToPx((Activity) context, 20);
        vh.picView.getLayoutParams().width = picWidth;
        vh.picView.getLayoutParams().height = (int) (0.5 * (float) picWidth);
        // centerCrop fills the sized view and trims whatever overflows it.
        Glide.with(context).load(auctionSet.getLitpic()).centerCrop().into(vh.picView);
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        View wrapView;
        TextView titleView;
        ImageView picView;
        TextView startTimeView;
        TextView endTimeView;
    }
}
