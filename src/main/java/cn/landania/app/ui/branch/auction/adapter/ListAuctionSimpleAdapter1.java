/*
 * Shows a list of auctions, one row each, with picture, title, viewer count, end time, current
 * price, the user's own bid and a status badge chosen from the auction's state. getView inflates a
 * row through iniItemView, which stores a ViewHolder as the row's tag, or reuses a recycled row,
 * then fillItemView binds one Auction to it. For a running auction, the row's bid button opens
 * either the agreement dialog, whose texts come from showHint and showHint2, or a confirm dialog.
 * A confirmed bid goes through submitAddPrice, after which reflashItem reloads that auction, puts
 * it into the shared list and redraws the adapter. setServerTime copies the server clock into
 * every listed auction.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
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
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.util.RoutineUtil;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.AuctionAgreementDialog;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListAuctionSimpleAdapter1 extends ArrayAdapter<Auction> {

    /**
     * Stays null when the three-argument constructor is used; showHint, showHint2 and the bid
     * click all check for null before using it.
     */
    private AuctionAgreementDialog auctionAgreementDialog;
    /**
     * Agreement text shown for auctions whose contype is 7; a null value makes the bid button skip
     * the agreement prompt for those auctions.
     */
    private TreatiesBean treatiesBean;
    /**
     * Agreement text for every contype other than 7, with the same null rule as treatiesBean.
     */
    private TreatiesBean treatiesBean2;
    /**
     * Same list object handed to the ArrayAdapter superclass, so the set call in reflashItem
     * changes the data the adapter counts and draws.
     */
    private List<Auction> mLists = new ArrayList<>();
    /**
     * Passed into the static binding and bid helpers so their callbacks can reach this instance's
     * dialog, agreement texts and notifyDataSetChanged.
     */
    private ListAuctionSimpleAdapter1 mAdapter = this;
    private Gson gson = new Gson();
    /**
     * Held for getServerTime; setServerTime also copies it into each auction, and the near-end
     * check reads it back from the auction itself.
     */
    private long serverTime;
    private BaseActivity mContext;
    private LayoutInflater mInflater;
    /**
     * Passed unchanged to fillItemView on every bind.
     */
    private boolean showCondition = false;

    /**
     * Creates the agreement dialog and clears both agreement texts. Each adapter instance has its
     * own dialog, bound to its own screen, and its own agreement texts.
     */
    public ListAuctionSimpleAdapter1(Activity context, List<Auction> articles) {
        // Resource id 0 is passed because getView inflates its own layout and never asks the
        // superclass to build a view.
        super(context, 0, articles);
        this.mLists = articles;
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        this.mContext = (BaseActivity) context;
        this.mInflater = LayoutInflater.from(this.mContext);
        treatiesBean = null;
        treatiesBean2 = null;

        auctionAgreementDialog = new AuctionAgreementDialog(context);
    }

    /**
     * Unlike the other constructor, this one creates no dialog, so the adapter keeps no agreement
     * texts and its bid button opens the bid dialog directly.
     */
    public ListAuctionSimpleAdapter1(Activity context, List<Auction> articles, boolean showCondition) {
        super(context, 0, articles);
        this.mLists = articles;
        this.mContext = (BaseActivity) context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.showCondition = showCondition;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Copies the time into the auctions present at the moment of the call; auctions added to the
     * list later keep whatever time they already had.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        for (Auction a : this.mLists) {
            a.setServerTime(serverTime);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Auction data = mLists.get(position);
        if (convertView == null) {
            // A new ViewHolder is made only when a row is inflated; a recycled row already carries
            // its holder as its tag.
            convertView = iniItemView(mInflater, new ViewHolder());
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // The list given to the constructor must really be an ArrayList, or this cast throws
        // ClassCastException.
        fillItemView(mContext, gson, mAdapter, (ArrayList<Auction>) mLists, holder, data, serverTime, showCondition);
        return convertView;
    }


    /**
     * 生成ItemView
     *
     * @param inflater
     * @param holder
     * @return
     */
    public final static View iniItemView(LayoutInflater inflater, ViewHolder holder) {
        View item = inflater.inflate(R.layout.item_list_auction_simple1, null);
        holder.wrap = (ViewGroup) item.findViewById(R.id.wrap);
        holder.pic = (ImageView) item.findViewById(R.id.pic);
        holder.title = (TextView) item.findViewById(R.id.title);
        holder.shareAuctionBut = (ImageView) item.findViewById(R.id.share_auction_but);
        holder.status = (TextView) item.findViewById(R.id.status);
        holder.circusTv = (TextView) item.findViewById(R.id.circus_tv);
        holder.endDate = (TextView) item.findViewById(R.id.date_txt);
        holder.priceTxt = (TextView) item.findViewById(R.id.price_txt);
        holder.myPriceTv = (TextView) item.findViewById(R.id.my_price_txt);
        holder.addMoney = (TextView) item.findViewById(R.id.add_money);
        holder.status_img = (ImageView) item.findViewById(R.id.status_img);
        holder.tip_txt = (TextView) item.findViewById(R.id.tip_txt);


        // Storing the holder as the tag is what lets getView get it back from a recycled row
        // without calling findViewById again.
        item.setTag(holder);

        return item;
    }

    /**
     * Sets the agreement text for contype 7 only if this adapter owns a dialog. The bid click
     * binds the text again to match the tapped auction, so the binding made here does not decide
     * which text is shown.
     */
    public void showHint(TreatiesBean treatiesBean) {
        if (auctionAgreementDialog != null) {
            this.treatiesBean = treatiesBean;
            auctionAgreementDialog.bindTreaties(this.treatiesBean);
        }
    }


    /**
     * Same as showHint, but for the text used by every contype other than 7.
     */
    public void showHint2(TreatiesBean treatiesBean2) {
        if (auctionAgreementDialog != null) {
            this.treatiesBean2 = treatiesBean2;
            auctionAgreementDialog.bindTreaties(this.treatiesBean2);
        }
    }

    /**
     * 填充ItemView
     *
     * @param mContext
     * @param gson
     * @param mAdapter
     * @param mList
     * @param holder
     * @param item
     * @param serverTime
     * @param showCondition
     */
    public static final void fillItemView(final Context mContext, final Gson gson, final ListAuctionSimpleAdapter1 mAdapter, final ArrayList<Auction> mList, final ViewHolder holder, final Auction item, long serverTime, boolean showCondition) {
        //加载图片
        Glide.with(mContext).load(item.getLitpic()).error(R.drawable.ic_loading_default).into(holder.pic);

        //围观次数
        holder.circusTv.setText(item.getHits() + "人围观");
        //标题
        holder.title.setText(!StringUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getContent_body());

        //时间
        holder.endDate.setText("结束时间：" + DateUtils.getFormateDate(item.getEndTime()));

        // The current price is written for every state before the state checks run.
        RoutineUtil.setHtmlFormatText(mContext, holder.priceTxt, R.string.in_auction_hint3, ContentUtils.getPrice(item.getPriceNew()));
        // Rows are recycled, so the won-state badge and tip are hidden first; otherwise a row that
        // last showed a won auction would keep them.
        holder.status_img.setVisibility(View.GONE);
        holder.tip_txt.setVisibility(View.GONE);
        if (item.getState(mContext) == Auction.STATE_NOT_START) {
            //我的出价
            RoutineUtil.setHtmlFormatText(mContext, holder.myPriceTv, R.string.in_auction_hint4, ContentUtils.getPrice(item.getPrice()));
            //预展
            holder.status.setText("预展中");
            // Blue badge for the preview state, which shows getPrice as the user's price; the
            // other states use getMyBidPrice.
            holder.status.setBackgroundColor(Color.parseColor("#28b4f1"));
        } else if (item.getState(mContext) == Auction.STATE_NORMAL) {
            // less than three hours left before the end
            if (item.getEndTime() - 3 * 60 * 60 <= item.getServerTime()) {
                holder.status.setText("即将结拍");
                holder.addMoney.setVisibility(View.GONE);
            } else {
                //拍卖中
                holder.status.setText("拍卖中");
            }
            // Red badge for both running cases. For the three-hour check above, with endTime
            // 100000 and serverTime 90000: 100000 − 10800 = 89200, which is ≤ 90000, so the label
            // is "即将结拍".
            holder.status.setBackgroundColor(Color.parseColor("#ff0000"));
            //我的出价
            RoutineUtil.setHtmlFormatText(mContext, holder.myPriceTv, R.string.in_auction_hint4, ContentUtils.getPrice(item.getMyBidPrice()));
        } else if (item.getState(mContext) == Auction.STATE_SUCCESS) {
            //已结束
            holder.status.setText("已结束");
            holder.status.setBackgroundColor(Color.parseColor("#999999"));
            // The two won states use hint5 for the user's price, while the preview, running and
            // fallback states use hint4.
            RoutineUtil.setHtmlFormatText(mContext, holder.myPriceTv, R.string.in_auction_hint5, ContentUtils.getPrice(item.getMyBidPrice()));
            holder.status_img.setVisibility(View.VISIBLE);
            holder.tip_txt.setVisibility(View.VISIBLE);
            holder.tip_txt.setText("恭喜中拍，马上去提交订单");
        } else if (item.getState(mContext) == Auction.STATE_SUCCESS_PAY) {
            //已结束
            holder.status.setText("已结束");
            holder.status.setBackgroundColor(Color.parseColor("#999999"));
            RoutineUtil.setHtmlFormatText(mContext, holder.myPriceTv, R.string.in_auction_hint5, ContentUtils.getPrice(item.getMyBidPrice()));
            holder.status_img.setVisibility(View.VISIBLE);
            holder.tip_txt.setVisibility(View.VISIBLE);
            holder.tip_txt.setText("已下单，可到《我的订单》查看");
        } else {
            //已结束
            holder.status.setText("已结束");
            // Grey badge for every state not matched above, including STATE_END_PRICE_NOT_PASS.
            holder.status.setBackgroundColor(Color.parseColor("#999999"));
            //我的出价
            RoutineUtil.setHtmlFormatText(mContext, holder.myPriceTv, R.string.in_auction_hint4, ContentUtils.getPrice(item.getMyBidPrice()));
        }

        // The bid button is hidden on every bind and shown again only in the running branch below,
        // so a recycled row never keeps a button from an earlier auction.
        holder.addMoney.setVisibility(View.GONE);
        Log.e("getState", item.getState(mContext) + "");
        // This second chain sets the grey "已结束" badge again for the won, paid and price-not-met
        // states; it runs after the first chain, so its text and colour are what the row ends up
        // showing.
        if (item.getState(mContext) == Auction.STATE_SUCCESS) {
            holder.status.setText("已结束");
            holder.status.setBackgroundColor(Color.parseColor("#999999"));
        } else if (item.getState(mContext) == Auction.STATE_SUCCESS_PAY) {
            holder.status.setText("已结束");
            holder.status.setBackgroundColor(Color.parseColor("#999999"));
        } else if (item.getState(mContext) == Auction.STATE_END_PRICE_NOT_PASS) {
            holder.status.setText("已结束");
            holder.status.setBackgroundColor(Color.parseColor("#999999"));
        } else if (item.getState(mContext) == Auction.STATE_NORMAL && (item.getMyCashDeposit() > 0.0f || item.getCashDeposit() == 0.00f)) {
            holder.addMoney.setVisibility(View.VISIBLE);
            // The listener is attached only here. A recycled row keeps its old listener, but the
            // button stays hidden unless this branch runs again.
            holder.addMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement prompt is used only when the user has not agreed and the text
                    // for the item's contype has been loaded. In every other case the bid dialog
                    // opens straight away.
                    if (item.getIsAgree() == 0 && (item.getContype() == 7 ? mAdapter.treatiesBean : mAdapter.treatiesBean2) != null) {//未同意
                        //弹出协议
                        if (mAdapter.auctionAgreementDialog != null) {
                            // Contype 7 uses the first agreement text and every other contype uses
                            // the second.
                            if (item.getContype() == 7) {
                                mAdapter.auctionAgreementDialog.bindTreaties(mAdapter.treatiesBean);
                            } else {
                                mAdapter.auctionAgreementDialog.bindTreaties(mAdapter.treatiesBean2);
                            }
                            mAdapter.auctionAgreementDialog.show();
                            mAdapter.auctionAgreementDialog.setListener(new AuctionAgreementDialog.AgreementCallback() {
                                @Override
                                public void onAgree(String isAgree) {
                                    // Agreeing only records consent through agreeHttp; the bid
                                    // dialog is not opened, so the user taps the bid button again
                                    // after the list refreshes.
                                    agreeHttp(mContext, isAgree, item.getId(), item.getContype());

                                }

                                @Override
                                public void onError(String msg) {
                                    // The activity cast assumes the context passed to fillItemView
                                    // is an Activity, as it is when getView calls it.
                                    TipDialog dialog = new TipDialog((Activity) mContext);
                                    dialog.show(R.drawable.ic_alert_white, msg, true);
                                }
                            });
                        }
                    }else{
                        // Reached when the user has already agreed, when the needed agreement text
                        // is null, or when this adapter has no dialog.
                        final AlertDialog alertDialog = new AlertDialog(mContext);
                        alertDialog.build();
                        // The offered bid is the current price plus one increment. With priceNew
                        // 1000 and addPrice 50, the prompt offers 1050, formatted by getPrice.
                        final float price = item.getPriceNew() + item.getAddPrice();
                        alertDialog.setMessage("是否加一手到 ￥" + ContentUtils.getPrice(price) + " ?");
                        // The anonymous button appears only when the auction allows it, and sends
                        // isAnonymous 1; the normal bid button sends 0. Both send the same price.
                        if (item.getEnable_anonymous() > 0) {
                            alertDialog.setMiddleButton("匿名出价", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    submitAddPrice(mContext, gson, mAdapter, mList, item, 1, price);
                                    alertDialog.dismiss();
                                }
                            });
                        }
                        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setPositiveButton("出价", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitAddPrice(mContext, gson, mAdapter, mList, item, 0, price);
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }

                }
            });
        }


        holder.shareAuctionBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share image is built from the same picture URL as the row thumbnail.
                UMImage image = new UMImage(mContext, item.getLitpic());
                // The share dialog takes its title from the share data when that title is present,
                // and otherwise from the auction's own title; the subtitle and link are the same
                // in both cases.
                if (item.getShareData() != null && item.getShareData().getTitle() != null) {
                    DialogUtils.shareDialog((Activity) mContext, item.getShareData().getTitle(), item.getTitle2(), item.getShareurl(), image);
                } else {
                    DialogUtils.shareDialog((Activity) mContext, item.getTitle(), item.getTitle2(), item.getShareurl(), image);
                }
            }
        });
        //跳转到详情
        holder.wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is identified by both id and contype, the same pair the bid
                // and reload calls use.
                IntentUtils.intentToAuctionDetail(mContext, item.getId(), item.getContype());
            }
        });
    }

    /**
     * Sends the user's agreement for one auction. On success it posts AUCTION_REFRESH so event
     * subscribers can reload, then shows a tip. On failure it shows the server's message. Neither
     * path touches this adapter's list directly.
     */
    private static void agreeHttp(final Context mContext, final String isAgree, int id, int contype) {

        AuctionUtils.agreeTreaties((Activity) mContext, id, isAgree, contype, new AuctionUtils.AuctionCallback() {
            @Override
            public void error(String msg) {
                TipDialog dialog = new TipDialog((Activity) mContext);
                dialog.show(R.drawable.ic_alert_white, msg, true);
            }

            @Override
            public void onAuctionLoaded(Auction auction) {
                EventBus.getDefault().post(new EventBean(EventsEnum.AUCTION_REFRESH));

                TipDialog dialog = new TipDialog((Activity) mContext);
                dialog.show(R.drawable.ic_alert_white, "已同意协议", true);
            }

        });
    }

    private static void submitAddPrice(final Context mContext, final Gson gson, final ListAuctionSimpleAdapter1 mAdapter, final ArrayList<Auction> mList, final Auction mData, int isAnonymous, float price) {


        // Both success and failure reload the auction once the tip dialog hides, so the row shows
        // the server's current price and state whichever way the bid ended.
        AuctionUtils.bid((Activity) mContext, mData.getId(), mData.getContype(), price, isAnonymous, new AuctionUtils.AuctionCallback() {
            @Override
            public void onAuctionLoaded(Auction auction) {
                TipDialog dialog = new TipDialog((Activity) mContext);
                dialog.show(R.drawable.ic_success_white, "出价成功", true, new TipDialog.DialogHideCallback() {
                    @Override
                    public void onHide() {
                        try {
                            // Any exception thrown while starting the reload is caught and
                            // dropped, so a failed refresh leaves the row as it was.
                            reflashItem(mContext, gson, mAdapter, mList, mData);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                TipDialog dialog = new TipDialog((Activity) mContext);
                dialog.show(R.drawable.ic_alert_white, errorMsg, true, new TipDialog.DialogHideCallback() {
                    @Override
                    public void onHide() {
                        try {
                            reflashItem(mContext, gson, mAdapter, mList, mData);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }


    /**
     * Fetches the auction again by id and contype and replaces the old object in the shared list.
     * A failed load does nothing, so the row keeps its old data.
     */
    private static void reflashItem(final Context context, final Gson gson, final ListAuctionSimpleAdapter1 mAdapter, final ArrayList<Auction> mList, final Auction mData) {
        AuctionUtils.loadAuctionContent((Activity) context, gson, mData.getId(), mData.getContype(), new AuctionUtils.AuctionCallback() {

            @Override
            public void error(String msg) {
            }

            @Override
            public void onAuctionLoaded(Auction auction) {
                try {
                    // indexOf matches with Auction.equals. If the old object is no longer in the
                    // list, the index is −1, set throws, and the catch leaves the list and view
                    // unchanged.
                    int index = mList.indexOf(mData);
                    mList.set(index, auction);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Holds one row's child views, filled once in iniItemView and then rebound by fillItemView on
     * every getView call for that row.
     */
    public static class ViewHolder {
        public ViewGroup wrap;
        public ImageView pic;
        public TextView title;
        public ImageView shareAuctionBut;
        public TextView status;
        public TextView circusTv;
        public TextView endDate;
        public TextView priceTxt;
        public TextView myPriceTv;
        public TextView addMoney;
        public ImageView status_img;
        public TextView tip_txt;
    }
}
