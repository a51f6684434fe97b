/*
 * Shows one wine's detail header above a list of its comments, with a reply box for adding
 * comments. It fills the hooks of HeaderListFragment. createLayout reads the wine id and an
 * optional tag from the arguments. initViews and prepare build the header and comment URLs from
 * that id, parseHeader turns the header JSON into a MineWine, and buildHeaderView renders it.
 * addItems appends comment pages with duplicates removed. When the data is ready or empty, a
 * non-null tag triggers one delayed scroll to the comment area.
 */
package cn.landania.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.landania.app.R;
import cn.landania.app.list.BaseListFragment;
import cn.landania.app.list.HeaderListFragment;
import cn.landania.app.model.Comment;
import cn.landania.app.model.ImageDataList;
import cn.landania.app.model.MineWine;
import cn.landania.app.model.Photo;
import cn.landania.app.ui.utils.DateTimeUtils;
import cn.landania.app.ui.utils.ReplyBoxUtils;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.ShareDialogs;
import cn.landania.app.ui.utils.StringUtils;
import cn.landania.app.ui.utils.TextSpanHelper;
import cn.landania.app.adapter.CommentAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import app.common.AppUpdater;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WineDetailFragment extends HeaderListFragment {
	public static BaseListFragment newInstance(int id){
		return newInstanceWithTag(id, null);
	}
	/**
	 * Stores the wine id and tag in the fragment's arguments, where createLayout reads them back.
	 * A null tag means no scroll to the comments after loading.
	 */
	public static BaseListFragment newInstanceWithTag(int id, String tag){
		BaseListFragment f = BaseListFragment.createFragment("", R.drawable.ic_none_default, R.string.empty_default,
			false, R.layout.view_empty, false, WineDetailFragment.class);
		f.getArguments().putString("tag", tag);
		f.getArguments().putInt("id", id);
		return f;
	}
	/**
	 * One Gson instance is reused for the header and all comment pages.
	 */
	private Gson gson = new Gson();
	/**
	 * Stays null until parseHeader succeeds; the share button and buildHeaderView check for this.
	 */
	private MineWine wine;
	private int wineId;
	/**
	 * Non-null asks for one scroll to the comments; it is set to null after the first scroll
	 * attempt.
	 */
	private String tag;

	/**
	 * Adds the default reply box to the content area, bound to the parsed wine's id, so it depends
	 * on wine having been set.
	 */
	private void loadComments() {
		ViewGroup contentWrap = (ViewGroup) rootView
				.findViewById(R.id.content_wrap);

		ReplyBoxUtils.CommentCallback callback = new ReplyBoxUtils.CommentCallback() {

			@Override
			public void onCommentAdded(Comment comment) {
				try {
					// A comment posted from the reply box is appended locally and shown at once
					// without reloading the list.
					items.add(comment);
					adapter.notifyDataSetChanged();
					// The empty and error views come from the header layout, so they are hidden
					// here once a comment exists.
					emptyView.setVisibility(View.GONE);
					errorView.setVisibility(View.GONE);
				} catch (Exception e) {
				}
			}

			@Override
			public void onCancel() {

			}
		};
		ReplyBoxUtils.addDefaultReplyBox(activity, contentWrap,
				wine.getId(), callback);
	}
	private void scheduleScrollToComments(){
		// The 100 ms delay lets the list lay out before the selection is set.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run(){
				// Nothing happens without a tag, and also if the list is gone by the time the
				// delay ends.
				if(tag == null || listView == null) return;
				try {
					// With no comments this jumps to the last row, for example getCount() 3 gives
					// selection 2. Otherwise it jumps to row 2.
					listView.setSelection(items.size() == 0 ? listView.getCount() - 1 : 2);
				} catch (Exception e) {
				}
				// Clearing the tag makes later data events skip the scroll.
				tag = null;
			}
		}, 100);
	}
	@Override
	public void addItems(JSONArray ar) {
		try {
			// Parses one page of comments, then deduplicates the whole accumulated list. If
			// parsing throws, nothing is added; if deduplication throws, the page stays added
			// without deduplication.
			items.addAll(Comment.getCommentListFromJSONObject(gson, ar));
			TextSpanHelper.removeDuplicateComments((ArrayList) items);
		} catch (Exception e) {
		}
	}

	@Override
	public void createAdapter() {
		// Replies sent from inside the adapter only hide the empty and error views here; this
		// callback does not touch items.
		adapter = new CommentAdapter(activity, (List) items, new ReplyBoxUtils.CommentCallback() {			
			@Override
			public void onCommentAdded(Comment txt) {
				try {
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

	@Override
	public void addItem(Object object) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initViews() {
		// The header request carries the client version and the wine id, and adds the access token
		// only when the user is logged in.
		headerUrl = "https://data.cellar.example/app/content.php?action=conview&ver="
		+ AppUpdater.getClientVersion();

		headerUrl += "&cid=" + String.valueOf(wineId);

		if (app.isLogin())
			headerUrl += "&token=" + app.getAccessTokenManager().getToken();
	}

	@Override
	public void prepare() {
		// The comment URL keeps two %s placeholders, token first and page second, for later
		// substitution.
		url = "https://data.cellar.example/app/content.php?action=commentlist&ver="
				+ AppUpdater.getClientVersion() + "&cid="
				+ String.valueOf(wineId) + "&token=%s&page=%s";
		loadComments();
		resetState();
	}
	@Override
	public void createLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wine_detail, container, false);
		tag = getArguments().getString("tag");	
		wineId = getArguments().getInt("id");	
	}

	@Override
	public void parseHeader(JSONObject jsonObject) {
		try {
			// The status is compared case-insensitively. headerData is set before message 3 is
			// sent; any other status, or a JSONException such as a missing status, sends message
			// 2.
			if ("success".equalsIgnoreCase(jsonObject.getString("status"))) {
				JSONObject data = jsonObject.optJSONObject("data");
				this.wine = MineWine.getMineWineFromJSONObject(gson,
						data);
				headerData = wine;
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
		// Without a parsed wine no header is inflated.
		if (wine == null)
			return;
		headerContainer = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.view_wine_detail_header, null);
			
		emptyView = (ViewGroup) headerContainer.findViewById(R.id.listemptyview);
		errorView = (ViewGroup) headerContainer.findViewById(R.id.listerrorview);

		ViewGroup titleWrap = (ViewGroup) headerContainer.findViewById(R.id.title_wrap);
		TextView dateView = (TextView) headerContainer.findViewById(R.id.date);
		TextView commentCount = (TextView)headerContainer.findViewById(R.id.commentCount);

		// The title area spans the screen width minus 40 dp, and its height is a fixed fraction of
		// that width. For example, a width of 1000 px gives a height of (int) 472.97 = 472.
		int titleImgWidth = CommonUtils.getScreenWidth(activity)
				- CommonUtils.dpToPx(activity, 5 * 8);

		titleWrap.getLayoutParams().width = titleImgWidth;
		titleWrap.getLayoutParams().height = (int) (titleImgWidth * 0.47297297297297297f);

		dateView.setText(DateTimeUtils.formatDateTime(wine.getDate()));
		commentCount.setText(String.valueOf(wine.getReptimes()));

		TextView title = (TextView) headerContainer.findViewById(R.id.title);
		TextView area = (TextView) headerContainer.findViewById(R.id.area);
		TextView alcoholLevel = (TextView)headerContainer.findViewById(R.id.alcohol);
		title.setText(wine.getName());
		area.setText(wine.getArea());
		alcoholLevel.setText(wine.getAlcohol()+"%");


		TextView taste = (TextView) headerContainer.findViewById(R.id.taste);
		View tasteTitle = (View) headerContainer.findViewById(R.id.taste_title);
		TextView comment = (TextView) headerContainer.findViewById(R.id.comment);
		View commentTitle = (View) headerContainer.findViewById(R.id.comment_title);
		TextView recommend = (TextView) headerContainer.findViewById(R.id.recommend);
		View recommendTitle = (View) headerContainer.findViewById(R.id.recommend_title);
		// For taste, comment and recommendation, an empty value hides both the text and its
		// heading instead of showing a blank section.
		if(!StringUtils.isEmpty(wine.getTaste()))
			taste.setText(wine.getTaste());
		else{
			taste.setVisibility(View.GONE);
			tasteTitle.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(wine.getComment()))
			comment.setText(wine.getComment());
		else{
			comment.setVisibility(View.GONE);
			commentTitle.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(wine.getRecommend()))
			recommend.setText(wine.getRecommend());
		else{
			recommend.setVisibility(View.GONE);
			recommendTitle.setVisibility(View.GONE);
		}
		{
			// build image list
			ViewGroup imgWrap = (ViewGroup) headerContainer.findViewById(R.id.img_wrap);
			imgWrap.removeAllViews();
			// photos is final so every click listener shares this one list. The list is complete
			// by the time any image can be tapped, so the gallery always receives every image.
			final List<Photo> photos = new ArrayList<Photo>();

			imgWrap.removeAllViews();
			photos.clear();
			if (wine.getImgs() != null
					&& wine.getImgs().size() > 0) {

				for (int i = 0; i < wine.getImgs().size(); i++) {
					ImageDataList img = wine.getImgs().get(i);
					ImageView view = new ImageView(activity);
					imgWrap.addView(view);

					Photo photo = new Photo();
					photo.setUrl(img.getFilepath());
					photos.add(photo);

					// A zero height would divide by zero, so aspect becomes 0 and the view falls
					// back to a square of screen width. Otherwise height = width / aspect; for
					// example, a 1000x500 image on a 1080 px screen gets 1080 x 540.
					float aspect = img.getImgheight() == 0 ? 0 : (float) img
							.getImgwidth() / img.getImgheight();
					int width = CommonUtils.getScreenWidth(activity);
					LinearLayout.LayoutParams params = aspect == 0 ? new LinearLayout.LayoutParams(
							width, width) : new LinearLayout.LayoutParams(width,
							(int) (width * (1 / aspect)));
					// The margins are raw pixels, not dp.
					params.setMargins(0, 10, 0, 10);
					view.setLayoutParams(params);

					// If the image load throws, the view is left without an image and the loop
					// goes on.
					try {
						Glide
								.with(activity)
								.load(img.getFilepath()).centerCrop().dontAnimate()
								.placeholder(R.drawable.ic_loading_default_big)
								.into(view);
					} catch (Exception e) {
					}
					final int position = i;
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(activity,
									GalleryActivity.class);
							it.putExtra("photoList", (Serializable) photos);
							// The gallery opens on the tapped image's index within photos.
							it.putExtra("current", position);
							activity.startActivity(it);
						}
					});
						
				}
			}
		}
	}

	@Override
	public void resetState() {
		// Sets up the title bar: back finishes the activity, and share acts only after the wine
		// has loaded.
		rootView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		((TextView)rootView.findViewById(R.id.title_detail)).setText("酒窖详情");
		rootView.findViewById(R.id.title_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(wine != null)
					ShareDialogs.shareWithData(activity, wine.getShareData());
			}
		});
	}

	@Override
	public void onEmptyData() {
		// Both the empty and the loaded outcomes try the tag-driven scroll; with no comments it
		// lands on the last row.
		scheduleScrollToComments();
	}
	@Override
	public void onDataReady() {
		scheduleScrollToComments();
	}
}
