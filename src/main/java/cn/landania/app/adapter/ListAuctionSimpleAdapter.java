/*
 * Shows Auction items in an ArrayAdapter and lets the user raise a bid from a row. getView creates
 * rows with iniItemView and fills them with fillItemView; both are public static and take every
 * dependency as a parameter. How a row looks depends on item.getState: states 3, 4 and 5 each show
 * a tip and a status image, and state 0 shows the add-price button when a deposit is paid or none
 * is needed. That button opens a confirmation dialog whose choices call submitAddPrice, and once
 * the result tip hides, reflashItem reloads the auction, puts it into the list and notifies the
 * adapter.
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
import cn.landania.app.ui.utils.ContentUtils;
import cn.landania.app.ui.utils.DateUtils;
import cn.landania.app.ui.utils.DialogUtils;
import cn.landania.app.ui.utils.IntentUtils;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.widget.dialog.AlertDialog;
import cn.landania.app.widget.dialog.TipDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ListAuctionSimpleAdapter extends ArrayAdapter<Auction> {

	/**
	 * This is the same list the ArrayAdapter was built with; getView and setServerTime read it
	 * directly, and reflashItem replaces entries in it.
	 */
	private List<Auction> mLists=new ArrayList<>();

	/**
	 * Self-reference passed into the static helpers so the bid callbacks can reach
	 * notifyDataSetChanged.
	 */
	private ListAuctionSimpleAdapter mAdapter = this;
	/**
	 * The constructors cast the activity to BaseActivity, so they require one.
	 */
	private BaseActivity mContext;
	private LayoutInflater mInflater;
	private long serverTime;
	private Gson gson = new Gson();
	

	/**
	 * Only the three-argument constructor sets this; otherwise it stays false.
	 */
	private boolean showCondition=false;
	
	public ListAuctionSimpleAdapter (
			Activity a, 	
			List<Auction> list) {
		super(a, 0, list);
		mLists=list;
		mContext = (BaseActivity) a;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public ListAuctionSimpleAdapter (
			Activity a,
			List<Auction> list,
			boolean showCondition) {
		super(a, 0, list);
		mLists=list;
		mContext = (BaseActivity) a;
		mInflater = LayoutInflater.from(mContext);
		this.showCondition=showCondition;
	}
	
	

	public long getServerTime() {
		return serverTime;
	}



	/**
	 * Stores the time and also copies it into every auction now in the list; auctions added later
	 * do not get it until this is called again.
	 */
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
		for (Auction auction:mLists) {
			auction.setServerTime(serverTime);
		}
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reading mLists directly matches getItem because it is the same list given to super.
		Auction item = mLists.get(position);
		if (convertView==null) {
			convertView=iniItemView(mInflater, new ViewHolder());
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		// The cast requires the constructor's list to be an ArrayList; any other List type throws
		// ClassCastException here.
		fillItemView(mContext, gson, mAdapter, (ArrayList<Auction>) mLists, holder, item, serverTime, showCondition);
		return convertView;

	}

	/**
	 * Inflates the row, collects its views into the given holder and stores the holder as the tag,
	 * which getView reads back.
	 */
	public static final View iniItemView(LayoutInflater mInflater, ViewHolder holder) {
		View convertView = mInflater.inflate(R.layout.item_list_auction_simple, null);
		holder.wrap =convertView.findViewById(R.id.wrap);
		holder.pic = convertView.findViewById(R.id.pic);
		holder.title = convertView.findViewById(R.id.title);

		holder.status = convertView.findViewById(R.id.status);
		holder.endDate = convertView.findViewById(R.id.date_txt);


		holder.pricePrex = convertView.findViewById(R.id.price_prex);
		holder.priceTxt = convertView.findViewById(R.id.price_txt);


		holder.tipTxt = convertView.findViewById(R.id.tip_txt);

		holder.conditionWrap = convertView.findViewById(R.id.condition_wrap);
		holder.reason = convertView.findViewById(R.id.reason);

		holder.statusImg=convertView.findViewById(R.id.status_img);

		holder.shareImg=convertView.findViewById(R.id.share_img);

		holder.addprice= convertView.findViewById(R.id.addprice);
		holder.mineprice= convertView.findViewById(R.id.mine_price);
		holder.edit= convertView.findViewById(R.id.edit);


		convertView.setTag(holder);
		return convertView;
	}


	/**
	 * Binds every part of the row on each call and resets each visibility it changes, because a
	 * recycled row keeps whatever the previous item set.
	 */
	public static final void fillItemView(final Context mContext, final Gson gson, final ListAuctionSimpleAdapter mAdapter, final ArrayList<Auction> mList, ViewHolder holder, final Auction item, long serverTime, boolean showCondition) {
		Glide.with(mContext).load(item.getLitpic()).centerCrop().into(holder.pic);
		AuctionUtils.setStateText(mContext, item, holder.status);
				
		// Uses the body content when the title is empty.
		holder.title.setText(!StringUtils.isEmpty(item.getTitle()) ? item.getTitle() : item.getContent_body());
		
		
		
		holder.endDate.setText(DateUtils.getFormateDate(item.getEndTime()));

		holder.priceTxt.setText("￥" + ContentUtils.getPrice(item.getPriceNew()));
		
		
		
		holder.wrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.intentToAuctionDetail(mContext, item.getId(), item.getContype());
			}
		});

		
			// The condition area is hidden for every row.
			holder.conditionWrap.setVisibility(View.GONE);
		
		
		holder.mineprice.setText("我的出价: ￥"+ContentUtils.getPrice(item.getMyBidPrice()));
		// The my-bid line shows only for a bid price above 0; zero hides it.
		if (item.getMyBidPrice()>0) {
			holder.mineprice.setVisibility(View.VISIBLE);
		}else{
			holder.mineprice.setVisibility(View.GONE);
		}
		
		
		// Hidden first and shown again only in the biddable branch below, so a recycled row never
		// keeps a button from another item.
		holder.addprice.setVisibility(View.GONE);
		
		// States 3, 4 and 5 each set their own tip text and status image; any other state hides
		// both and may show the add-price button.
		if (item.getState(mContext)==3) {
			holder.tipTxt.setVisibility(View.VISIBLE);
			holder.tipTxt.setText("恭喜中拍，马上去提交订单");
			
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_auction_new));
			
		}else if (item.getState(mContext)==4) {
			holder.tipTxt.setVisibility(View.VISIBLE);
			holder.tipTxt.setText("已下单，可到《我的订单》查看");
			
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_auction_new));
			
		}else if (item.getState(mContext)==5){
			holder.tipTxt.setVisibility(View.VISIBLE);
			holder.tipTxt.setText("已流拍，出价未达到保留价");
			
			holder.statusImg.setVisibility(View.VISIBLE);
			holder.statusImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.auction_fail));
			
		}else{
			holder.tipTxt.setVisibility(View.GONE);
			holder.statusImg.setVisibility(View.GONE);

			// The button shows only in state 0 when the user's deposit is above 0 or the auction
			// needs none; for example, a cash deposit of 500 with a user deposit of 0 keeps it
			// hidden.
			if(item.getState(mContext) == 0 && (item.getMyCashDeposit() > 0 || item.getCashDeposit() == 0)){
				holder.addprice.setVisibility(View.VISIBLE);


				holder.addprice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.build();

						// The next bid is the current price plus the increment, read when the
						// button is tapped; for example, 1200 + 100 = 1300.
						final float price = item.getPriceNew() + item.getAddPrice();

						alertDialog.setMessage("是否加一手到 ￥" + ContentUtils.getPrice(price) +" ?");
						// The anonymous choice is added only when anonymous bidding is enabled; it
						// passes 1 as isAnonymous, while the normal bid button passes 0.
						if(item.getEnable_anonymous() > 0){//匿名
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
				});

			}
			
		}

		// Uses the share data's title when it exists, otherwise the item's title; both cases share
		// the same secondary title, url and picture.
		holder.shareImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item.getShareData() != null && item.getShareData().getTitle() != null) {
					DialogUtils.shareDialog((Activity)mContext, item.getShareData().getTitle(), item.getTitle2(), item.getShareurl(),new UMImage(mContext, item.getLitpic()));
				} else {
					DialogUtils.shareDialog((Activity)mContext, item.getTitle(), item.getTitle2(), item.getShareurl(),new UMImage(mContext, item.getLitpic()));
				}
			}
		});

	}



	/**
	 * Public and static, so iniItemView and fillItemView can be used with a holder made outside
	 * the adapter, as getView does with new ViewHolder().
	 */
	public static class ViewHolder {
		public ViewGroup wrap;
		public ImageView pic;
		public TextView title;
		public TextView pricePrex;
		public TextView priceTxt;
		public TextView status;
		public TextView endDate;
		public TextView mineprice;
		public TextView reason;
		public Button edit;
		public ViewGroup conditionWrap;
		public ImageView statusImg;
		public TextView tipTxt;
		public Button addprice;
		public ImageView shareImg;
	}
	
	/**
	 * Places the bid through AuctionUtils.bid, then shows a success or error tip, and in both
	 * cases reloads the item when the tip hides, so the row shows the server's state either way.
	 */
	private static void submitAddPrice(final Context mContext, final Gson gson, final ListAuctionSimpleAdapter mAdapter, final ArrayList<Auction> mList, final Auction mData, final int isAnonymous, final float price) {
		AuctionUtils.bid((Activity)mContext, mData.getId(), mData.getContype(), price, isAnonymous, new AuctionUtils.AuctionCallback() {
			@Override
			public void onAuctionLoaded(Auction data) {
				new TipDialog((Activity)mContext).show(R.drawable.ic_success_white, "出价成功", true, new TipDialog.DialogHideCallback() {
					@Override
					public void onHide() {
						// Any exception thrown while starting the reload is caught and dropped.
						try{
							reflashItem(mContext, gson, mAdapter, mList, mData);
						}catch(Exception e){}
					}
				});
			}

			@Override
			public void error(String msg) {
				new TipDialog((Activity)mContext).show(R.drawable.ic_alert_white, msg, true, new TipDialog.DialogHideCallback() {
					@Override
					public void onHide() {
						try{
							reflashItem(mContext, gson, mAdapter, mList, mData);
						}catch(Exception e){}
					}
				});
			}
		});
	}
	
	/**
	 * Reloads the auction by id and puts the result at the old object's position; if mData is no
	 * longer in the list, indexOf gives -1, set throws, and the catch leaves the list unchanged.
	 */
	private static void reflashItem(final Context mContext, final Gson gson, final ListAuctionSimpleAdapter mAdapter, final ArrayList<Auction> mList, final Auction mData) {
		AuctionUtils.loadAuctionContent((Activity)mContext, gson, mData.getId(), 7, new AuctionUtils.AuctionCallback() {
			@Override
			public void onAuctionLoaded(Auction data) {
				try {
					int index = mList.indexOf(mData);
					mList.set(index, data);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {}
			}

			// A load error leaves the row as it was.
			@Override
			public void error(String msg) {
			}
		});
	}

}
