package cn.landania.app.ui.branch.auction.info.progress;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.R;
import cn.landania.app.bean.AuctionDetails;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.util.TextViewUtils;

import com.bumptech.glide.Glide;

/**
 * Builds the auction summary shown above the progress list. It inflates activity_auction_good_head
 * and binds its picture, title, price and time views. The class extends View but is never shown
 * itself; callers add the inflated view from getView as a list header. bindData then fills the
 * fields from an AuctionDetails, loading the picture through Glide with a placeholder image that
 * is also used when loading fails.
 */
public class AuctionProgressHeader extends View {
    private static final String TAG = "AuctionProgressHeader";

    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.time)
    TextView time;

    @OnClick({})
    public void onClick(View view){
        switch (view.getId()){
        }
    }
    private Context context;
    private View view;
    private Activity activity;
    public AuctionProgressHeader(Context context) {
        super(context);
        this.context = context;
        // The cast requires the context to be an Activity and throws ClassCastException for any
        // other context.
        activity =(Activity)context;
        // The layout is inflated with no parent, so it is sized only when the adapter adds it as a
        // header.
        view = LayoutInflater.from(context).inflate(R.layout.activity_auction_good_head, null);

        // Fields are bound against the inflated layout, not against this empty View, which has no
        // children.
        ButterKnife.bind(this,view);

        init();
    }

    private void init(){

    }

    public void bindData(AuctionDetails bean){
        Glide.with(context).load(bean.getLitpic()).dontAnimate().centerCrop()
                .placeholder(R.drawable.ic_loading_default)
                .error(R.drawable.ic_loading_default).into(pic);

        // Joining with "" turns a null title into the text "null" instead of throwing.
        title.setText(""+bean.getTitle());
        // The reserve price is placed into the auction_good_money string resource and shown as
        // HTML-formatted text.
        TextViewUtils.setHtmlFormatted(context,money,R.string.auction_good_money,""+bean.getReserve_price());
        TextViewUtils.setHtmlFormatted(context,time,R.string.auction_good_time, DateTimeUtils.formatDateTime(bean.getAddTime()));
    }


    public View getView(){
        return view;
    }
}
