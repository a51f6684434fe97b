/*
 * Shows the detail screen for one post. The post is fetched and drawn as the list header, and its
 * comments form the paged list below it. A bottom bar offers comment, praise and collect actions.
 * newInstance stores the post id and an optional jump tag in the arguments. createLayout reads
 * them back and registers two broadcast receivers, then initViews and prepare build the header and
 * comment request addresses. parseHeader fills the shared article field that buildHeaderView
 * renders, and broadcasts about this post or its author update article and redraw the header and
 * buttons until onDestroy unregisters them.
 */
package cn.landania.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.CommentAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Photo;
import cn.landania.app.model.Praise;
import cn.landania.app.model.Relation;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.FixTouchConsumeTextView;
import cn.landania.app.widget.MediaControllerEx;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.ui.utils.VideoViewUtils;
import cn.landania.app.ui.utils.VipUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pili.pldroid.player.widget.PLVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailFragment extends HeaderListFragment {
	/**
	 * One Gson instance is reused for parsing the header reply and every comment page.
	 */
	private Gson gson = new Gson();
	/**
	 * Post being shown; it stays null until parseHeader succeeds, so every click handler and both
	 * receivers check it first. It is also handed to the base class as headerData.
	 */
	private Article article;
	/**
	 * Where to scroll once data loads: a numeric comment id, "-1" for the start of the comments,
	 * or null for no jump. scrollToJumpTag clears it after one attempt, and createAdapter parses
	 * it as an int.
	 */
	private String jumpTag;
	/**
	 * Read from the arguments in createLayout and used in both request addresses, so it must be
	 * set before initViews and prepare build them.
	 */
	private int postId;
	/**
	 * Kept in fields so onDestroy can unregister exactly these instances from the activity.
	 */
	private AriticleReceiver articleReceiver;
	private UserReceiver userReceiver;

	public static BaseListFragment newInstance(int postId) {
		return newInstance(postId, null);
	}
	public static BaseListFragment newInstance(int postId,String jumpTag) {
		BaseListFragment fragment = BaseListFragment.createFragment("", R.drawable.ic_none_default,
				R.string.empty_default,false, R.layout.view_empty,
				false, PostDetailFragment.class);
		CommonUtils.ignore( "tag:" + jumpTag);
		// The arguments bundle made by createFragment is filled in place; createLayout reads the
		// keys "tag" and "id" back, so the names must match on both sides.
		fragment.getArguments().putString("tag",jumpTag);
		fragment.getArguments().putInt("id",postId);
		return fragment;
	}

	/**
	 * Receivers are registered on the hosting activity, and onDestroy unregisters them from that
	 * same activity.
	 */
	private void registerReceivers(Activity context) {
		articleReceiver = new AriticleReceiver();
		IntentFilter filter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
		context.registerReceiver(articleReceiver,filter);
		userReceiver = new UserReceiver();
		IntentFilter userFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
		context.registerReceiver(userReceiver,userFilter);

	}

	/**
	 * Sets the listeners on the bottom comment, praise and collect buttons and paints the praise
	 * and collect state from article. It runs from prepare and again after each handled article
	 * broadcast, so the icons follow the latest flags. Before the header arrives, article is null
	 * and only the listeners are set.
	 */
	private void bindActionButtons(){
		rootView.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article!=null) {
					ReplyBoxUtils.showReplyDialogWithText(activity, article.getId(), 0,null,"我来说两句", true, new ReplyBoxUtils.CommentCallback() {
						@Override
						public void onCommentAdded(Comment comment) {
							try{
								// The new comment is appended locally without reloading, and the
								// empty and error placeholders are hidden. Those views are
								// assigned only in buildHeaderView, so the try absorbs the case
								// where no header has been built yet.
								items.add(comment);
								adapter.notifyDataSetChanged();
								emptyView.setVisibility(View.GONE);
								errorView.setVisibility(View.GONE);
							} catch(Exception e){
							}
						}

						@Override
						public void onCancel() {

						}
					});
				}
			}
		});

		rootView.findViewById(R.id.btn_zan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (article!=null) {
					if(app.isLogin()){
						if(!CommonUtils.isNetworkAvailable(activity)){
							new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white,R.string.tip_load_wifi_failure,true);
						}else{
							ServerApi.ContentApi.praiseContent(activity,article);
							// The request is sent first, then the flag is toggled locally: 0
							// becomes 1 and any other value becomes 0. The icon is repainted only
							// when bindActionButtons runs again.
							article.setIsPraise(article.getIsPraise()!=0?0:1);
						}
					}else{
						AccountUtils.showLoginConfirmDialog(activity);
					}
				}
			}
		});
		ImageView img = (ImageView) rootView.findViewById(R.id.ic_zan);
		TextView txt = (TextView) rootView.findViewById(R.id.txt_zan);
		if(article!=null){
			img.setImageResource(article.getIsPraise()==1?R.drawable.v2_like_cur:R.drawable.v2_like_count);
			txt.setTextColor(activity.getResources().getColor(article.getIsPraise() == 1 ? R.color.txt_main
					: R.color.txt_light));
			// Shows the count when it is positive, otherwise a fixed label; 12 praises shows "12",
			// and 0 shows the label.
			txt.setText(article.getPraisetimes()>0?article.getPraisetimes()+"":"点赞");
		}
		rootView.findViewById(R.id.btn_collect).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (article!=null) {
					if(app.isLogin()){
						if(!CommonUtils.isNetworkAvailable(activity)){
							new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white,R.string.tip_load_wifi_failure,true);
						}else{
							ServerApi.ContentApi.setCollection(activity,article);
							// Same toggle as praise: 0 becomes 1 and any other value becomes 0,
							// and the icon waits for the next bindActionButtons call.
							article.setIsFav(article.getIsFav()!=0?0:1);
						}
					}else{
						AccountUtils.showLoginConfirmDialog(activity);
					}
				}
			}
		});

		ImageView favImg = (ImageView) rootView.findViewById(R.id.ic_collect);
		TextView favTxt = (TextView) rootView.findViewById(R.id.txt_collect);
		if (article!=null) {
			favImg.setImageResource(article.getIsFav() == 1 ? R.drawable.v2_collect_cur : R.drawable.v2_collect);
			favTxt.setTextColor(activity.getResources().getColor(article.getIsFav() == 1 ? R.color.txt_main
					: R.color.txt_light));
			favTxt.setText(article.getIsFav() == 1 ? "已收藏" : "收藏");
		}
	}

	@Override
	public void initViews() {
		// The header request carries the client version and post id. The access token is appended
		// only for a logged-in user.
		headerUrl = "https://sdata.appserver.example/app/content.php?action=conview&ver="+ AppUpdater.getClientVersion();
		headerUrl += "&cid="+String.valueOf(postId);
		if (app.isLogin()) {
			headerUrl += "&token="+app.getAccessTokenManager().getToken();
		}
	}

	@Override
	public void prepare() {
		// Two %s placeholders stay in the comment address, token first and page second, to be
		// filled in when a page is formatted.
		this.url = "https://sdata.appserver.example/app/content.php?action=commentlist&ver="+ AppUpdater.getClientVersion()+"&cid="+String.valueOf(postId)+"&token=%s&page=%s";
		bindActionButtons();
		// Called after the action buttons are bound; it wires the title bar.
		resetState();
	}

	@Override
	public void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_post_detail, container, false);
		// A missing "id" reads as 0 through getInt, and a missing "tag" reads as null, which means
		// no jump.
		jumpTag = getArguments().getString("tag");
		postId = getArguments().getInt("id");
		registerReceivers(getActivity());
	}

	@Override
	public void parseHeader(JSONObject json) {
		try {
			// getString throws JSONException when status is absent, and that case sends the same
			// failure signal as a non-success status.
			String status = json.getString("status");
			if("success".equalsIgnoreCase(status)){
				// optJSONObject yields null when data is missing or not an object, and that null
				// is passed to the article parser as it is.
				JSONObject obj = json.optJSONObject("data");
				article = Article.getArticleFromJsonObject(gson, obj);
				// headerData is assigned before the handler message is sent, so the success
				// handling already sees the new article.
				headerData = article;
				headerHandler.sendEmptyMessage(3);
			}else{
				headerHandler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			headerHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void addItems(JSONArray array) {
		try {
			// Each page is appended, then duplicate removal runs over the whole accumulated list,
			// not just the new page. A parse failure leaves items as they were.
			items.addAll(Comment.getCommentListFromJSONObject(gson,array));
			TextSpanHelper.removeDuplicateComments((ArrayList) items);
		} catch (Exception e) {
		}
	}

	@Override
	public void buildHeaderView() {
		// Without a parsed article nothing is inflated, and headerContainer keeps its previous
		// value.
		if (article == null) return;
		headerContainer = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_post_detail_header, null);
		final ViewGroup headerView = headerContainer;
		// The empty and error placeholders live inside the header, so these fields are set only
		// once this method has run; other code hides them through these fields.
		emptyView = (ViewGroup) headerView.findViewById(R.id.listemptyview);
		errorView = (ViewGroup) headerView.findViewById(R.id.listerrorview);
		TextView userName = (TextView) headerView.findViewById(R.id.user_name);
		userName.setText(article.getNickname());

		TextView date = (TextView) headerView.findViewById(R.id.date);
		date.setText(DateTimeUtils.formatTimeAgo(article.getPosttime()));

		FixTouchConsumeTextView title = (FixTouchConsumeTextView) headerView.findViewById(R.id.title);
		if(!TextUtils.isEmpty(article.getTitle())){
			title.setText(TextSpanHelper.buildContentSpannable(activity, article.getTitle(),true,title.getTextSize()));
			title.setMovementMethod(FixTouchConsumeTextView.LinkTouchMovementMethod.getInstance());
			CommonUtils.showView(title);
		}else{
			CommonUtils.hideView(title);
		}

		ContentView content = (ContentView) headerView.findViewById(R.id.detail_content);
		content.setContent(article);

		if(article.getVideo()!=null){
			headerView.findViewById(R.id.post_video).setVisibility(View.VISIBLE);
			((ViewGroup) headerView.findViewById(R.id.post_video)).addView(VideoViewUtils.createVideoView(activity, article.getVideo(), true, false, true, 0.618f, false, new MediaControllerEx.OnFullScreenClickListener() {
				@Override
				public void onFullScreenClick() {
					((PLVideoView)headerView.findViewById(R.id.post_video).findViewById(R.id.video)).pause();
					ArrayList<Photo> list = new ArrayList<>();
					Photo photo = new Photo();
					photo.setVideoUrl(article.getVideo().getFilepath());
					list.add(photo);
					Navigator.openGalleryPhotos(activity, list, 0);
				}
			}));
		}else{
			headerView.findViewById(R.id.post_video).setVisibility(View.GONE);
		}

		ImageView avatar = (ImageView) headerView.findViewById(R.id.avatar);

		Glide.with(activity)
				.load(article.getAvatar())
				.dontAnimate()
				.placeholder(R.drawable.ic_user_avatar)
				.error(R.drawable.ic_user_avatar)
				.into(avatar);

		headerView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMemberHomeByNickname(activity, article.getUid(), article.getNickname());
			}
		});
		headerView.findViewById(R.id.user_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMemberHomeByNickname(activity, article.getUid(), article.getNickname());
			}
		});

		headerView.findViewById(R.id.like_share_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openPraiseList(activity,article.getId());
			}
		});

		TextView comment_title = (TextView) headerView.findViewById(R.id.comment_title);
		// With 5 replies the title is the label followed by 5; with 0 or fewer no number is added.
		comment_title.setText("评论 " + (article.getReptimes()>0?article.getReptimes():""));
		if (article.getPraiselist()!=null&&article.getPraiselist().size()>0) {
			TextView like_title = (TextView) headerView.findViewById(R.id.like_title);
			like_title.setText("等 "+article.getPraisetimes()+"赞");
			headerView.findViewById(R.id.like_share_btn).setVisibility(View.VISIBLE);
			// Only the first three praisers fill an avatar slot, and later entries are skipped.
			// Slots are only made visible here, never hidden, and each call inflates a fresh
			// header.
			for (int i = 0; i < article.getPraiselist().size(); i++) {
				if (i == 0) {
					CircleImageView avatarI = (CircleImageView) headerView.findViewById(R.id.avatar1);
					avatarI.setVisibility(View.VISIBLE);
					Glide.with(activity)
							.load(article.getPraiselist().get(i).getAvatar())
							.dontAnimate()
							.placeholder(R.drawable.ic_user_avatar)
							.error(R.drawable.ic_user_avatar)
							.into(avatarI);
				}
				if (i == 1) {
					CircleImageView avatarI = (CircleImageView) headerView.findViewById(R.id.avatar2);
					avatarI.setVisibility(View.VISIBLE);

					Glide.with(activity)
							.load(article.getPraiselist().get(i).getAvatar())
							.dontAnimate()
							.placeholder(R.drawable.ic_user_avatar)
							.error(R.drawable.ic_user_avatar)
							.into(avatarI);
				}
				if (i == 2) {
					CircleImageView avatarI = (CircleImageView) headerView.findViewById(R.id.avatar3);
					avatarI.setVisibility(View.VISIBLE);

					Glide.with(activity)
							.load(article.getPraiselist().get(i).getAvatar())
							.dontAnimate()
							.placeholder(R.drawable.ic_user_avatar)
							.error(R.drawable.ic_user_avatar)
							.into(avatarI);
				}
			}
		}else {
			headerView.findViewById(R.id.like_share_btn).setVisibility(View.GONE);
		}


		// relation
		ViewGroup flagWrap = (ViewGroup) headerView.findViewById(R.id.v_flag_wrap);
		Relation relation=article.getUserData();
		VipUtils.showUserIcon(activity,relation,flagWrap);
		if(relation.getSvip_level()>0){
			headerView.findViewById(R.id.svip).setVisibility(View.VISIBLE);
		}else{
			headerView.findViewById(R.id.svip).setVisibility(View.GONE);
		}
		// The expert badge is hidden first and shown only when the author's expert level is above
		// zero.
		headerView.findViewById(R.id.vip).setVisibility(View.GONE);
		if(relation.getAuth_expert()>0){
			headerView.findViewById(R.id.vip).setVisibility(View.VISIBLE);
		}
		final LinearLayout followBtn = (LinearLayout) headerView.findViewById(R.id.btn_follow);
		final ImageView followPic = (ImageView) headerView.findViewById(R.id.ic_follow);
		final TextView followTxt = (TextView) headerView.findViewById(R.id.tv_follow);
		// The follow button appears when nobody is logged in or when the viewer is not the author.
		// On the viewer's own post it is hidden.
		if(app.getUser_2()==null || (app.getUser_2() != null && app.getUser_2().getId()!= article.getUid())){
			updateFollowButton(article.getIsFocus()>0?true:false, followPic, followTxt);
			CommonUtils.showView(followBtn);
		}else{
			CommonUtils.hideView(followBtn);
		}
		followBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(app.isLogin()){
					if(!CommonUtils.isNetworkAvailable(activity)){
						new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white,R.string.tip_load_wifi_failure,true);
					}else{
						// The current focus flag is sent unchanged and the button is not repainted
						// here; UserReceiver updates it when the follow broadcast arrives.
						ServerApi.RelationApi.setFollow(activity, article.getUid(), article.getIsFocus());
					}
				}else{
					AccountUtils.showLoginConfirmDialog(activity);
				}
			}
		});

		TextView topic = (TextView) headerView.findViewById(R.id.topic);
		View topicWrap = headerView.findViewById(R.id.topic_wrap);

		TextView location = (TextView) headerView.findViewById(R.id.location);
		topic.setText(article.getTags());
		// An empty tag string hides the whole topic row, so its click handler cannot fire.
		topicWrap.setVisibility(StringUtils.isEmpty(article.getTags()) ? View.GONE : View.VISIBLE);
		topicWrap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openTopicDetail(activity, article.getTags());
			}
		});
		location.setText(article.getGpsAddr());
		location.setVisibility(StringUtils.isEmpty(article.getGpsAddr()) ? View.GONE : View.VISIBLE);
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds the map page from the post's longitude and latitude and uses the address
				// text as the page title.
				Navigator.openWebPage(activity,"http://data.appserver.example/html/mapview.php?gps_lng="+article.getGpsLng()+"&gps_lat="+article.getGpsLat(),article.getGpsAddr());
			}
		});
	}

	/**
	 * The left title button closes the activity. The right one opens the more-options dialog for
	 * the post, and either dialog callback also closes the activity.
	 */
	@Override
	public void resetState() {
		((LinearLayout) rootView.findViewById(R.id.title_left))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		((TextView) rootView.findViewById(R.id.title_detail)).setText("贴子详情");

		((LinearLayout) rootView.findViewById(R.id.title_right))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (article!=null) {
							ShareDialogs.showPostMoreDialog(activity, article, new ServerApi.IntAndObjectCallBack() {
								@Override
								public void onCount(int i) {
									activity.finish();
								}

								@Override
								public void onObject(BaseObject obj) {
									activity.finish();
								}
							});
						}
					}
				});
	}

	/**
	 * Selected shows the followed icon, text and grey color; unselected shows the add-follow icon
	 * and text in black. The icon is set as a background, not as the image source.
	 */
	private void updateFollowButton(boolean selected,ImageView followPic,TextView followTxt){
		followPic.setBackgroundResource(selected?R.drawable.ic_fans_added:R.drawable.ic_fans_add);
		followTxt.setText(selected ? R.string.followed : R.string.add_follow);
		followTxt.setTextColor(activity.getResources().getColor(selected ? R.color.color_999999 : R.color.black));
	}

	/**
	 * Handles only broadcasts whose extra object has this post's id and a nonzero type. Type -1
	 * closes the screen, -4 reloads the header and sets jumpTag, 2 copies the praise flag and
	 * count, and 1 copies the collect flag. After any matching broadcast, the header is rebuilt
	 * and the buttons are repainted.
	 */
	protected class AriticleReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			BaseObject object = (BaseObject) bundle.get("articleStateChangeExtra");
			int type = bundle.getInt("articleStateChangeExtraType");
			if (object!=null&&type!=0&&article!=null&&article.getId()== object.getId()) {
				switch (type) {
					case -1:
						if (!activity.isFinishing()) {
							try{
								activity.finish();
							} catch(Exception e){
							}
						}
						break;
					case -4:
						requestHeader();
						jumpTag = "comment";
						break;
					case 2:
						article.setIsPraise(object.getIsPraise());
						article.setPraisetimes(object.getPraisetimes());
						// The current user's entry is removed first so the re-add below cannot
						// duplicate it; only the first matching entry is collected before the loop
						// stops.
						if (article.getPraiselist()!=null&&article.getPraiselist().size()>0&&app.isLogin()&&null!= app.getUser_2()) {
							List<Praise> delItems = new ArrayList<>();
							for(Praise v :article.getPraiselist()){
								if(v.getUid()==app.getUser_2().getId()){
									delItems.add(v);
									break;
								}
							}
							article.getPraiselist().removeAll(delItems);
						}
						// app.getUser_2() is called here without the login check used above, so this
						// branch needs a logged-in user whenever the praise flag is 1.
						if (article.getIsPraise() == 1) {
							Praise praise = new Praise();
							praise.setUid(app.getUser_2().getId());
							praise.setNickname(app.getUser_2().getNickname());
							praise.setAvatar(app.getUser_2().getAvatar());
							if (article.getPraiselist() == null) {
								article.setPraiselist(new ArrayList<Praise>());
							}
							// Inserted at index 0 so the viewer's avatar takes the first of the
							// three header slots.
							article.getPraiselist().add(0, praise);
						}
						// The tip text follows the flag just copied: nonzero shows the praised
						// message, 0 shows the cancelled one.
						new LoadingDialog(activity).showTip(R.drawable.ic_success_white, article.getIsPraise() != 0 ? "已点赞" : "已取消点赞", true);
						break;
					case 1:
						article.setIsFav(object.getIsFav());
						new LoadingDialog(activity).showTip(R.drawable.ic_success_white, article.getIsFav() != 0 ? "已收藏" : "已取消收藏", true);
						break;

				}
				refreshHeaderView();
				bindActionButtons();
			}
		}
	}
	/**
	 * Matches broadcasts on the post author's uid with a nonzero type. Type 1 closes the screen,
	 * and type 2 stores the new follow flag and redraws the header. Unlike the article receiver,
	 * it does not rebind the bottom buttons.
	 */
	protected class UserReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			int uid = bundle.getInt("userIdExtra");
			int isFollow = bundle.getInt("userFlagExtra");
			int type = bundle.getInt("userTypeExtra");
			if (uid!=0&&type!=0&&article!=null&&article.getUid()== uid) {
				switch (type) {
					case 1:
						if (!activity.isFinishing()) {
							try{
								activity.finish();
							} catch(Exception e){
							}
						}
						break;
					case 2:
						article.setIsFocus(isFollow);
						refreshHeaderView();
						new LoadingDialog(activity).showTipRes(R.drawable.ic_success_white, article.getIsFocus()>0?R.string.add_follow_success:R.string.del_follow_success, true);
						break;
				}
			}
		}
	}
	/**
	 * Runs 100 ms later on a Handler bound to the calling thread's looper. A tag of -1 selects
	 * position 2, or the last row when no comments are loaded; any other number is looked up by
	 * findCommentIndex. Exceptions are swallowed, and the tag is cleared either way so the jump is
	 * tried once.
	 */
	private void scrollToJumpTag(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(jumpTag!=null && listView!=null){
					try {
						int commentId=Integer.valueOf(jumpTag);
						if(commentId==-1){
							int position = 2;
							if(items.size()==0){
								position = listView.getCount()-1;
							}
							listView.setSelection(position);
						}else{
							listView.setSelection(findCommentIndex(commentId));
						}
					} catch (Exception e) {
					}
					jumpTag = null;
				}
			}
		}, 100);
	}

	/**
	 * Starts from the same fallback as the -1 case. When a comment with this id is found, it
	 * returns that comment's index in items; for example, id 42 as the third loaded comment gives
	 * 2. Every item must be a Comment for the cast.
	 */
	int findCommentIndex(int id){
		int position = 2;
		if(items.size()==0){
			position = listView.getCount()-1;
		}
		int returnIndex= position;

		if(items!=null && items.size()>0){
			for(Object c : items){
				Comment cmt = (Comment) c;
				if(cmt.getId()==id){
					returnIndex = items.indexOf(cmt);
					break;
				}
			}
		}
		CommonUtils.ignore(("returnIndex:"+returnIndex));
		return returnIndex;
	}

	@Override
	public void createAdapter() {
		// jumpId stays 0 when there is no tag. The adapter gets the shared items list, so comments
		// appended elsewhere appear after notifyDataSetChanged.
		int jumpId = 0;
		if(jumpTag!=null){
			jumpId = Integer.valueOf(jumpTag);
		}
		adapter = new CommentAdapter(activity, (List) items, new ReplyBoxUtils.CommentCallback() {
			@Override
			public void onCommentAdded(Comment comment) {
				try{
					emptyView.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
				} catch(Exception e){
				}
			}

			@Override
			public void onCancel() {

			}
		},jumpId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions while unregistering, such as for a receiver that is not registered, are
		// swallowed so the destroy path finishes.
		try{
			if(articleReceiver!=null)
				activity.unregisterReceiver(articleReceiver);
			if(userReceiver!=null)
				activity.unregisterReceiver(userReceiver);
		} catch(Exception e){
		}
	}
	/**
	 * An empty result and a loaded result both trigger the same one-time jump scroll.
	 */
	@Override
	public void onEmptyData() {
		scrollToJumpTag();
	}
	@Override
	public void onDataReady() {
		scrollToJumpTag();
	}
	/**
	 * Empty override, so a call to addItem on this fragment adds nothing to the list.
	 */
	@Override
	public void addItem(Object newItem){
	}
}
