/*
 * Adapts an already inflated card layout passed in by the caller rather than drawing anything
 * itself. initViews finds its title, time and horizontal RecyclerView, attaches an
 * AuctionMinAdapter over a list this class owns, and makes the current-period area open
 * AuctionEveryActivity. updateAuctions replaces that list in place and marks the current auction;
 * showAlert sets the title. Callers add getView to their layout.
 */
package cn.landania.app.ui.branch.auction.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.ui.branch.auction.adapter.AuctionMinAdapter;

import cn.landania.app.ui.utils.Navigator;

import java.util.ArrayList;
import java.util.List;

public class InAuctionCardView extends View {
    private View view;
    private Context context;
    TextView titleView;
    TextView titleTimeView;
    RecyclerView cardRecyclerView;
    AuctionMinAdapter adapter;
    List<Auction> auctions = new ArrayList<>();
    private static final String TAG = "InAuctionCardView";
    private Activity activity;
    public InAuctionCardView(Context context, View view) {
        super(context);
        this.context = context;
        this.view = view;
        // The cast throws ClassCastException unless the context is an Activity.
        this.activity = (Activity)context;
        initViews();
    }
    private void initViews() {
        titleView = (TextView)view.findViewById(R.id.title);
        titleTimeView = (TextView)view.findViewById(R.id.title_time);
        cardRecyclerView = (RecyclerView)view.findViewById(R.id.card_rv);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

        // The adapter shares this list instance, so updateAuctions can refill it in place.
        adapter = new AuctionMinAdapter(auctions);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // Disables the overscroll glow on the horizontal strip.
        cardRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        cardRecyclerView.setAdapter(adapter);

        view.findViewById(R.id.current_period_view).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openActivity(context, cn.landania.app.ui.branch.auction.AuctionEveryActivity.class);
            }
        });

    }

    public void updateAuctions(List<Auction> auctions, int currentId){
        // Null or empty input keeps the old cards: after showing 3 auctions, an empty list still
        // leaves those 3.
        if(auctions == null || auctions.size() == 0){
            return;
        }
        if(this.auctions!=null){
            this.auctions.clear();
        }
        this.auctions.addAll(auctions);
        adapter.setNewData(this.auctions);
        // The current id is set after the data so the following full refresh draws it.
        adapter.setCurrentId(currentId);
        adapter.notifyDataSetChanged();
    }

    public void showAlert(AuctionAlertData content){
        // A null alert leaves the title unchanged; the time view is never written here.
        if(content == null){
            return;
        }
        this.titleView.setText(content.getTitle());

    }

    public View getView(){
        return view;
    }

}
