/*
 * Builds a standalone header that holds a vertical list of auctions for the order screen. The
 * constructor inflates the recycler layout, binds its RecyclerView and attaches an adapter backed
 * by the auctions field. Callers then refresh it through updateAuctions and place the result of
 * getView into their screen.
 */
package cn.landania.app.ui.branch.auction.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.landania.app.R;
import cn.landania.app.model.Auction;

import java.util.ArrayList;
import java.util.List;

public class AuctionOrderHeader extends View {

    @BindView(R.id.layout_recycler)
    RecyclerView rv;

    private Context context;

    private View rootView;

    private List<Auction> auctions = new ArrayList<>();

    private AuctionToOrderAdapter adapter;

    public AuctionOrderHeader(Context context) {
        super(context);
        this.context = context;
        // getView returns this inflated layout, not this View itself; it is inflated without a
        // parent.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_recycler_view, null);
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new AuctionToOrderAdapter(auctions);

        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void updateAuctions(List<Auction> auctions){
        if (this.auctions == null) {
            this.auctions = new ArrayList<>();
        }
        // The list is cleared and refilled in place because the adapter holds this same list
        // instance.
        this.auctions.clear();
        this.auctions.addAll(auctions);
        adapter.notifyDataSetChanged();
    }

    public View getView(){
        return rootView;
    }
}
