/*
 * Shows one news article above its comment list. initViews builds the header request URL and
 * prepare builds a paged comment-list URL template; parseHeader turns the header response into the
 * shared article field, which buildHeaderView and bindHeader bind, and addItems appends parsed
 * comments. newsId and argTag must be read from the arguments in createLayout before initViews and
 * prepare run, or the URLs carry cid 0. Two receivers registered in createLayout and unregistered
 * in onDestroy update the article's praise, favorite and follow state from broadcasts and rebind
 * the views. When argTag is set, it is read as a comment id and the list scrolls to that comment
 * once, after the first data or empty callback.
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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.landania.app.R;
import cn.landania.app.adapter.CommentAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.BaseObject;
import cn.landania.app.model.Comment;
import cn.landania.app.model.Praise;
import cn.landania.app.widget.CircleImageView;
import cn.landania.app.widget.ContentView;
import cn.landania.app.widget.dialog.LoadingDialog;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ReplyBoxUtils.CommentCallback;
import cn.landania.app.ui.utils.ServerApi;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;

import app.common.AppUpdater;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailFragment extends HeaderListFragment {

	/**
	 * One Gson instance, shared by article parsing in parseHeader and comment parsing in addItems.
	 */
	private com.google.gson.Gson gson = new com.google.gson.Gson();

	/**
	 * Optional "tag" argument, parsed as an int comment id by createAdapter and scrollToComment;
	 * scrollToComment sets it to null after its first scroll, so later loads don't jump.
	 */
	private String argTag;
	private int newsId;
	private AriticleReceiver articleReceiver;
	private UserReceiver userReceiver;

	/**
	 * Inflated by buildHeaderView; until then it is null and bindHeader returns without doing
	 * anything.
	 */
	ViewGroup headerView2;

	private Article article;

	ImageView collectIcon;
	TextView collectText;

	/**
	 * Only isFav == 1 counts as collected; any other value shows the uncollected icon, colour and
	 * label. collectIcon and collectText are assigned in setupActions, which must run before this
	 * does anything useful.
	 */
	private void refreshCollectState() {
		if (article == null)
			return;
		collectIcon.setImageResource(article.getIsFav() == 1 ? R.drawable.v2_collect_cur : R.drawable.v2_collect);
		collectText.setTextColor(activity.getResources()
				.getColor(article.getIsFav() == 1 ? R.color.txt_main : R.color.txt_light));
		collectText.setText(article.getIsFav() == 1 ? "已收藏" : "收藏");
	}

	private void bindHeader() {
		if (article == null)
			return;
		if (headerView2 == null)
			return;

		com.bumptech.glide.Glide.with(activity).load(article.getAvatar()).dontAnimate().into((ImageView) headerView2.findViewById(R.id.user_avatar));

		headerView2.findViewById(R.id.user_avatar).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMemberHomeByNickname(activity, article.getUid(), article.getNickname());
			}
		});
		headerView2.findViewById(R.id.user_name).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Navigator.openMemberHomeByNickname(activity, article.getUid(), article.getNickname());
			}
		});

		((TextView) headerView2.findViewById(R.id.comment_title))
				.setText("评论 " + (article.getReptimes() > 0 ? article.getReptimes() : ""));

		// like list
		if (article.getPraiselist() != null && article.getPraiselist().size() > 0) {
			((TextView) headerView2.findViewById(R.id.like_title)).setText("等 " + article.getPraisetimes() + "赞");
			headerView2.findViewById(R.id.like_share_btn).setVisibility(View.VISIBLE);

			// Only the first three praises are shown, in avatar1 to avatar3; further entries are
			// looped over but ignored.
			for (int i = 0; i < article.getPraiselist().size(); i++) {
				if (i == 0) {
					ImageView iv = (CircleImageView) headerView2.findViewById(R.id.avatar1);
					iv.setVisibility(View.VISIBLE);
					com.bumptech.glide.Glide.with(activity).load(article.getPraiselist().get(i).getAvatar())
							.dontAnimate().placeholder(R.drawable.ic_user_avatar)
							.error(R.drawable.ic_user_avatar).into(iv);
				}
				if (i == 1) {
					ImageView iv = (CircleImageView) headerView2.findViewById(R.id.avatar2);
					iv.setVisibility(View.VISIBLE);
					com.bumptech.glide.Glide.with(activity).load(article.getPraiselist().get(i).getAvatar())
							.dontAnimate().placeholder(R.drawable.ic_user_avatar)
							.error(R.drawable.ic_user_avatar).into(iv);
				}
				if (i == 2) {
					ImageView iv = (CircleImageView) headerView2.findViewById(R.id.avatar3);
					iv.setVisibility(View.VISIBLE);
					com.bumptech.glide.Glide.with(activity).load(article.getPraiselist().get(i).getAvatar())
							.dontAnimate().placeholder(R.drawable.ic_user_avatar)
							.error(R.drawable.ic_user_avatar).into(iv);
				}
			}
		} else {
			// A null or empty praise list hides the whole like and share row.
			headerView2.findViewById(R.id.like_share_btn).setVisibility(View.GONE);
		}
	}

	public static BaseListFragment newInstance(int id) {
		return newInstanceWithTag(id, null);
	}

	/**
	 * The base factory supplies the empty-state layout and resources; tag and id go into the
	 * arguments that createLayout reads back. newInstance passes a null tag, which means no scroll
	 * to a comment.
	 */
	public static BaseListFragment newInstanceWithTag(int id, String tag) {
		BaseListFragment f = BaseListFragment.createFragment("", R.drawable.ic_none_default, R.string.empty_default,
				false, R.layout.view_empty, false,
				NewsDetailFragment.class);
		f.getArguments().putString("tag", tag);
		f.getArguments().putInt("id", id);
		return f;
	}

	/**
	 * Parsed comments are appended, and then the whole accumulated list is passed to
	 * removeDuplicateComments. A parse exception is swallowed, and nothing from that batch is
	 * added.
	 */
	@Override
	public void addItems(JSONArray array) {
		try {
			items.addAll(Comment.getCommentListFromJSONObject(gson, array));
			TextSpanHelper.removeDuplicateComments((ArrayList) items);
		} catch (Exception e) {
		}
	}

	/**
	 * Left empty: comments only arrive in batches through addItems.
	 */
	@Override
	public void addItem(Object object) {
	}

	@Override
	public void createAdapter() {
		// A null argTag gives the adapter 0.
		int arg = 0;
		if (argTag != null) {
			arg = Integer.valueOf(argTag);
		}
		adapter = new CommentAdapter(activity, (List) items, new CommentCallback() {
			@Override
			public void onCommentAdded(Comment comment) {
				// The try covers emptyView and errorView not being assigned yet; buildHeaderView
				// points them at views inside the header.
				try {
					emptyView.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}

			@Override
			public void onCancel() {
			}

		}, arg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregistering is wrapped in a try, so a receiver that is already unregistered does not
		// break destruction.
		try {
			if (articleReceiver != null)
				activity.unregisterReceiver(articleReceiver);
			if (userReceiver != null)
				activity.unregisterReceiver(userReceiver);
		} catch (Exception ex) {
		}
	}

	@Override
	public void initViews() {
		// URL_HEADER fill header section data request url
		headerUrl = "https://data.spirits.example/app/content.php?action=conview&ver="
				+ AppUpdater.getClientVersion();
		// newsId comes from the arguments read in createLayout.
		headerUrl += "&cid=" + String.valueOf(newsId);
		// The token is appended only for a logged-in user; otherwise the header is requested
		// anonymously.
		if (app.isLogin()) {
			headerUrl += "&token=" + app.getAccessTokenManager().getToken();
		}
	}

	@Override
	public void prepare() {
		// URL_LIST fill comment list request url
		url = "https://data.spirits.example/app/content.php?action=commentlist&ver="
				+ AppUpdater.getClientVersion()
				+ "&cid="
				+ String.valueOf(newsId)
				+ "&token=%s"
				+ "&page=%s";
		// setupActions runs before the article exists, so the praise display block in it is
		// skipped here; the receivers call it again once the article changes.
		setupActions();
		resetState();
	}

	@Override
	public void createLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_news_detail, container, false);

		argTag = getArguments().getString("tag");
		newsId = getArguments().getInt("id");

		// Receivers are registered here and released in onDestroy, so they live as long as the
		// fragment.
		registerReceivers(getActivity());
	}

	@Override
	public void parseHeader(JSONObject response) {
		try {
			// The status is compared without regard to case. A missing "status" key throws
			// JSONException, which takes the same path as failure and sends 2; success sends 3.
			if ("success".equalsIgnoreCase(response.getString("status"))) {
				JSONObject data = response.optJSONObject("data");
				article = Article.getArticleFromJsonObject(gson, data);
				// headerData is set to the same Article object that the receivers later change in
				// place.
				headerData = article;
				headerHandler.sendEmptyMessage(3);
			} else {
				headerHandler.sendEmptyMessage(2);
			}
		} catch (JSONException e) {
			headerHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void buildHeaderView() {

		// No article means no header; the base list still shows without one.
		if (article == null)
			return;

		headerView2 = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.view_news_detail_header, null);
		headerContainer = headerView2;

		// The empty and error views are moved to views inside the header, so those states show
		// below the article instead of replacing it.
		emptyView = (ViewGroup) headerView2.findViewById(R.id.listemptyview);
		errorView = (ViewGroup) headerView2.findViewById(R.id.listerrorview);

		final TextView title = (TextView) headerView2.findViewById(R.id.title);
		title.setText(article.getTitle());
		final TextView userName = (TextView) headerView2.findViewById(R.id.user_name);
		userName.setText(article.getNickname());

		final TextView date = (TextView) headerView2.findViewById(R.id.date);
		date.setText(DateTimeUtils.formatTimeAgo(article.getPosttime()));
		final TextView commentTxt = (TextView) headerView2.findViewById(R.id.comment);
		commentTxt.setText(String.valueOf(article.getReptimes()));

		final TextView followTxt = (TextView) headerView2.findViewById(R.id.add_attention);

		final ContentView articleWeb = (ContentView) headerView2.findViewById(R.id.detail_content);
		final WebView html = (WebView) headerView2.findViewById(R.id.html_text);
		// without html the native content view is used, otherwise the html is shown in the web view
		if (StringUtils.isEmpty(article.getHtml())) {
			articleWeb.setVisibility(View.VISIBLE);
			html.setVisibility(View.GONE);
			articleWeb.setContent(article);
		} else {
			articleWeb.setVisibility(View.GONE);
			// INVISIBLE keeps the web view's layout space while the HTML loads; it becomes visible
			// 500 ms after loading starts.
			html.setVisibility(View.INVISIBLE);
			html.loadDataWithBaseURL("about:blank", article.getHtml(), "text/html", "utf-8", null);
			html.postDelayed(new Runnable() {
				public void run() {
					html.setVisibility(View.VISIBLE);
				}
			}, 500);
		}

		// The follow label is set only when nobody is logged in or the viewer is not the author;
		// the author sees the layout's default text, but the click handler below is still
		// attached.
		if (app.getUser_2() == null || app.getUser_2().getId() != article.getUid()) {
			updateFollowButton(article.getIsFocus() > 0 ? true : false, followTxt);
		}

		followTxt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (app.isLogin() == true) {
					if (!CommonUtils.isNetworkAvailable(activity)) {
						new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure, true);
					} else {
						// The current isFocus value is sent; the new state comes back through
						// UserReceiver as type 2.
						ServerApi.RelationApi.setFollow(activity, article.getUid(), article.getIsFocus());
					}
				} else {
					AccountUtils.showLoginConfirmDialog(activity);
				}
			}
		});

		// bindHeader needs headerView2, which was assigned above.
		bindHeader();
		refreshCollectState();
	}

	@Override
	public void resetState() {
		((LinearLayout) rootView.findViewById(R.id.title_left)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		((TextView) rootView.findViewById(R.id.title_detail)).setText("资讯详情");
		((LinearLayout) rootView.findViewById(R.id.title_right)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing is ignored until the header has produced an article.
				if (article != null)
					ShareDialogs.showArticleDialog(activity, article);
			}
		});

	}

	@Override
	public void onDataReady() {
		// Both the data path and the empty path try the one-time scroll to a comment.
		scrollToComment();
	}

	@Override
	public void onEmptyData() {
		scrollToComment();
	}

	private void registerReceivers(Activity activity) {
		articleReceiver = new AriticleReceiver();
		IntentFilter articleFilter = new IntentFilter("cn.landania.app.articleStateChange.broadcast");
		// RECEIVER_NOT_EXPORTED limits both receivers to broadcasts sent from within this app.
		ContextCompat.registerReceiver(activity, articleReceiver, articleFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		userReceiver = new UserReceiver();
		IntentFilter userFilter = new IntentFilter("cn.landania.app.userFollow.broadcast");
		ContextCompat.registerReceiver(activity, userReceiver, userFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private void scrollToComment() {
		// The 100 ms delay lets the list lay out its rows before setSelection. A non-numeric
		// argTag leaves tag at 0, so findCommentIndex falls back to its default index.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (argTag != null && listView != null) {
					int tag = 0;
					try {
						tag = Integer.valueOf(argTag);
					} catch (Exception ex) {
					}
					try {
						listView.setSelection(findCommentIndex(tag));
					} catch (Exception e) {
					}
					argTag = null;
				}
			}
		}, 100);

	}

	private void updateFollowButton(boolean isFollow, TextView followTxt) {
		followTxt.setText(isFollow ? R.string.followed : R.string.add_follow);
		followTxt.setTextColor(activity.getResources().getColor(isFollow ? R.color.color_999999 : R.color.black));
	}

	/**
	 * Binds the bottom bar (comment, praise, collect) and reflects the article's current praise
	 * and collect state. It is called from prepare and again after every article broadcast.
	 */
	private void setupActions() {

		View ll_comment = rootView.findViewById(R.id.btn_comment);
		ll_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article != null)
					ReplyBoxUtils.showReplyDialogWithText(activity, article.getId(), 0, null, "我来说两句", true,
							new CommentCallback() {
								@Override
								public void onCommentAdded(Comment comment) {
									try {
										// The title is set to items.size(), the number of loaded
										// comments, not the server's reptimes: with 20 of 50
										// loaded, a new comment shows "评论 21".
										TextView titleTxt = (TextView) headerView2.findViewById(R.id.comment_title);
										items.add(comment);
										titleTxt.setText("评论 " + items.size());

										adapter.notifyDataSetChanged();

										emptyView.setVisibility(View.GONE);
										errorView.setVisibility(View.GONE);
									} catch (Exception e) {
									}
								}

								@Override
								public void onCancel() {
								}
							});
			}
		});

		ViewGroup ll_zan = (ViewGroup) rootView.findViewById(R.id.btn_zan);
		ll_zan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article != null) {
					if (app.isLogin() == true) {
						if (!CommonUtils.isNetworkAvailable(activity)) {
							new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure,
									true);
						} else {
							// The server result arrives through AriticleReceiver as type 2, which
							// updates the praise list and the counts.
							ServerApi.ContentApi.praiseContent(activity, article);
						}
					} else {
						AccountUtils.showLoginConfirmDialog(activity);
					}
				}
			}
		});

		ImageView icon = (ImageView) rootView.findViewById(R.id.ic_zan);
		TextView text = (TextView) rootView.findViewById(R.id.txt_zan);

		if (article != null) {
			// isPraise == 1 shows the active icon; the label shows the count when it is positive
			// and "点赞" when it is 0.
			icon.setImageResource(article.getIsPraise() == 1 ? R.drawable.v2_like_cur : R.drawable.v2_like_count);
			text.setTextColor(activity.getResources()
					.getColor(article.getIsPraise() == 1 ? R.color.txt_main : R.color.txt_light));
			text.setText(article.getPraisetimes() > 0 ? ("" + article.getPraisetimes()) : "点赞");
		}

		ViewGroup ll_collect = (ViewGroup) rootView.findViewById(R.id.btn_collect);
		ll_collect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (article != null) {
					if (app.isLogin() == true) {
						if (!CommonUtils.isNetworkAvailable(activity)) {
							new LoadingDialog(activity).showTipRes(R.drawable.ic_alert_white, R.string.tip_load_wifi_failure,
									true);
						} else {
							// The result arrives through AriticleReceiver as type 1.
							ServerApi.ContentApi.setCollection(activity, article);
						}
					} else {
						AccountUtils.showLoginConfirmDialog(activity);
					}
				}
			}
		});

		// These are assigned before refreshCollectState, which would otherwise dereference null
		// fields.
		collectIcon = (ImageView) rootView.findViewById(R.id.ic_collect);
		collectText = (TextView) rootView.findViewById(R.id.txt_collect);

		refreshCollectState();
	}

	/**
	 * Reacts only to broadcasts about this article's author; a missing userId or type extra reads
	 * as 0 and is ignored. Type 1 closes the screen, and type 2 applies the new follow flag and
	 * shows a tip.
	 */
	protected class UserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			int userId = bundle.getInt("userIdExtra");
			int follow = bundle.getInt("userFlagExtra");
			int type = bundle.getInt("userTypeExtra");
			if (userId != 0 && type != 0 && article != null && article.getUid() == userId) {
				switch (type) {
				case 1:
					if (!activity.isFinishing()) {
						try {
							activity.finish();
						} catch (Exception e) {
						}
					}
					break;
				case 2:
					article.setIsFocus(follow);
					final TextView followTxt = (TextView) headerView2.findViewById(R.id.add_attention);
					updateFollowButton(article.getIsFocus() > 0, followTxt);
					new LoadingDialog(activity).showTipRes(R.drawable.ic_success_white,
							article.getIsFocus() > 0 ? R.string.add_follow_success : R.string.del_follow_success, true);
				}
			}
		}
	}

	/**
	 * Returns the list position to select for comment id cid. With no items it is the last list
	 * row; otherwise the default is 2, replaced by the matching comment's index in items. For
	 * example, ids [7, 9, 12] with cid 9 give 1, and cid 99 gives 2.
	 */
	int findCommentIndex(int cid) {
		int returnIndex = 0;
		if (items.size() == 0)
			returnIndex = listView.getCount() - 1;
		else
			returnIndex = 2;

		if (items != null && items.size() > 0) {
			for (Object item : items) {
				Comment c = (Comment) item;
				if (c.getId() == cid) {
					returnIndex = items.indexOf(c);
					break;
				}
			}
		}

		CommonUtils.ignore("returnIndex:" + returnIndex);
		return returnIndex;
	}

	/**
	 * Handles state changes for this article only, matched by id; a null payload or type 0 is
	 * ignored. Type 2 updates praise, 1 updates favorite, -1 closes the screen, -4 reloads the
	 * header and queues a scroll, and any other type just refreshes the header. After any handled
	 * type, the bottom bar is rebound.
	 */
	protected class AriticleReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();

			BaseObject changed = (BaseObject) bundle.get("articleStateChangeExtra");
			int type = bundle.getInt("articleStateChangeExtraType");

			if (changed != null && type != 0 && article != null
					&& article.getId() == changed.getId()) {
				switch (type) {
				case 2:
					// praise state changed
					article.setIsPraise(changed.getIsPraise());
					article.setPraisetimes(changed.getPraisetimes());
					// remove the current user's praise
					if (article.getPraiselist() != null && article.getPraiselist().size() > 0) {
						if (app.isLogin() && app.getUser_2() != null) {
							List<Praise> removeItems = new ArrayList<Praise>();
							for (Praise s : article.getPraiselist()) {
								if (s.getUid() == app.getUser_2().getId()) {
									removeItems.add(s);
									break;
								}
							}
							article.getPraiselist().removeAll(removeItems);
						}
					}

					if (article.getIsPraise() == 1) {
						Praise praise = new Praise();
						// This assumes a logged-in user whenever isPraise is 1, since only the
						// removal step above checks app.getUser_2().
						praise.setUid(app.getUser_2().getId());
						praise.setNickname(app.getUser_2().getNickname());
						praise.setAvatar(app.getUser_2().getAvatar());

						if (article.getPraiselist() == null) {
							article.setPraiselist(new ArrayList<Praise>());
						}
						article.getPraiselist().add(0, praise);
					}
					bindHeader();
					new LoadingDialog(activity)
							.showTip(R.drawable.ic_success_white, article.getIsPraise() != 0 ? "已点赞" : "已取消点赞", true);
					break;
				case 1:
					// favorite state changed
					article.setIsFav(changed.getIsFav());
					refreshCollectState();
					new LoadingDialog(activity)
							.showTip(R.drawable.ic_success_white, article.getIsFav() != 0 ? "已收藏" : "已取消收藏", true);
					break;
				case -1:
					if (!activity.isFinishing()) {
						try {
							activity.finish();
						} catch (Exception e) {
						}
					}
					refreshHeaderView();
					break;
				case -4:
					// reload and scroll to the comments
					requestHeader();
					argTag = "comment";
					refreshHeaderView();
					break;
				default:
					refreshHeaderView();
					break;
				}
				setupActions();
			}
		}

	}
}
