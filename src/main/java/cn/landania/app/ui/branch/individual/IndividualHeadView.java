/*
 * Builds a profile header from the activity_individual layout. The constructor inflates the layout
 * detached, binds its views through the generated binding class, then loads a fixed cover image
 * into the cover ImageView with Glide. The inflated layout is held as rootView and handed out
 * through getView, with the empty and error containers, so a host screen can place it and toggle
 * list states. The context must be an Activity, because back-button clicks go to that activity's
 * onBackPressed.
 */
package cn.landania.app.ui.branch.individual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.ui.branch.auction.adapter.InAuctionHeadAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class IndividualHeadView  extends View {

    private static final String TAG = "InAuctionHeadView";

    private Context context;
    private Activity activity;
    private AuctionAlertData alertData;
    private ArrayList<Auction> auctions ;
    private View rootView;
    private Intent intent;
    private InAuctionHeadAdapter adapter;


    private GridLayoutManager layoutManager;

    private List<String> imageUrls;

    @BindView(R.id.cover)
    ImageView mIv;
    @BindView(R.id.listemptyview)
    ViewGroup listemptyview;
    @BindView(R.id.listerrorview)
    ViewGroup listerrorview;
    public IndividualHeadView(Context context) {
        super(context);

        this.context = context;
        // The cast throws ClassCastException for a non-Activity context such as an application
        // context, so construction fails at once rather than at the first back click.
        this.activity = (Activity) context;
        // With a null parent the root's own layout params are not applied, and rootView is not
        // added to this View, so the caller must attach getView() to its own hierarchy.
        rootView =  LayoutInflater.from(context).inflate(R.layout.activity_individual,null);
        ButterKnife.bind(this, rootView);
        loadCover();
        init();
    }
    /**
     * Runs after binding, because mIv stays null until ButterKnife.bind; Glide ties the request to
     * the given context's lifecycle.
     */
    private void loadCover() {
        String uri = "http://203.0.113.10/ImmersionBar/31.jpg";
        Glide.with(context).load(uri).into(mIv);
    }


    public ViewGroup getListEmptyView(){return listemptyview;}

    public ViewGroup getListErrorView(){return listerrorview;}

    public View getView(){return rootView;}

    private void init() {

    }

    @OnClick({R.id.back_but,R.id.replacement_bg_but,R.id.attention_but,R.id.sending_information_but})
    public void onClick(View view) {
        // Only back_but has a branch; the other three bound buttons reach this method and do
        // nothing.
        switch (view.getId()) {
            case R.id.back_but:
                activity.onBackPressed();
                break;
        }
    }
}
