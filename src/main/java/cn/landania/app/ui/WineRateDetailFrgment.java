/*
 * Shows one wine rating with a header of author, scores, praise avatars and a follow button, and a
 * paged list of comments below it. createLayout reads the id and tag arguments and registers three
 * broadcast receivers, which onDestroy unregisters. initViews and prepare build the header and
 * comment-list URLs. parseHeader stores the header response in wineRate, which buildHeaderView,
 * the action buttons and the receivers all read and change. The receivers keep wineRate in step
 * with deletion, favourite, praise, follow and new-rating broadcasts by editing fields, refreshing
 * the header or requesting it again.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.common.AppUpdater;

import cn.landania.app.R;
import cn.landania.app.adapter.CommentAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Praise;
import cn.landania.app.model.Relation;
import cn.landania.app.model.WineRate;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ReplyBoxUtils.CommentCallback;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VipUtils;
import cn.landania.app.widget.AvatarListView;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WineRateDetailFrgment extends HeaderListFragment{

	//data:
	private WineRate wineRate;

	//others:
	private Gson gson = new Gson();
	
	//passed data:
	private int wineId;
	/**
	 * A non-null tag asks for a single scroll to the comments. scrollToComments clears it after
	 * that scroll, so later loads do not jump again.
	 */
	private String tag;
	
	//receivers:
	private WineRateReceiver wineRateReceiver;
	private UserReceiver userReceiver;
	private RateReceiver rateReceiver;
	
	/**
	 * Wires the comment and praise buttons on rootView and sets the praise icon from wineRate. It
	 * runs from prepare and again after each praise toggle, which reattaches the listeners and
	 * repaints the icon.
	 */
	private void bindActionButtons() {
		//评论
		rootView.findViewById(R.id.btn_comment).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wineRate != null) {
					// The reply dialog posts against wineRate's id. On success the new comment is
					// appended to items in place, with no reload of the list.
					ReplyBoxUtils.showReplyDialogWithText(activity, wineRate.getId(), 0, null, "我来说两句", true, new CommentCallback() {
						@Override
						public void onCommentAdded(Comment comment) {
							// emptyView and errorView are only assigned in buildHeaderView, and
							// any exception in this block is ignored.
							try {
								items.add(comment);
								adapter.notifyDataSetChanged();
								emptyView.setVisibility(View.GONE);
								errorView.setVisibility(View.GONE);
							} 
							catch (Exception e) {}
						}
						@Override
						public void onCancel() {}
					});
				}
			}
		});
		
		//赞
		((ViewGroup) rootView.findViewById(R.id.btn_zan)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wineRate != null){
					// Praise is toggled locally right after the request is sent, without waiting
					// for the response. Any non-zero flag becomes 0 and 0 becomes 1, e.g. isPraise
					// 1 turns into 0.
					if (app.isLogin()) {
						// 是否连接网络
						if (!CommonUtils.isNetworkAvailable(activity)) {
							new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white,
									R.string.tip_load_wifi_failure, true);
							return;
						}
						//发送请求：
						ServerApi.ContentApi.praiseContent(activity, wineRate);
						//更新UI：
						wineRate.setIsPraise(wineRate.getIsPraise()!=0?0:1);
						// The header is redrawn and the buttons rebound only once an adapter
						// exists; rebinding is what updates the praise icon.
						if(adapter!=null) {
							refreshHeaderView();
							bindActionButtons();
						}
					} else {
						//登录确认弹出框
						AccountUtils.showLoginConfirmDialog(activity);
					}
				}
			}
		});
		
		//赞图标：
		ImageView icZan = (ImageView) rootView.findViewById(R.id.ic_zan);
		if(wineRate != null){
			// Only a flag of exactly 1 shows the checked icon; any other value shows the plain
			// one.
			icZan.setImageResource(wineRate.getIsPraise() == 1?R.drawable.ic_like_new_checked:R.drawable.ic_like_new);
		}
	}
	
	public static BaseListFragment newInstance(int id) {
		return newInstanceWithTag(id, null);
	}
	
	/**
	 * Builds the fragment through the base factory with the empty-view settings, then stores id
	 * and tag in its arguments so createLayout can read them back. Assumes getArguments() is
	 * non-null.
	 */
	public static BaseListFragment newInstanceWithTag(int id, String tag) {
		BaseListFragment average = BaseListFragment.createFragment("",
				R.drawable.ic_none_default, R.string.empty_default, false,
				R.layout.view_empty, false, WineRateDetailFrgment.class);
		average.getArguments().putString("tag", tag);
		average.getArguments().putInt("id", id);
		return average;
	}
	
	/**
	 * Receivers are registered on the given activity, so onDestroy must unregister them from the
	 * same activity.
	 */
	private void registerReceivers(Activity mContext){
		//文章状态全程监听：
		wineRateReceiver = new WineRateReceiver();
		IntentFilter iF = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
		mContext.registerReceiver(wineRateReceiver, iF);
		//用户关注状态全程监听：
		userReceiver = new UserReceiver();
		IntentFilter iF2 = new IntentFilter("cn.landania.app.userFollow.broadcast");
		mContext.registerReceiver(userReceiver, iF2);
		//点评发布全程监听：
		rateReceiver = new RateReceiver();
		IntentFilter iF3 = new IntentFilter("cn.landania.app.publishWineRate.broadcast");
		mContext.registerReceiver(rateReceiver, iF3);
	}
	
	private void scrollToComments() {
		// The 100 ms delay, posted on a Handler for the current thread, gives the list time to
		// fill before a row is selected.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(tag != null && listView != null) {
					try {
						// With no comments loaded it selects the last list position; otherwise it
						// selects position 2.
						listView.setSelection(items.size()==0?listView.getCount()-1:2);
					} catch (Exception e) {}
					tag = null;
				}
			}
		}, 100);
	
	}
	
	//关注状态：
	private void updateFollowButton(boolean isFollow, ImageView followPic, TextView followTxt) {
		// Maps the follow state to the icon, the label and the text colour together.
		followPic.setBackgroundResource(isFollow ? R.drawable.ic_fans_added : R.drawable.ic_fans_add);
		followTxt.setText(isFollow ? R.string.followed : R.string.add_follow);
		followTxt.setTextColor(activity.getResources().getColor(isFollow ? R.color.color_999999 : R.color.black));
	}
	
	@Override
	public void addItem(Object obj) {}
	
	@Override
	public void addItems(JSONArray array) {
		// Appends a parsed page of comments, then removes duplicates across the whole list so that
		// overlapping pages do not show the same comment twice. Errors are ignored.
		try {
			items.addAll(Comment.getCommentListFromJSONObject(gson, array));
			TextSpanHelper.removeDuplicateComments((ArrayList) items);
		}
		catch (Exception e) {}
	}

	@Override
	public void createAdapter() {
		// The adapter shares the items list. Its callback only hides the empty and error views and
		// adds nothing to items.
		adapter = new CommentAdapter(activity, (List) items, new CommentCallback() {
			@Override
			public void onCommentAdded(Comment comment) {
				try {
					emptyView.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
				} 
				catch (Exception e) {}
			}
			
			@Override
			public void onCancel() {}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// super runs first, then each registered receiver is removed. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, and the catch ignores
		// it.
		super.onDestroy();
		try {
			if(wineRateReceiver != null) activity.unregisterReceiver(wineRateReceiver);
			if(userReceiver != null) activity.unregisterReceiver(userReceiver);
			if(rateReceiver != null) activity.unregisterReceiver(rateReceiver);
		} catch (Exception e) {}
	}
	
	@Override
	public void initViews() {
		// Needs wineId, which createLayout sets. The header URL carries the client version and the
		// rating id, plus the access token only when logged in.
		headerUrl = "https://api.service.example/app/wines.php?action=criticsView&ver=" + AppUpdater.getClientVersion();
		headerUrl += "&cid=" + String.valueOf(wineId);
		if (app.isLogin())
			headerUrl += "&token=" + app.getAccessTokenManager().getToken();
	}

	@Override
	public void prepare() {
		// The comment-list URL keeps two %s placeholders, token then page, which are filled in
		// later by formatting.
		url = "https://api.service.example/app/content.php?action=commentlist&ver=" + AppUpdater.getClientVersion() + "&cid=" + String.valueOf(wineId) + "&token=%s&page=%s";
		bindActionButtons();
		resetState();
	}

	@Override
	public void createLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wine_rate_detail, container, false);
		// The arguments are read here, before initViews and prepare build their URLs from wineId.
		tag = getArguments().getString("tag");
		wineId = getArguments().getInt("id");
		registerReceivers(getActivity());
	}

	@Override
	public void parseHeader(JSONObject obj) {
		try {
			// The status is compared case-insensitively. Success sets both headerData and wineRate
			// and sends message code 3. Any other status sends code 2, the same code used when a
			// key is missing and JSONException is thrown.
			if("success".equalsIgnoreCase(obj.getString("status"))) {
				JSONObject data = obj.optJSONObject("data");
				headerData = wineRate = WineRate.getWineRateFromJSONObject(gson, data);
				headerHandler.sendEmptyMessage(3);
			} else {
				headerHandler.sendEmptyMessage(2);
			}
		}
		catch (JSONException e) {
			headerHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void buildHeaderView() {
		// No header is built until wineRate is set. emptyView and errorView come from this header
		// layout.
		if (wineRate == null) return;
		headerContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_wine_comment_detail_header, null);
		emptyView = (ViewGroup) headerContainer.findViewById(R.id.listemptyview);
		errorView = (ViewGroup) headerContainer.findViewById(R.id.listerrorview);
		((TextView) headerContainer.findViewById(R.id.user_name)).setText(wineRate.getUserData().getNickname());
		((TextView) headerContainer.findViewById(R.id.date)).setText(DateTimeUtils.formatTimeAgo(wineRate.getPosttime()));
		((ContentView) headerContainer.findViewById(R.id.detail_content)).setContent(wineRate);
		Glide.with(activity).load(wineRate.getUserData().getAvatar()).dontAnimate().placeholder(R.drawable.ic_user_avatar).error(R.drawable.ic_user_avatar).into((ImageView) headerContainer.findViewById(R.id.avatar));
		headerContainer.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMemberHomeByNickname(activity, wineRate.getUid(), wineRate.getUserData().getNickname());
			}
		});

		headerContainer.findViewById(R.id.user_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMemberHomeByNickname(activity, wineRate.getUid(), wineRate.getUserData().getNickname());
			}
		});
		//赞List：
		AvatarListView avatarList = (AvatarListView) headerContainer.findViewById(R.id.avatar_list);
		ViewGroup lWrap = (ViewGroup)headerContainer.findViewById(R.id.avatar_list_wrap);
		// The avatar strip is shown only for a non-empty praise list and hidden for a null or
		// empty one.
		if(wineRate.getPraiselist() != null && wineRate.getPraiselist().size() > 0){
			avatarList.setAvatars(wineRate.getPraiselist(), wineRate.getPraisetimes(), 2, wineRate.getId());
			CommonUtils.showView(lWrap);
		}else{
			CommonUtils.hideView(lWrap);
		}
		//用户图标：
		ViewGroup vFlagWrap =(ViewGroup) headerContainer.findViewById(R.id.v_flag_wrap);
		Relation userRelation = wineRate.getUserData();
		VipUtils.showUserIcon(activity, userRelation, vFlagWrap);
		//关注按钮：
		final LinearLayout btn_follow = (LinearLayout) headerContainer.findViewById(R.id.btn_follow);
		final ImageView icFollow = (ImageView) headerContainer.findViewById(R.id.ic_follow);
		final TextView tvFollow = (TextView) headerContainer.findViewById(R.id.tv_follow);
		// On the user's own rating the follow button is hidden, though it still gets a click
		// listener below.
		if(app.getUser_2() != null && app.getUser_2().getId() == wineRate.getUid()){
			CommonUtils.hideView(btn_follow);
		}else{
			updateFollowButton(wineRate.getIsFocus()>0, icFollow, tvFollow);
			CommonUtils.showView(btn_follow);
		}
		btn_follow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.isLogin()) {
					// 是否连接网络
					if (!CommonUtils.isNetworkAvailable(activity)) {
						new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white,
								R.string.tip_load_wifi_failure, true);
						return;
					}
					//发送请求：
					ServerApi.RelationApi.setFollow(activity, wineRate.getUid(), wineRate.getIsFocus());
					wineRate.setIsFocus(wineRate.getIsFocus() == 0?1:0);
					updateFollowButton(wineRate.getIsFocus()>0, icFollow, tvFollow);
				} else {
					//登录确认弹出框
					AccountUtils.showLoginConfirmDialog(activity);
				}
			}
		});
		
		//点评项：
		((TextView) headerContainer.findViewById(R.id.score_total)).setText(wineRate.getScoreTotal() + "分");
		((TextView) headerContainer.findViewById(R.id.score_smell)).setText("香气" + '\n' + wineRate.getScoreSmell() + "分");
		((TextView) headerContainer.findViewById(R.id.score_taste)).setText("口感" + '\n' + wineRate.getScoreTaste() + "分");
		((TextView) headerContainer.findViewById(R.id.score_more)).setText("余味" + '\n' + wineRate.getScoreMore() + "分");
		((TextView) headerContainer.findViewById(R.id.score_balance)).setText("平衡度" + '\n' + wineRate.getScoreBalance() + "分");
		((TextView) headerContainer.findViewById(R.id.score_mix)).setText("复杂度" + '\n' + wineRate.getScoreMix() + "分");
		//总点评：
		((RatingBar) headerContainer.findViewById(R.id.item_rate_ratingBar)).setMax(100);
		((RatingBar) headerContainer.findViewById(R.id.item_rate_ratingBar)).setProgress(wineRate.getScoreTotal());
		//酒名称：
		((TextView) headerContainer.findViewById(R.id.wine_link)).setText("" + wineRate.getWineTitle());
		((TextView) headerContainer.findViewById(R.id.wine_link)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openSearchWineDetailById(activity, wineRate.getWine_id());
			}
		});
	}

	@Override
	public void resetState() {
		// Sets up the title bar: back closes the activity, and the right share button is visible
		// only to the logged-in author once wineRate is loaded. When prepare calls this, wineRate
		// may still be null, which keeps the button hidden.
		rootView.findViewById(R.id.title_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		((TextView) rootView.findViewById(R.id.title_detail)).setText("点评详情");
		View rightBtn = rootView.findViewById(R.id.title_right);
		if(app.isLogin() && wineRate != null && app.getUser_2().getId() == wineRate.getUid()) {
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wineRate != null) {
					ShareDialogs.shareWithData(activity, wineRate.getShareData());
				}
			}
		});
	}

	@Override
	public void onEmptyData() {
		// Both the empty and the loaded outcome call scrollToComments, so a tagged open scrolls
		// whether or not comments exist.
		scrollToComments();
	}
	
	@Override
	public void onDataReady() {
		scrollToComments();
	}

	/**
	 * wineRateReceiver
	 * 文章状态通知接收，如删除、收藏、点赞
	 */
	protected class WineRateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras carry a content object and an operation type. A type of 0, a null object
			// or an object whose id is not wineRate's is ignored. Every matching type, including
			// unhandled ones, ends in refreshHeaderView.
			Bundle bundle = intent.getExtras();
			BaseObject obj = (BaseObject) bundle.get("articleStateChangeExtra");
			int opType = bundle.getInt("articleStateChangeExtraType");
			// Types handled: -1 closes the screen, 1 copies the favourite flag, 2 syncs the praise
			// state and avatar list, and -4 requests the header again.
			if (opType != 0 && obj != null) {
				if (wineRate != null && wineRate.getId() == obj.getId()) {
					switch (opType) {
						case -1:
							//WineRateDetail，删除帖子通知： 
							if(!activity.isFinishing()){
								try {
									activity.finish();
								} catch (Exception e) {
								}
							}
							break;
						case 1:
							//WineRateDetail，收藏
							wineRate.setIsFav(obj.getIsFav());
							break;
						case 2:
							//点赞状态 in WineRateDetail
							wineRate.setIsPraise(obj.getIsPraise());
							// 移除存在已有的赞列表
							if (wineRate.getPraiselist() != null
									&& wineRate.getPraiselist().size() > 0
									&& app.isLogin() && app.getUser_2() != null) {
								// Removes the current user's first entry from the praise list and
								// lowers the count by the number removed (0 or 1). If the rating
								// is now praised, the user is prepended and the count raised.
								// Example: list [me, A] with a count of 2 and now praised gives
								// [me, A] and 2; when no longer praised it gives [A] and 1.
								List<Praise> rm = new ArrayList<Praise>();
								for (Praise p : wineRate.getPraiselist()) {
									if (p.getUid() == app.getUser_2().getId()) {
										rm.add(p);
										break;
									}
								}
								// 移除数据刷新
								wineRate.getPraiselist().removeAll(rm);
								try {
									wineRate.setPraisetimes(wineRate.getPraisetimes() - rm.size());
								} catch (Exception e) {}
							}
							// 添加自己头像 in WineRatePraise List
							if (wineRate.getIsPraise() == 1) {
								Praise pr = new Praise();
								pr.setUid(app.getUser_2().getId());
								pr.setNickname(app.getUser_2().getNickname());
								pr.setAvatar(app.getUser_2().getAvatar());
								// A null praise list is replaced with an empty one so the user can
								// be prepended at index 0.
								if (wineRate.getPraiselist() == null) {
									wineRate.setPraiselist(new ArrayList<Praise>());
								}
								wineRate.getPraiselist().add(0, pr);
								try {
									wineRate.setPraisetimes(wineRate.getPraisetimes() + 1);
								} catch (Exception e) {}
							}
							break;
						case -4:
							//重新请求头部数据
							requestHeader();
							break;
					}
					refreshHeaderView();
				}
				
			}
		}
	}
	
	/**
	 * userReceiver
	 * 用户关注取消关注通知接收
	 */
	protected class UserReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			// Reacts only to non-zero user id and type values and only when the user is the
			// rating's author. Type 1 closes the screen; type 2 copies userFlag into the follow
			// state and redraws the header.
			int userId = bundle.getInt("userIdExtra");
			int userFlag = bundle.getInt("userFlagExtra");
			int userTp = bundle.getInt("userTypeExtra");
			if (userId != 0 && userTp != 0) {
				if (wineRate != null && wineRate.getUid() == userId) {
					switch (userTp) {
						case 1:
							//关闭页面
							if(!activity.isFinishing()){
								try {
									activity.finish();
								} catch (Exception e) {
								}
							}
						break;
					case 2:
						//关注状态：
						wineRate.setIsFocus(userFlag);
						refreshHeaderView();
						break;
					}
				}
			}
		}
	}
	
	/*
	 * 点评刷新；
	 */
	protected class RateReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any publish broadcast reloads the header, whichever rating it concerns.
			requestHeader();
		}
	}
}
