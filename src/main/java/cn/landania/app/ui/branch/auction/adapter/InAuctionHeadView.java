/*
 * Builds the header above the in-auction list: a banner of focus items, a followable alert line, a
 * three-column grid of auctions and a stack of special-topic image grids. The layout is inflated
 * into rootView, which callers get through getView; rootView is not attached to this View itself.
 * Callers push data in through setAlertData, showBanners, showAuctions and showSpecialTopics, and
 * each of these touches only its own section. Follow toggles go through AuctionUtils and update
 * the local model and views in their callbacks. When type is 1 the alert and auction sections stay
 * hidden and their setters do nothing.
 */
package cn.landania.app.ui.branch.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.landania.app.BaseApplication;
import cn.landania.app.R;
import cn.landania.app.adapter.ImgAdapter;
import cn.landania.app.bean.ImgList;
import cn.landania.app.model.Auction;
import cn.landania.app.model.AuctionAlertData;
import cn.landania.app.model.AuctionCate;
import cn.landania.app.model.FocusItem;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.AuctionUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.util.GlideImageLoader;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class InAuctionHeadView extends View implements BaseQuickAdapter.OnItemChildClickListener{
	private static final String TAG = "InAuctionHeadView";
	@BindView(R.id.in_auction_banner)
	Banner banner;
	@BindView(R.id.alert_txt)
	TextView alertTv;
	@BindView(R.id.alert_follow)
	TextView alertFollowTv;
	@BindView(R.id.layout_recycler)
	RecyclerView mRecyclerView;
	@BindView(R.id.in_auction_hint)
	TextView hintTv;
	@BindView(R.id.in_auction_view)
	View lineView;
	@BindView(R.id.ll)
	LinearLayout ll;
    @BindView(R.id.special_topic_view)
    LinearLayout specialTopicView;
	@BindView(R.id.view1)
	View view1;

	private View rootView;
	private List<String> bannerUrls;
	private List<AuctionCate> cates = new ArrayList<AuctionCate>();
	private Context context;
	/**
	 * The same list object is handed to the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<Auction> auctions;
	private InAuctionHeadAdapter adapter;
	private Intent intent;
	/**
	 * Set by showAuctions and reused for follow toggles and for detail navigation.
	 */
	private int conType;
	private Activity activity;
	private GridLayoutManager layoutManager;
	private AuctionAlertData alertData;
	// type 1 hides the alert and auction sections
	private int type;

	public InAuctionHeadView(Context context,int type) {
		super(context);
		this.context = context;
		this.type = type;
		// The context must be an Activity; any other Context makes this cast throw.
		activity = (Activity)context;
		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_view_in_auction_head,null);
		// Binding must come before initRecycler, which reads mRecyclerView, ll and view1.
		ButterKnife.bind(this,rootView);
		initRecycler();
		// initData creates bannerUrls, which showBanners clears on every call, so it must run
		// before any data arrives.
		initData();
	}

	private void toggleAttention(final Auction auction, final int position){
		if(((BaseApplication) context.getApplicationContext()).isLogin()){
			final LoadingDialog loadingDialog = new LoadingDialog((Activity) context);
			AuctionUtils.toggleRemind((Activity) context, auction, conType, new AuctionUtils.AuctionCallback() {
				@Override
				public void onAuctionLoaded(Auction mAuction) {
					loadingDialog.showTip(R.drawable.ic_success_white, mAuction.getIsRemind() == 1 ? "已关注" : "取消关注", true);
					// position is the index captured at click time and is applied to auctions as
					// that list stands when the callback runs. Only the remind flag is copied from
					// the returned Auction.
					auctions.get(position).setIsRemind(mAuction.getIsRemind());
					adapter.notifyDataSetChanged();
				}

				@Override
				public void error(String txt) {
					loadingDialog.showTip(R.drawable.ic_alert_white, txt, true);
				}
			});
		} else {
			AccountUtils.startOneLogin(context);
		}
	}



	private void initData() {
		bannerUrls = new ArrayList<String>();

	}

	private void initRecycler() {
		auctions = new ArrayList<Auction>();
		layoutManager = new GridLayoutManager(context,3);
		mRecyclerView.setLayoutManager(layoutManager);
		adapter = new InAuctionHeadAdapter(context,auctions);
		adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
		mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(this);
		// Type 1 hides the alert row and its divider from the start; setAlertData never shows them
		// again because it returns early for that type.
		ll.setVisibility(type == 1? View.GONE:View.VISIBLE);
		view1.setVisibility(type == 1? View.GONE:View.VISIBLE);
	}

	public void setAlertData(AuctionAlertData auctionAlertData) {
		if(type == 1){
			return;
		}else{
		this.alertData = auctionAlertData;
		// A non-null alert shows ll again as well, since an earlier null alert may have hidden it.
		if(auctionAlertData != null){
			ll.setVisibility(View.VISIBLE);
			alertTv.setVisibility(View.VISIBLE);
			alertTv.setText(auctionAlertData.getTitle());
			alertFollowTv.setVisibility(View.VISIBLE);
			if(auctionAlertData.getIsRemind() == 0){
				alertFollowTv.setText("关注");
				alertFollowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.no_attention_img, 0, 0, 0);
			}else{
				alertFollowTv.setText("已关注");
				alertFollowTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attention_img, 0, 0, 0);
			}
		}else{
			ll.setVisibility(View.GONE);
			alertTv.setVisibility(View.GONE);
			alertFollowTv.setVisibility(View.GONE);
		}
		}
	}

	public View getView() {
		return rootView;
	}

	public void showBanners(final List<FocusItem> focusItems){
		// The url list is reused and refilled in the same order as focusItems, so a banner
		// position indexes both lists alike.
		bannerUrls.clear();
		if(focusItems != null&&focusItems.size() !=0){
			banner.setVisibility(View.VISIBLE);
			for (FocusItem focusItem:focusItems) {
				bannerUrls.add(focusItem.getPicurl());
			}
			/*********** image loading *******************/
			final int ITEM_POSITION = 0;
			// Autoplay is off, so the 5000 ms delay does not drive page changes.
			banner.setImageLoader(new GlideImageLoader(ITEM_POSITION)).setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
					.setIndicatorGravity(BannerConfig.RIGHT)
					.isAutoPlay(false)
					.setImages(bannerUrls).setDelayTime(5000)
					.start();
			banner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					if(focusItems != null){
						FocusItem item = focusItems.get(position);
						Navigator.dispatchExec(context,item.getExectype(),item.getExeccmd(),item.getContype(),item.getTitle(),null);
					}


				}
			});
		}else{
			// A null or empty list hides the banner; bannerUrls has already been cleared above.
			banner.setVisibility(View.GONE);
		}

	}


	public void showAuctions(List<Auction> auctionList, int conType) {
		if(type == 1){
			return;
		}else{
		this.conType = conType;
		auctions.clear();
		// An empty list hides the hint, grid and divider and returns before notifyDataSetChanged;
		// the grid stays hidden, and the next non-empty call refreshes it.
		if (auctionList == null || auctionList.size() == 0){
			hintTv.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			return;
		}else{
			hintTv.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			auctions.addAll(auctionList);
			adapter.notifyDataSetChanged();

		}
		}
	}

	@OnClick({R.id.alert_follow})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.alert_follow:
				toggleAlertFollow(alertData);
				break;
		}
	}

	public void toggleAlertFollow(final AuctionAlertData alertData) {
		// The id comes from the argument but the current flag comes from the field; onClick passes
		// the field itself, so both refer to the same alert.
		alertFollowTv.setVisibility(View.VISIBLE);
		AuctionUtils.setPhaseRemind(activity, alertData.getId(), this.alertData.getIsRemind(),
				new AuctionUtils.AuctionCallback() {
					@Override
					public void onAuctionLoaded(Auction auction) {
						try {
							// On success the stored flag is flipped locally, with 1 becoming 0 and
							// any other value becoming 1, rather than read from the returned
							// Auction. The tip, label and icon then follow the new value.
							InAuctionHeadView.this.alertData.setIsRemind(InAuctionHeadView.this.alertData.getIsRemind() == 1 ? 0 : 1);
							LoadingDialog loadingDialog = new LoadingDialog(activity);
							loadingDialog.showTip(R.drawable.ic_success_white, InAuctionHeadView.this.alertData.getIsRemind() == 1 ? "添加关注成功" : "取消关注", true);
							alertFollowTv.setText(InAuctionHeadView.this.alertData.getIsRemind() == 1 ? "已关注" : "关注");
							alertFollowTv.setCompoundDrawablesWithIntrinsicBounds(InAuctionHeadView.this.alertData.getIsRemind() == 1 ?
									R.drawable.attention_img : R.drawable.no_attention_img, 0, 0, 0);
						} catch (Exception ex) {
						}
					}

					@Override
					public void error(String errorMsg) {
						try {
							LoadingDialog loadingDialog = new LoadingDialog(activity);
							loadingDialog.showTip(R.drawable.ic_alert_white, errorMsg, true);
						} catch (Exception ex) {
							alertFollowTv.setVisibility(View.VISIBLE);
						}
					}
				});
	}

    public void showSpecialTopics(final List<ImgList> specialTopics1){
        // Null or empty input returns before clearing, so topics shown earlier stay on screen.
        if (specialTopics1 == null||specialTopics1.size() == 0){
            return;
        }
        specialTopicView.removeAllViews();
        specialTopicView.setPadding(30,10,30,10);
        ((Activity)context).getWindowManager();
        try {
            if (specialTopics1.size()>0){
                for (final ImgList imgList : specialTopics1) {
					LayoutInflater inflater = LayoutInflater.from(context);
					// Groups with a null or empty image list are skipped and add no view.
					if(imgList.getList()!=null&&imgList.getList().size()>0){

						View view = inflater.inflate(R.layout.view_rv,null);
						RecyclerView mRecyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
						// getColNum sets both the grid's span count and the adapter's column
						// count. A count below 1 makes GridLayoutManager throw, and the catch
						// below turns that into an empty section.
						GridLayoutManager layoutManager = new GridLayoutManager(context,imgList.getColNum());
						mRecyclerView.setLayoutManager(layoutManager);
						mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
						ImgAdapter adapter = new ImgAdapter(context,imgList.getColNum(), imgList.getList());
						mRecyclerView.setAdapter(adapter);
						adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
								Navigator.dispatchImg(context,imgList.getList().get(position));
							}
						});
						specialTopicView.addView(view);
						adapter.notifyDataSetChanged();
					}

                }
            }else{
                specialTopicView.removeAllViews();
            }
        }catch (Exception e){
            // Any failure clears the section, so a half-built stack of grids is not left behind.
            specialTopicView.removeAllViews();
        }
    }
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		switch (view.getId()) {
			case R.id.item_attention_img:
				// Both cases index auctions by adapter position, since the adapter shows that same
				// list.
				toggleAttention(auctions.get(position),position);
				break;
			case R.id.item_in_auction_rl:
				Navigator.openAuctionDetailByType(context,auctions.get(position).getId(),conType);
				break;
		}

	}
}
