/*
 * Shows auction items as list rows and drives bidding from a row. getView reuses or builds a row
 * through createView, which stores its AuctionViewHolder as the view tag, and then fills it with
 * bindView. bindView is static, so it gets the context, Gson, adapter and backing list as
 * arguments and hands them on. A bid runs through several steps. BidConfirmListener opens a
 * confirm dialog, and the anonymous or normal button calls placeBid. BidRequestCallback then shows
 * a tip, and when that tip hides, refreshAuction reloads the auction, swaps it into the list and
 * calls notifyDataSetChanged.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose row building and binding are static, so the bid callbacks carry their own
 * references instead of an outer instance.
 */
public class AuctionAdapter extends ArrayAdapter<Auction> {

	/**
	 * This is the same list handed to super, so replacing an element in it through refreshAuction
	 * changes what ArrayAdapter shows.
	 */
	private List<Auction> auctions = new ArrayList<Auction>();
	private BaseActivity activity;
	private LayoutInflater inflater;

    private boolean showCondition = false;

	/**
	 * Passed into the static bindView and the bid listeners, so they can call notifyDataSetChanged
	 * after a refresh.
	 */
	private AuctionAdapter adapter = this;

    private Gson gson = new Gson();

	public AuctionAdapter(Activity context, List<Auction> oLists) {
		super(context, 0, oLists);
		this.auctions = oLists;
		// The context must be a BaseActivity; any other Activity makes this cast throw
		// ClassCastException.
		this.activity = (BaseActivity)context;
		inflater = LayoutInflater.from(activity);
	}

    public AuctionAdapter(Activity context, List<Auction> oLists, boolean showCondition) {
        super(context, 0, oLists);
        this.auctions = oLists;
        this.activity = (BaseActivity)context;
        inflater = LayoutInflater.from(activity);
        // The flag is stored and passed to bindView as isshow on every bind.
        this.showCondition = showCondition;
    }

	public long getServerTime() {
		return serverTime;
	}

	private long serverTime;

	/**
	 * Pushes the time into each auction that is in the list now; auctions added later do not get
	 * it unless this is called again.
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		for (Auction auction :
				this.auctions) {
			auction.setServerTime(serverTime);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Auction auction = this.auctions.get(position);
		// A holder is made only for a fresh row; createView stores it as the view tag, so the
		// getTag below works for both fresh and recycled rows.
		if(convertView==null){
			AuctionViewHolder holder = new AuctionViewHolder();
			convertView = createView(inflater, holder);
			
		}
		AuctionViewHolder holder = (AuctionViewHolder)convertView.getTag();
		// The cast needs the list given to the constructor to be an ArrayList, or it throws
		// ClassCastException.
		bindView(activity, gson, adapter, (java.util.ArrayList<cn.landania.app.model.Auction>) auctions, holder, auction, serverTime, showCondition);

		return convertView;
	}


	public static final View createView(LayoutInflater mInflater, final AuctionViewHolder holder) {

		// Inflated without a parent; the caller gets the bare row view.
		View view = mInflater.inflate(R.layout.item_list_auction_simple, null);
		holder.container = (ViewGroup)view.findViewById(R.id.wrap);
		holder.pic            = (ImageView)view.findViewById(R.id.pic);
		holder.titleText      = (TextView)view.findViewById(R.id.title);
		holder.statusText  = (TextView)view.findViewById(R.id.status);
		holder.dateText       = (TextView)view.findViewById(R.id.date_txt);

        holder.prefixText = (TextView)view.findViewById(R.id.price_prex);
		holder.priceText      = (TextView)view.findViewById(R.id.price_txt);
		holder.tipText        = (TextView)view.findViewById(R.id.tip_txt);

        holder.conditionWrap = (ViewGroup)view.findViewById(R.id.condition_wrap);
        holder.reasonText = (TextView) view.findViewById(R.id.reason);

        holder.statusImg = (ImageView)view.findViewById(R.id.status_img);
        holder.shareImg  = (ImageView)view.findViewById(R.id.share_img);
        holder.addPriceButton = (Button) view.findViewById(R.id.addprice);
        holder.minePriceText = (TextView) view.findViewById(R.id.mine_price);
        holder.editButton = (Button) view.findViewById(R.id.edit);

		// Holder lookups happen once here, and later binds read them back through getTag.
		view.setTag(holder);

		return view;

	}

	/**
	 * Every view whose visibility or listener changes per auction is set on each call, because a
	 * recycled row still holds the last auction's state.
	 */
	public static final void bindView(final Context context, final Gson gson, final AuctionAdapter adapter, final ArrayList<Auction> list, AuctionViewHolder holder, final Auction auction, long serverTime, boolean isshow){
		com.bumptech.glide.Glide.with(context).load(auction.getLitpic()).centerCrop().into(holder.pic);

		AuctionUtils.setStateText(context, auction, holder.statusText);

        // Falls back to the content body when the title is empty.
        holder.titleText.setText(StringUtils.isEmpty(auction.getTitle())?auction.getContent_body():auction.getTitle());

		// getEndTime is parsed with Long.valueOf, so a non-numeric end time throws
		// NumberFormatException during binding.
		holder.dateText.setText(DateTimeUtils.formatDateTime(Long.valueOf(auction.getEndTime())));
		holder.priceText.setText("￥"+TextSpanHelper.formatPrice(auction.getPriceNew()));

		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Navigator.openAuctionDetailByType(context, auction.getId(), auction.getContype());
			}
		});

        holder.conditionWrap.setVisibility(View.GONE);

        // The text is always set, but the line shows only when the user's bid is above zero.
        holder.minePriceText.setText("我的出价: ￥"+TextSpanHelper.formatPrice(auction.getMyBidPrice()));
        if(auction.getMyBidPrice()>0){
            holder.minePriceText.setVisibility(View.VISIBLE);
        }
        else{
            holder.minePriceText.setVisibility(View.GONE);
        }


        // Hidden first so that a recycled row never keeps a bid button from an earlier auction;
        // only the state-0 branch below shows it again.
        holder.addPriceButton.setVisibility(View.GONE);
		// States 3, 4 and 5 each show a tip and a status image. Every other state hides both and
		// may offer a bid.
		if(auction.getState(context)==3){
			holder.tipText.setVisibility(View.VISIBLE);
			holder.tipText.setText("恭喜中拍，立即提交订单");
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_auction_new));
		}else if(auction.getState(context)== 4){
			holder.tipText.setVisibility(View.VISIBLE);
			holder.tipText.setText("已下单，可到《我的订单》查看");
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_auction_new));
		}else if(auction.getState(context)== 5){
			holder.tipText.setVisibility(View.VISIBLE);
			holder.tipText.setText("已流拍，出价未达到保留价");
            holder.statusImg.setVisibility(View.VISIBLE);
            holder.statusImg.setImageDrawable(context.getResources().getDrawable(R.drawable.auction_fail));
		}else{
            holder.tipText.setVisibility(View.GONE);

            holder.statusImg.setVisibility(View.GONE);
            // The bid button needs state 0 and either a paid deposit or no deposit required. For
            // example, cashDeposit 200 with myCashDeposit 0 keeps it hidden, while cashDeposit 0
            // shows it.
            if(auction.getState(context) == 0 && (auction.getMyCashDeposit()>0 || auction.getCashDeposit()==0)){
                holder.addPriceButton.setVisibility(View.VISIBLE);
                holder.addPriceButton.setOnClickListener(new BidConfirmListener(context, auction, gson, adapter, list));

            }
         }

        // Uses the share data's title when share data and its title both exist, and the auction
        // title otherwise. The context must be an Activity for the cast.
        holder.shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(auction.getShareData()!=null && auction.getShareData().getTitle()!=null){
                    DialogUtils.shareDialog((Activity)context, auction.getShareData().getTitle(), auction.getTitle2(), auction.getShareurl(), new UMImage(context, auction.getLitpic()));
                }
                else{
                    DialogUtils.shareDialog((Activity)context, auction.getTitle(), auction.getTitle2(), auction.getShareurl(), new UMImage(context, auction.getLitpic()));
                }
            }
        });
	}

    /**
     * Builds the bid confirmation dialog. It also holds the references that the button listeners
     * and placeBid need.
     */
    private static class BidConfirmListener implements View.OnClickListener{

        final Context context;
        final Auction auction;
        final Gson gson;
        final AuctionAdapter adapter;
        final ArrayList<Auction> list;
        BidConfirmListener(final Context context, final Auction item, final Gson gson, final AuctionAdapter adapter, final ArrayList<Auction> list){
            this.context = context;
            this.auction = item;
            this.gson = gson;
            this.adapter = adapter;
            this.list = list;
        }

        @Override
        public void onClick(View view) {
            final AlertDialog dialog = new AlertDialog(context);
            dialog.build();

            // The price is worked out at click time as current price plus step, for example 100 +
            // 10 = 110, and both bid buttons get that same value.
            final float price = auction.getPriceNew() + auction.getAddPrice();
            dialog.setMessage("是否加一手到 ￥"+TextSpanHelper.formatPrice(price)+" ?");
            // The middle anonymous button is added only when the auction allows it.
            if(auction.getEnable_anonymous()>0){
                dialog.setMiddleButton("匿名出价", new AnonymousBidClickListener(this, price, dialog));
            }
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("出价", new NormalBidClickListener(this, price, dialog));

            dialog.show();
        }
    }

    /**
     * Sends the bid with isAnonymous = 1, then closes the confirm dialog.
     */
    private static class AnonymousBidClickListener implements View.OnClickListener {
        final BidConfirmListener outer;
        final float price;
        final AlertDialog dialog;

        AnonymousBidClickListener(final BidConfirmListener outer, final float price, final AlertDialog dialog){
            this.outer = outer;
            this.price = price;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            placeBid(outer.context, outer.gson, outer.adapter, outer.list, outer.auction, 1, this.price);
            dialog.dismiss();
        }
    }

    /**
     * Sends the bid with isAnonymous = 0, then closes the confirm dialog.
     */
    private static class NormalBidClickListener implements View.OnClickListener {
        final BidConfirmListener outer;
        final float price;
        final AlertDialog dialog;

        NormalBidClickListener(final BidConfirmListener outer, final float price, final AlertDialog dialog){
            this.outer = outer;
            this.price = price;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            placeBid(outer.context, outer.gson, outer.adapter, outer.list, outer.auction, 0, this.price);
            dialog.dismiss();
        }
    }

    /**
     * Runs after an error tip hides and reloads the auction, so the row also refreshes after a
     * failed bid.
     */
    private static class DismissAfterErrorListener implements LoadingDialog.OnHideListener {
        final BidRequestCallback outer;
        DismissAfterErrorListener(final BidRequestCallback outer){
            this.outer = outer;
        }

        @Override
        public void onHide() {
            // Any exception from the refresh is caught and dropped here, so the row simply keeps
            // its old data.
            try{
                refreshAuction(outer.context, outer.gson, outer.adapter, outer.list, outer.auction);
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Runs after the success tip hides and reloads the auction, so the row shows the new price.
     */
    private static class DismissAfterSuccessListener implements LoadingDialog.OnHideListener {
        final BidRequestCallback outer;
        DismissAfterSuccessListener(final BidRequestCallback outer){
            this.outer = outer;
        }

        @Override
        public void onHide() {
            try{
                refreshAuction(outer.context, outer.gson, outer.adapter, outer.list, outer.auction);
            }
            catch (Exception e){

            }
        }
    }

    /**
     * Result handler for a bid. It shows a success or error tip, and both tips refresh the auction
     * once they hide.
     */
    private static class BidRequestCallback implements AuctionUtils.AuctionCallback {

        final Context context;
        final Gson gson;
        final AuctionAdapter adapter;
        final ArrayList<Auction> list;
        final Auction auction;

        BidRequestCallback(final Context context, final Gson gson, final AuctionAdapter adapter, final ArrayList<Auction> list, final Auction auction){
            this.context = context;
            this.gson = gson;
            this.adapter = adapter;
            this.list = list;
            this.auction = auction;
        }

        @Override
        public void onAuctionLoaded(Auction data) {
            LoadingDialog loadingDialog = new LoadingDialog((Activity)context);
            loadingDialog.showTipWithCallback(R.drawable.ic_success_white, "出价成功", true, new DismissAfterSuccessListener(this));
        }

        @Override
        public void error(String errorMsg) {
            LoadingDialog loadingDialog = new LoadingDialog((Activity)context);
            // The message comes straight from the bid request's error text.
            loadingDialog.showTipWithCallback(R.drawable.ic_alert_white, errorMsg, true, new DismissAfterErrorListener(this));
        }
    }

    /**
     * The context must be an Activity; AuctionUtils.bid receives the id, contype, price and
     * anonymity flag.
     */
    static void placeBid(final Context context, final Gson gson, final AuctionAdapter adapter, final ArrayList<Auction> list, final Auction auction, int isAnonymous, float price){
        AuctionUtils.bid((Activity)context, auction.getId(), auction.getContype(), price, isAnonymous,  new BidRequestCallback(context, gson, adapter, list, auction));
    }

    /**
     * Loads a fresh copy of the auction and puts it in place of the old one in the shared list.
     */
    static void refreshAuction(Context context, Gson gson, final AuctionAdapter adapter, final ArrayList<Auction> list, final Auction auction){
        AuctionUtils.loadAuctionContent((Activity)context, gson, auction.getId(), 7, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction data) {
                try{
                    // If the auction is no longer in the list, indexOf gives -1, set throws, and
                    // the catch drops the update.
                    int position = list.indexOf(auction);
                    list.set(position, data);
                    adapter.notifyDataSetChanged();
                }
                catch (Exception e){

                }
            }

            // A failed reload is ignored, and the row keeps its old data.
            @Override
            public void error(String errorMsg) {

            }
        });
    }

	/**
	 * Views looked up once in createView. They are public so that code outside the adapter can
	 * pass a holder to createView and bindView.
	 */
	public static class AuctionViewHolder {
		public ViewGroup container;
		public ImageView pic;
		public TextView titleText;
		public TextView statusText;
		public TextView dateText;
        public TextView prefixText;
		public TextView priceText;
		public TextView tipText;

        //condition
        public ViewGroup conditionWrap;
        public TextView  reasonText;

        public ImageView statusImg;
        public ImageView shareImg;

        public Button addPriceButton;

        public TextView minePriceText;

        public Button editButton;
	}
}
