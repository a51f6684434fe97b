/*
 * Shows one group event as a header with the event's details and a tab bar, above a paged list of
 * its comments. createLayout reads the group id and optional jump tag, which initViews and prepare
 * then need to build the header and comment request strings. parseHeader turns the header response
 * into an Article, and buildHeaderView fills the header and sets the join button from the
 * article's status. currentTab, cachedComments and loadFailed drive the tabs: the detail tab parks
 * loaded comments in cachedComments and empties the list, and the comment tab puts them back.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import app.common.AppUpdater;
import cn.landania.app.R;
import cn.landania.app.adapter.CommentAdapter;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.Article;
import cn.landania.app.model.Comment;
import cn.landania.app.ui.utils.AccountUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.Navigator;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.widget.ContentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailFragment extends HeaderListFragment {

	Gson gson = new Gson();
	/**
	 * Holds the comments while the detail tab is showing; it stays null until the detail tab is
	 * first shown with comments loaded.
	 */
	ArrayList<Object> cachedComments;
	private int groupId;

	private Article article;
	/**
	 * Comment id to scroll to, or -1 for the fixed row chosen in scrollToJumpTarget; null when
	 * none was given or once it has been handled.
	 */
	private String jumpTag;

	/**
	 * Index of the checked tab as a string: "0" shows the detail tab, and any other value shows
	 * the comment tab.
	 */
	String currentTab = "0";

	private void bindJoinButton() {
		// A logged-in user's new comment is appended at once, and loadFailed is cleared so the
		// comment tab stops showing the empty view.
		rootView.findViewById(R.id.btn_comment).setOnClickListener(v -> {
			if(article == null) return;
			if(app.isLogin()){
				ReplyBoxUtils.showReplyDialogWithText(activity, article.getId(), 0, null, "我来说两句", true, new ReplyBoxUtils.CommentCallback() {
					@Override
					public void onCommentAdded(Comment comment) {
						try {
							loadFailed = false;
							items.add(comment);
							adapter.notifyDataSetChanged();
							emptyView.setVisibility(View.GONE);
							errorView.setVisibility(View.GONE);
						}catch(Exception e){
							CommonUtils.ignore(e.getMessage());
						}
					}

					@Override
					public void onCancel() {

					}
				});
			}else{
				AccountUtils.showLoginConfirmDialog(activity);
			}

		});

		// Until parseHeader has set article, only the comment button is wired; buildHeaderView
		// calls this again once the article exists.
		if(article == null) return;
		ViewGroup btn = rootView.findViewById(R.id.btn);
		TextView btnText = rootView.findViewById(R.id.btn_txt);
		TextView btnNum = rootView.findViewById(R.id.btn_num);
		// Shows how many places are still open, e.g. max 8 with 5 joined gives 3.
		btnNum.setText("(还差"+(article.getMax_num()-article.getParticipate_num())+"人开局)");
		// Only status 2 gives the button an action, the purchase flow. Statuses 0, 1 and 3 install
		// a listener that does nothing, replacing any earlier one, and any other value leaves the
		// button as it was.
		switch(article.getStatus()) {
			case 1:
				btnText.setText("未开始");
				btn.setBackgroundColor(Color.parseColor("#999999"));
				btn.setOnClickListener(l->{
					return;
				});
				btnNum.setVisibility(View.GONE);
				break;
			case 2:
				btnText.setText("报名开局");
				btn.setBackgroundColor(Color.parseColor("#ee1f35"));
				btn.setOnClickListener(l->{
					Navigator.buyArticle(activity, article);
				});
				btnNum.setVisibility(View.VISIBLE);
				break;
			case 3:
				btnText.setText("组局成功");
				btn.setBackgroundColor(Color.parseColor("#333333"));
				btn.setOnClickListener(l->{
					return;
				});
				btnNum.setVisibility(View.GONE);
				break;
			case 0:
				btnText.setText("组局失败");
				btn.setBackgroundColor(Color.parseColor("#999999"));
				btn.setOnClickListener(l->{
					return;
				});
				btnNum.setVisibility(View.GONE);
				break;
		}

	}

	public static BaseListFragment newInstance(int groupId) {
		return newInstance(groupId, null);
	}

	/**
	 * The base fragment gets an empty request string because prepare builds the real one from the
	 * id.
	 */
	public static BaseListFragment newInstance(int groupId, String tag) {
		BaseListFragment f = BaseListFragment.createFragment(
				"",
				R.drawable.ic_none_default,
				R.string.empty_default,
				false, R.layout.view_empty, false, GroupDetailFragment.class);
		f.getArguments().putString("tag", tag);
		f.getArguments().putInt("id", groupId);
		return f;
	}

	/**
	 * Waits 100 ms before calling setSelection. With a tag, -1 selects row 2 when comments exist
	 * and the last row otherwise, while any other number selects that comment's row; a non-numeric
	 * tag is swallowed. The tag is then consumed and currentTab set to the comment tab, and
	 * toggleTab runs in every case.
	 */
	private void scrollToJumpTarget() {
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {

				if(jumpTag != null && listView != null) {
					try {
						int num = Integer.valueOf(jumpTag);
						int position = 0;
						if(num == -1) {
							position = items.size() == 0 ? listView.getCount() - 1 : 2;
							listView.setSelection(position);
						} else {
							Integer commentId = num;
							int commentPosition = findCommentPosition(commentId);
							listView.setSelection(commentPosition);
						}
					} catch(Exception e) {

					}
					jumpTag = null;
					currentTab = "1";
				}
				toggleTab();
			}
		}, 100);
	}

	@Override
	public void addItems(JSONArray objs) {
		try {
			// Appends the page and then strips repeats across the whole list; a failure drops the
			// page silently.
			ArrayList<Comment> comments = Comment.getCommentListFromJSONObject(gson, objs);
			items.addAll(comments);
			TextSpanHelper.removeDuplicateComments((ArrayList)items);
		} catch(Exception e) {

		}
	}

	@Override
	public void createAdapter() {
		// jumpTag must parse as an integer here, because the conversion has no catch; 0 is passed
		// when there is no tag.
		int jump = 0;
		if(jumpTag != null) {
			jump = Integer.valueOf(jumpTag);
		}
		adapter = new CommentAdapter(activity, (List) items, new ReplyBoxUtils.CommentCallback() {
			@Override
			public void onCommentAdded(Comment comment) {
				try{
					emptyView.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
				}catch(Exception e){

				}
			}

			@Override
			public void onCancel() {

			}


		} ,jump);
	}

	/**
	 * Returns one past the comment's index in items, e.g. id 9 in [5, 9] gives 2. An id that is
	 * not found falls back to row 2, or to the last row when there are no comments.
	 */
	int findCommentPosition(int id) {
		int position = 0;
		position = items.size() == 0 ? listView.getCount() - 1 : 2;
		if(items != null && items.size() > 0) {
			for(Object o : items) {
				Comment c = (Comment)o;
				if(c.getId() == id) {
					position = items.indexOf(c) + 1;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * Only the header's detail content shows, with paging and the empty view off. An already empty
	 * list leaves cachedComments holding what it had.
	 */
	void showDetailTab() {
		headerContainer.findViewById(R.id.detail_content).setVisibility(View.VISIBLE);
		if(items.size() > 0) {
			cachedComments = (ArrayList<Object>)((ArrayList<Object>)items).clone();
			items.clear();
		}
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(false);
		emptyView.setVisibility(View.GONE);
	}
	/**
	 * After a failed or empty load only the empty view shows and the parked comments stay parked;
	 * otherwise they are restored and paging is turned back on.
	 */
	void showCommentTab() {
		headerContainer.findViewById(R.id.detail_content).setVisibility(View.GONE);
		if(loadFailed) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			if(cachedComments != null) {
				items.addAll(cachedComments);
				cachedComments.clear();
				adapter.notifyDataSetChanged();
			}
			listView.setPullLoadEnable(true);
		}
	}

	boolean loadFailed = false;

	@Override
	public void onEmptyData() {
		loadFailed = true;
		scrollToJumpTarget();
	}

	@Override
	public void onDataReady() {
		scrollToJumpTarget();
	}

	void toggleTab() {
		CommonUtils.ignore("toogleTab:" + currentTab);
		if(currentTab.equals("0")) {
			showDetailTab();
		} else {
			showCommentTab();
		}
	}

	@Override
	public void addItem(Object o) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void createLayout(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.fragment_group_detail, container,
				false);
		jumpTag = getArguments().getString("tag");
		groupId = getArguments().getInt("id");
	}

	@Override
	public void initViews() {
		// The header request carries the client version and the group id, plus the user's token
		// only when logged in.
		headerUrl = "https://sdata.tastingclub.example/app/content.php?action=conview&ver=";
		String version = AppUpdater.getClientVersion();
		headerUrl += version;

		headerUrl += "&cid=" + String.valueOf(groupId);
		if(app.isLogin()){
			headerUrl += "&token=" + app.getUser_2().getToken();
		}
	}

	@Override
	public void prepare() {
		url = "https://sdata.tastingclub.example/app/content.php?action=commentlist&ver=";
		String version = AppUpdater.getClientVersion();
		url += version;

		url += "&cid=" + String.valueOf(groupId);
		url += "&token=%s&page=%s";

		bindJoinButton();
		resetState();
	}

	@Override
	public void parseHeader(JSONObject obj) {
		try {
			String status = obj.getString("status");
			// Success stores the article both as the base's headerData and locally, then sends
			// code 3; any other status, or a JSON error, sends code 2.
			if("success".equalsIgnoreCase(status)) {
				JSONObject data = obj.optJSONObject("data");
				this.headerData = this.article = Article.getArticleFromJsonObject(gson, data);
				headerHandler.sendEmptyMessage(3);
			} else {
				headerHandler.sendEmptyMessage(2);
			}
		} catch(JSONException e) {
			headerHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void buildHeaderView() {
		resetState();
		if(article == null) return;
		bindJoinButton();
		// emptyView and errorView are re-pointed at views inside this header, so the tab logic and
		// the comment callbacks toggle the header's copies.
		ViewGroup header = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.view_group_detail_header, null);
		headerContainer = header;
		emptyView = headerContainer.findViewById(R.id.listemptyview);
		errorView = headerContainer.findViewById(R.id.listerrorview);

		Glide.with(activity).load(article.getLitpic()).centerCrop().into((ImageView)headerContainer.findViewById(R.id.banner_view_id));

		String title = article.getTitle();
		((TextView)headerContainer.findViewById(R.id.title)).setText(title);

		((TextView)headerContainer.findViewById(R.id.price)).setText("￥"+TextSpanHelper.formatPriceString(article.getPrice()));

		((TextView)headerContainer.findViewById(R.id.bar_count)).setText(article.getMax_num()+"人局");

		if(StringUtils.isEmpty(article.getTel())){
			headerContainer.findViewById(R.id.bar_phone).setVisibility(View.GONE);
		}else{
			((TextView)headerContainer.findViewById(R.id.bar_phone)).setText(article.getTel());
			headerContainer.findViewById(R.id.bar_phone).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Only the part before the first slash is dialled, e.g. "123/456" dials
						// "123"; a failure to start the call, such as a missing call permission,
						// is swallowed.
						String tel = article.getTel().split("/")[0];
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tel));
						startActivity(intent);
					} catch (Exception e) {
						CommonUtils.ignore(e.getMessage());
					}
				}
			});

		}

		((TextView)headerContainer.findViewById(R.id.bar_location)).setText(article.getActivity_address());
		headerContainer.findViewById(R.id.bar_location).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String gpsLng = article.getGpsLng();
				String gpsLat = article.getGpsLat();
				String url = "http://data.tastingclub.example/html/mapview.php?gps_lng=" + gpsLng + "&gps_lat=" + gpsLat;
				Navigator.openWebPage(activity, url, article.getTitle());
			}
		});

		String  time = article.getActivity_time();
		((TextView)headerContainer.findViewById(R.id.bar_time)).setText(time);

		((RadioGroup)headerContainer.findViewById(R.id.select_tab)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked button's position among the group's children becomes the tab, so the
				// first child gives "0".
				for(int i=0; i<group.getChildCount(); i++) {
					View child = group.getChildAt(i);
					if(child.getId() == checkedId) {
						currentTab = String.valueOf(i);
						toggleTab();
					}
				}
			}
		});

		((ContentView)headerContainer.findViewById(R.id.detail_content)).fillContent(article, false);
		toggleTab();
	}

	@Override
	public void resetState() {
		{
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.back);
			ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}

		{
			LinearLayout more = (LinearLayout) rootView.findViewById(R.id.more);
			more.setVisibility(View.VISIBLE);
			more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(article != null) {
						ShareDialogs.shareArticle(activity, article);
					}
				}
			});
		}
	}
}
