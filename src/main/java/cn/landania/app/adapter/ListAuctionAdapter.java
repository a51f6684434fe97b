/*
 * Binds each auction in the list to a row showing its picture, bid or view count, price, lot
 * number, volume and a start date, end date or live countdown. The activity should call
 * setServerTime and setNowTime together before rows are bound. getView compares each item's start
 * and end times with serverTime to choose between a fixed date and a CountdownView. getCountTime
 * turns serverTime into a remaining time by subtracting the local time that has passed since
 * nowTime. The follow button toggles the reminder through AuctionUtils and repaints itself from
 * the returned auction.
 */
package cn.landania.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Auction;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.LoginUtils;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ArrayAdapter over a list of auctions; mLists is the same list instance given to the superclass,
 * so outside changes to it show up here.
 */
public class ListAuctionAdapter extends ArrayAdapter<Auction> {


    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private List<Auction> mLists = new ArrayList<>();

    /**
     * Local clock reading that is paired with serverTime; getCountTime measures elapsed time from
     * this value, so it should be refreshed whenever serverTime is set.
     */
    public long nowTime = (new Date()).getTime();

    public ListAuctionAdapter(Activity context, List<Auction> lists) {
        super(context, 0, lists);
        mLists = lists;
        mContext = (BaseActivity) context;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Server clock value that every row's date branch and countdown is measured against; zero
     * until setServerTime is called.
     */
    private long serverTime;


    public long getServerTime() {
        return serverTime;
    }

    /**
     * Stores the server time and copies it into every auction, so items and adapter compare
     * against the same clock; call notifyDataSetChanged afterwards to rebind the visible rows.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        for (Auction item :
                mLists) {
            item.setServerTime(serverTime);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Auction item = mLists.get(position);

        // Inflates a row only when there is no recycled view; a recycled view already carries its
        // ViewHolder as its tag.
        if (convertView == null) {
            convertView = iniItemView(mInflater, new ViewHolder());
        }
        final ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        Glide.with(mContext)
                .load(item.getLitpic())
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.pic);


        AuctionUtils.setStateText(mContext, item, viewHolder.status);
        //出价次数
        viewHolder.times.setText(item.getAddPriceTimes() + "次出价");

        //起拍则显示围观次数
        if (item.getState(mContext) == -1) {
            viewHolder.times.setText(item.getHits() + "次围观");
        }

        //is_official
        if (item.getSelf_operate() > 0) {
            viewHolder.official.setVisibility(View.VISIBLE);
        } else {
            viewHolder.official.setVisibility(View.GONE);
        }

        viewHolder.title.setText(item.getTitle());

        // State -1 shows the opening price only, state 0 shows the current price plus the opening
        // price in brackets, and any other state shows the closing price.
        if (item.getState(mContext) == -1) {
            viewHolder.pricePrex.setText("起拍价：");
            viewHolder.priceTxt.setText("￥" + ContentUtils.getPrice(item.getPrice()));
            viewHolder.priceStart.setVisibility(View.GONE);
        } else if (item.getState(mContext) == 0) {
            viewHolder.pricePrex.setText("当前价：");
            viewHolder.priceTxt.setText("￥" + ContentUtils.getPrice(item.getPriceNew()));
            viewHolder.priceStart.setVisibility(View.VISIBLE);
            viewHolder.priceStart.setText("(" + ContentUtils.getPrice(item.getPrice()) + "元起拍)");
        } else {
            viewHolder.pricePrex.setText("成交价：");
            viewHolder.priceTxt.setText("￥" + ContentUtils.getPrice(item.getPriceNew()));
            viewHolder.priceStart.setVisibility(View.GONE);
        }

        //拍品编号
        viewHolder.priceCommon.setText("NO." + item.getId());

        //酒的容量。
        viewHolder.priceVolume.setText(item.getNet_volume());
        // The text is set before this check, so an empty or null volume still hides the view
        // rather than leaving an empty gap.
        if (item.getNet_volume() == null || item.getNet_volume().isEmpty()) {
            viewHolder.priceVolume.setVisibility(View.GONE);
        } else {
            viewHolder.priceVolume.setVisibility(View.VISIBLE);
        }


        // A recycled row may still hold the attach listener of the item it showed before; removing
        // it first keeps an old countdown from restarting over the new item.
        if (viewHolder.attachListener != null) {
            viewHolder.timeCount.removeOnAttachStateChangeListener(viewHolder.attachListener);
            viewHolder.attachListener = null;
        }

        // Three cases: start time after serverTime shows the start date, serverTime after end time
        // shows the end date, and anything in between runs the countdown to the end time.
        if (item.getStartTime() > serverTime) {
            viewHolder.timeCount.setVisibility(View.GONE);
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(DateUtils.formatAuctionDate(DateUtils.getDate(item.getStartTime())));
            viewHolder.datePrex.setText("开始时间：");

        } else if (serverTime > item.getEndTime()) {
            viewHolder.timeCount.setVisibility(View.GONE);
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(DateUtils.formatAuctionDate(DateUtils.getDate(item.getEndTime())));
            viewHolder.datePrex.setText("结拍时间：");
        } else {
            viewHolder.timeCount.setVisibility(View.VISIBLE);
            viewHolder.date.setVisibility(View.GONE);
            viewHolder.timeCount.start(getCountTime(item));
            viewHolder.datePrex.setText("结拍时间：");
            // Restarts the countdown from the current remaining time whenever the view is attached
            // again. The listener from an earlier bind of a recycled view is removed above, so
            // only the current item's listener stays attached.
            viewHolder.attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    try {
                        viewHolder.timeCount.start(getCountTime(item));
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onViewDetachedFromWindow(View v) {


                }
            };
            viewHolder.timeCount.addOnAttachStateChangeListener(viewHolder.attachListener);
        }

        // Reminder flag 1 means followed; any other value shows the unfollowed text and icon.
        viewHolder.attentionBut.setText(item.getIsRemind() == 1 ? "已关注" : "关注");
        viewHolder.attentionBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                item.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img,
                0, 0);


        // A new listener is set on every bind, so the click always acts on the item now shown in
        // the row.
        viewHolder.attentionBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users can toggle the reminder; otherwise the login screen opens.
                if (((BaseApplication) mContext.getApplicationContext()).isLogin()) {
                    final TipDialog mDialog = new TipDialog(mContext);
                    AuctionUtils.toggleRemind(mContext, item
                            , item.getContype(), new AuctionUtils.AuctionCallback() {
                        @Override
                        public void onAuctionLoaded(Auction auction) {
                            // The dialog and the button both use the reminder flag of the auction
                            // returned by the callback, not the row's item.
                            mDialog.show(R.drawable.ic_success_white,
                                    auction.getIsRemind() == 1 ? "已关注" : "取消关注", true);

                            viewHolder.attentionBut.setText(auction.getIsRemind() == 1 ? "已关注" : " 关注");
                            viewHolder.attentionBut.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                                    auction.getIsRemind() == 1 ? R.drawable.attention_img : R.drawable.no_attention_img,
                                    0, 0);
                        }

                        @Override
                        public void error(String msg) {
                            mDialog.show(R.drawable.ic_alert_white,
                                    msg, true);

                        }
                    });
                } else {
                    LoginUtils.goToLogin(mContext);
                }
            }
        });

        viewHolder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentToAuctionDetail(mContext, item.getId(),item.getContype());
            }
        });
        return convertView;
    }

    public void setNowTime(long time) {
        this.nowTime = time;
    }

    /**
     * Remaining time is converted end time minus converted serverTime minus the local time elapsed
     * since nowTime. For example, if the two converted times are 60000 ms apart and 5000 ms have
     * passed since nowTime, the countdown starts at 55000 ms. If anything throws, it logs and
     * returns 0.
     */
    private long getCountTime(Auction item) {
        try {
            long nowT = (new Date()).getTime();
            long diffT = nowT - this.nowTime;
            return DateUtils.getLongDate(item.getEndTime()) - DateUtils.getLongDate(serverTime) - diffT;
        } catch (Exception e) {

            CommonUtils.log(e.getMessage());
        }
        return 0;
    }

    /**
     * Holds the row's child views so getView skips findViewById on recycled rows; attachListener
     * is kept here so a later bind can remove it.
     */
    public static class ViewHolder {
        public ViewGroup wrap;
        public ImageView pic;
        public TextView times;
        public TextView status;
        public TextView official;
        public TextView title;
        public TextView pricePrex;
        public TextView priceTxt;
        public TextView priceStart;
        public TextView priceCommon;
        public TextView priceVolume;
        public TextView datePrex;
        public TextView date;
        public CountdownView timeCount;
        public View.OnAttachStateChangeListener attachListener;

        public View notice;
        public TextView attentionBut;
    }

    /**
     * Inflates a row without a parent, fills the holder from its view ids and stores the holder as
     * the view's tag, which getView reads back.
     */
    public static final View iniItemView(LayoutInflater inflater, ViewHolder viewHolder) {
        View v = inflater.inflate(R.layout.item_list_in_auction, null);
        viewHolder.wrap = (ViewGroup) v.findViewById(R.id.wrap);
        viewHolder.pic = (ImageView) v.findViewById(R.id.pic);
        viewHolder.times = (TextView) v.findViewById(R.id.times);
        viewHolder.status = (TextView) v.findViewById(R.id.status);
        viewHolder.official = (TextView) v.findViewById(R.id.official);
        viewHolder.title = (TextView) v.findViewById(R.id.title);
        viewHolder.pricePrex = (TextView) v.findViewById(R.id.price_ex);
        viewHolder.priceTxt = (TextView) v.findViewById(R.id.price);
        viewHolder.priceStart = (TextView) v.findViewById(R.id.price_start);
        viewHolder.priceCommon = (TextView) v.findViewById(R.id.price_common);
        viewHolder.priceVolume = (TextView) v.findViewById(R.id.price_volume);
        viewHolder.datePrex = (TextView) v.findViewById(R.id.date_prex);
        viewHolder.date = (TextView) v.findViewById(R.id.date);
        viewHolder.timeCount = (CountdownView) v.findViewById(R.id.timeCount);

        viewHolder.notice = v.findViewById(R.id.notice_wrap);
        viewHolder.attentionBut = (TextView) v.findViewById(R.id.item_attention_but);

        v.setTag(viewHolder);
        return v;
    }
}
