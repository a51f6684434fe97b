/*
 * Backs a ListView of auction rows. getView reuses or inflates a row whose ViewHolder rides in the
 * view tag, and the static bindView fills that row from an Auction, picking status text, colors,
 * price line and tip from the item's state. A bid button appears only for running auctions the
 * user may bid on. Its BidClickListener and the helper classes in this package call back into the
 * static placeBid, agreeAuction and refreshAuction, which send requests through AuctionUtils and,
 * after a bid, swap the reloaded Auction into the shared list. The owner pushes server time and
 * treaties in through setters.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.bean.TreatiesBean;
import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.util.TextViewUtils;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuctionAdapter extends ArrayAdapter<Auction> {

    /**
     * The same list object handed to the ArrayAdapter constructor. Edits made through it, as
     * refreshAuction does, change what the adapter shows once notifyDataSetChanged runs.
     */
    private List<Auction> auctions = new ArrayList<>();
    private LayoutInflater inflater;
    private BaseActivity activity;
    /**
     * Reference to this adapter, which getView hands to the static bindView so click handlers can
     * refresh it later.
     */
    private AuctionAdapter self = this;
    private Gson gson = new Gson();
    /**
     * Last value given to setServerTime. Each Auction also keeps its own copy, and that copy is
     * what bindView reads.
     */
    private long serverTime;
    /**
     * Set only by the three-argument constructor and passed through to bindView.
     */
    private boolean showCondition = false;
    /**
     * Each adapter instance has its own agreement dialog, bound to its own screen, and its own
     * pair of treaties.
     */
    TreatiesBean treatiesSpecial, treatiesGeneral;
    AuctionAgreementDialog agreementDialog;

    public AuctionAdapter(Activity context, List<Auction> oLists) {
        super(context, 0, oLists);
        auctions = oLists;
        // The Activity is cast to BaseActivity, so a caller passing any other Activity gets a
        // ClassCastException here.
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
        treatiesSpecial = null;
        treatiesGeneral = null;
        // Only this constructor creates the dialog; an adapter made with the three-argument one
        // has none, so it keeps no treaties and its bids open directly.
        agreementDialog = new AuctionAgreementDialog(context);
    }

    public AuctionAdapter(Activity context, List<Auction> oLists, boolean showCondition) {
        super(context, 0, oLists);
        auctions = oLists;
        activity = (BaseActivity) context;
        inflater = LayoutInflater.from(activity);
        this.showCondition = showCondition;
    }

    /**
     * Caches one row's child views. inflateItemView fills it and stores it as the row's tag, so
     * recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView picImage;

        public ImageView statusImage;

        public ImageView shareButton;

        public TextView titleText;

        public TextView viewCountText;
        public TextView endTimeText;

        public TextView priceText;

        public TextView myPriceText;

        public TextView addMoneyText;

        public TextView tipText;

        public ViewGroup wrapLayout;

        public TextView statusText;
    }

    /**
     * Static so it can fill any row made by inflateItemView. It is given the adapter and list that
     * the click handlers need for refreshing, and the list must be the one the adapter displays.
     */
    public static final void bindView(final Context mContext, final Gson gson,
                               final AuctionAdapter mAdapter, final ArrayList<Auction> mList, final ViewHolder holder,
                               final Auction item, long serverTime, boolean showCondition) {

        // Glide loads the cover centre-cropped and without the fade, using ic_loading_default when
        // the load fails.
        Glide.with(mContext)
                .load(item.getLitpic())
                .error(R.drawable.ic_loading_default)
                .dontAnimate()
                .centerCrop()
                .into(holder.picImage);
        holder.viewCountText.setText(item.getHits() + "人围观");
        holder.titleText.setText(item.getTitle());

        String end = "结束时间:" + DateTimeUtils.formatDateTime(item.getEndTime());
        holder.endTimeText.setText(end);

        TextViewUtils.setHtmlFormatted(mContext, holder.priceText, R.string.in_auction_hint3,
                TextSpanHelper.formatPrice(item.getPriceNew()));

        // Rows are recycled, so the status badge, its default drawable and the tip are reset here
        // before the state branches turn them back on. Without this, an ended row's badge could
        // show on a reused running row.
        holder.statusImage.setVisibility(View.GONE);
        holder.statusImage.setImageResource(R.drawable.ic_auction_new);
        holder.tipText.setVisibility(View.GONE);

        // Each branch sets the status label, its background color and which price the second line
        // shows. Not-started, running and unmatched states show the item's price, while the two
        // success states show the user's own bid.
        int cstatus = item.getState(mContext);
        if (cstatus == Auction.STATE_NOT_START) {
            TextViewUtils.setHtmlFormatted(mContext, holder.myPriceText, R.string.in_auction_hint4,
                    TextSpanHelper.formatPrice(item.getPrice()));
            holder.statusText.setText("预展中");
            holder.statusText.setBackgroundColor(Color.parseColor("#28b4f1"));
        } else if (cstatus == Auction.STATE_NORMAL) {
            // less than three hours left
            if (item.getEndTime() - 3 * 3600 <= item.getServerTime()) {
                // Times are in seconds. With endTime 100000 and serverTime 90000, 100000 - 10800 =
                // 89200 ≤ 90000, so the row reads as ending soon.
                holder.statusText.setText("即将结拍");
                holder.addMoneyText.setVisibility(View.GONE);
            } else {
                holder.statusText.setText("拍卖中");
            }
            holder.statusText.setBackgroundColor(Color.parseColor("#ff0000"));
            TextViewUtils.setHtmlFormatted(mContext, holder.myPriceText, R.string.in_auction_hint4,
                    TextSpanHelper.formatPrice(item.getPrice()));

        } else if (cstatus == Auction.STATE_SUCCESS) {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundColor(Color.parseColor("#999999"));
            TextViewUtils.setHtmlFormatted(mContext, holder.myPriceText, R.string.in_auction_hint5,
                    TextSpanHelper.formatPrice(item.getMyBidPrice()));
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.VISIBLE);
            // Status 5 keeps the default badge and prompts the winner to submit an order. Any
            // other status swaps in the auction_fail badge with the unpaid, lot-failed text.
            if (item.getStatus() == 5) {
                holder.tipText.setText("恭喜中拍，马上去提交订单");
            } else {
                holder.statusImage.setImageResource(R.drawable.auction_fail);
                holder.tipText.setText("超时未付款，商品流拍");
            }
        } else if (cstatus == Auction.STATE_SUCCESS_PAY) {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundColor(Color.parseColor("#999999"));
            TextViewUtils.setHtmlFormatted(mContext, holder.myPriceText, R.string.in_auction_hint5,
                    TextSpanHelper.formatPrice(item.getMyBidPrice()));
            holder.statusImage.setVisibility(View.VISIBLE);
            holder.tipText.setVisibility(View.VISIBLE);
            // Default tip, overwritten below for order status codes 0, 3, 4, 5, 6 and 7. Any other
            // code keeps it.
            holder.tipText.setText("已下单，可到《我的订单》查看");
            switch (item.getOrder_status()) {
                case 0:
                    holder.tipText.setText("订单未付款");
                    break;
                case 3:
                case 4:
                    holder.tipText.setText("订单已关闭");
                    break;
                case 5:
                    holder.tipText.setText("订单未发货");
                    break;
                case 6:
                    holder.tipText.setText("订单已发货");
                    break;
                case 7:
                    holder.tipText.setText("订单已签收");
                    break;
            }

        } else {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundColor(Color.parseColor("#999999"));
            TextViewUtils.setHtmlFormatted(mContext, holder.myPriceText, R.string.in_auction_hint4,
                    TextSpanHelper.formatPrice(item.getPrice()));

        }

        // The bid button is hidden again for every state. It is then shown only for a running
        // auction where the user has paid a deposit or none is required. For example, cashDeposit
        // 500 with myCashDeposit 0 keeps it hidden.
        holder.addMoneyText.setVisibility(View.GONE);
        if (cstatus == Auction.STATE_SUCCESS) {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundColor(Color.parseColor("#999999"));
        } else if (cstatus == Auction.STATE_SUCCESS_PAY) {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundColor(Color.parseColor("#999999"));
        } else if (cstatus == Auction.STATE_END_PRICE_NOT_PASS) {
            holder.statusText.setText("已结束");
            holder.statusText.setBackgroundColor(Color.parseColor("#999999"));
        } else if (cstatus == Auction.STATE_NORMAL
                && (item.getMyCashDeposit() > 0 || item.getCashDeposit() == 0)) {
            holder.addMoneyText.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, so a recycled button always bids on the
            // item now shown.
            holder.addMoneyText.setOnClickListener(new BidClickListener(item, mContext, gson, mAdapter, mList));

        }

        // Shares the cover image with the share title when the item's share data carries one, else
        // with the plain title, plus subtitle and share URL. mContext must be an Activity.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(mContext, item.getLitpic());

                if (item.getShareData() != null && item.getShareData().getTitle() != null) {
                    ShareDialogs.shareSimple((Activity) mContext, item.getShareData().getTitle(), item.getTitle2(), item.getShareurl(), image);
                } else {
                    ShareDialogs.shareSimple((Activity) mContext, item.getTitle(), item.getTitle2(), item.getShareurl(), image);
                }

            }
        });

        // Tapping the row opens the detail screen chosen by the item's contract type.
        holder.wrapLayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openAuctionDetailByType(
                                mContext, item.getId(), item.getContype());
                    }
                });

    }

    /**
     * Inflates without a parent, so the root's layout_ attributes in the XML are not applied. The
     * holder is stored as the tag for getView to read back.
     */
    public static final View inflateItemView(LayoutInflater mInflater,
                                      ViewHolder holder) {
        View inflateItemView = mInflater.inflate(
                R.layout.item_list_auction_simple1, null);
        holder.wrapLayout = (ViewGroup) inflateItemView.findViewById(R.id.wrap);
        holder.picImage = (ImageView) inflateItemView.findViewById(R.id.pic);
        holder.titleText = (TextView) inflateItemView.findViewById(R.id.title);
        holder.shareButton = (ImageView) inflateItemView
                .findViewById(R.id.share_auction_but);
        holder.statusText = (TextView) inflateItemView.findViewById(R.id.status);

        holder.viewCountText = (TextView) inflateItemView
                .findViewById(R.id.circus_tv);
        holder.endTimeText = (TextView) inflateItemView
                .findViewById(R.id.date_txt);
        holder.priceText = (TextView) inflateItemView
                .findViewById(R.id.price_txt);
        holder.myPriceText = (TextView) inflateItemView
                .findViewById(R.id.my_price_txt);
        holder.addMoneyText = (TextView) inflateItemView
                .findViewById(R.id.add_money);

        holder.statusImage = (ImageView) inflateItemView
                .findViewById(R.id.status_img);

        holder.tipText = (TextView) inflateItemView.findViewById(R.id.tip_txt);

        inflateItemView.setTag(holder);
        return inflateItemView;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Copies the time into every Auction now in the list, because bindView reads each item's own
     * server time. Items added later lack it until this runs again.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        for (Auction auction : auctions) {
            auction.setServerTime(serverTime);
        }
    }

    /**
     * On an adapter without an agreement dialog, both treaty setters do nothing, so
     * BidClickListener skips the agreement. The treaty bound here is not final, because
     * BidClickListener rebinds the one matching the item's contract type before showing.
     */
    public void setTreatiesSpecial(TreatiesBean treaties) {
        if (agreementDialog != null) {
            treatiesSpecial = treaties;
            agreementDialog.bindTreaties(treaties);
        }
    }

    public void setTreatiesGeneral(TreatiesBean treaties) {
        if (agreementDialog != null) {
            treatiesGeneral = treaties;
            agreementDialog.bindTreaties(treaties);
        }
    }

    /**
     * Reloads one auction and replaces data in the list by equality lookup. If data is no longer
     * in the list, indexOf returns -1, set throws and the catch leaves the list unchanged. Load
     * errors are ignored.
     */
    static void refreshAuction(Context mContext, Gson gson,
                                     final AuctionAdapter adapter, final ArrayList<Auction> list,
                                     final Auction data) {
        AuctionUtils.loadAuctionContent((Activity) mContext, gson, data.getId(), data.getContype(),
                new AuctionUtils.AuctionCallback() {
                    @Override
                    public void onAuctionLoaded(Auction auction) {
                        try {
                            int index = list.indexOf(data);
                            list.set(index, auction);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void error(String error) {

                    }
                });
    }

    /**
     * Sends the user's agreement. Success posts AUCTION_REFRESH on the default EventBus so
     * subscribers reload, then shows a confirmation tip, while failure shows the returned error
     * text.
     */
    static void agreeAuction(final Context mContext, String data,
                                   int bid, int contype) {
        AuctionUtils.agreeTreaties((Activity) mContext, bid, data, contype,
                new AuctionUtils.AuctionCallback() {

                    @Override
                    public void onAuctionLoaded(Auction auction) {
                        EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_REFRESH));
                        new LoadingDialog((Activity) mContext).showTip(
                                R.drawable.ic_alert_white,
                                "已同意协议", true);
                    }

                    @Override
                    public void error(String error) {
                        new LoadingDialog((Activity) mContext).showTip(
                                R.drawable.ic_alert_white, error, true);
                    }
                });
    }

    /**
     * anonymous is 1 from AnonymousBidListener and 0 from BidListener. BidResultCallback handles
     * the result and refreshes this item once its tip closes.
     */
    static void placeBid(final Context mContext, final Gson gson,
                               final AuctionAdapter mAdapter, final ArrayList<Auction> mList, final Auction mData,
                               int anonymous, float price) {
        AuctionUtils.bid((Activity) mContext, mData.getId(), mData.getContype(), price,
                anonymous, new BidResultCallback(mContext, gson, mAdapter,
                        mList, mData));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Auction item = auctions.get(position);
        View inflateItemView = convertView;
        ViewHolder holder = null;
        // A recycled convertView already carries its holder in its tag, and a new row is inflated
        // and tagged here, so the getTag below works in both cases.
        if (inflateItemView == null) {
            holder = new ViewHolder();
            inflateItemView = inflateItemView(inflater, holder);
        }
        holder = (ViewHolder) inflateItemView.getTag();
        // This cast requires the list given to the constructor to be an ArrayList.
        bindView(activity, gson, self, (ArrayList<Auction>) auctions, holder,
                item, serverTime, showCondition);
        return inflateItemView;
    }
}
