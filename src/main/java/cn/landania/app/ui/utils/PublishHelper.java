/*
 * Gathers the app's posting flows: picking photos or video through EasyPhotos, drawing the picked
 * pictures as a thumbnail grid, and sending the various publish requests. The picker methods start
 * the album with request code 9. When given a callback, they register a result listener on the
 * activity that turns the returned Photo list into TagPic items through toTagPics. renderPicGrid
 * draws one tile per TagPic plus an add tile whose AddPicClickListener leads back into the picker.
 * Each publish method builds its parameters and checks the network before sending, then reports
 * through LoadingDialog tips and a PublishCallback, while the two release methods report through
 * ReleaseCallback.
 */
package cn.landania.app.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnovik.base.BaseLib;
import com.talnovik.base.utils.Helper;

import cn.landania.app.AppConstants;
import cn.landania.app.BaseApplication;
import cn.landania.app.GlideImageLoader2;
import cn.landania.app.R;
import cn.landania.app.list.BaseActivity;
import cn.landania.app.model.Article;
import cn.landania.app.model.Auction;
import cn.landania.app.model.Location;
import cn.landania.app.model.PicTxt;
import cn.landania.app.model.TagPic;
import cn.landania.app.model.Wine;
import cn.landania.app.model.WineRate;
import cn.landania.app.widget.dialog.LoadingDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.huantansheng.easyphotos.EasyPhotos;

public class PublishHelper {

	/**
	 * Looks up places around the given coordinates, checking the network before building any
	 * parameters. The callback gets onLocations with the parsed list only when the reply's status
	 * is success, ignoring case. It gets onError when there is no network, an empty body, another
	 * status, a JSON error or an HTTP failure.
	 */
	public static void requestNearbyPois(final Activity context, double lng, double lat, final NearbyPoisCallback callback) {
		BaseApplication app = (BaseApplication) context.getApplication();
		if (!CommonUtils.isNetworkAvailable(context)) {
			callback.onError();
			return;
		}

		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("action", "gpsNearPois");
		// These settings are applied through HttpUtils2.getHttpUtils() just before the send below:
		// a default cache expiry of 0 and connection and socket timeouts of 8000 ms each.
		HttpUtils2.getHttpUtils().configDefaultHttpCacheExpiry(0);
		HttpUtils2.getHttpUtils().configTimeout(8000);
		HttpUtils2.getHttpUtils().configSoTimeout(8000);

		params.addQueryStringParameter("lng", String.valueOf(lng));
		params.addQueryStringParameter("lat", String.valueOf(lat));
		// The coordinates are labelled bd09, so callers must pass lng and lat in that coordinate
		// system.
		params.addQueryStringParameter("type", "bd09");

		HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://api.publisher.example/app/gps.php", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String resultStr = responseInfo.result;
				if (!TextUtils.isEmpty(resultStr)) {
					try {
						JSONObject resultObject = new JSONObject(resultStr);
						if ("success".equalsIgnoreCase(resultObject.getString("status"))) {
							// optJSONArray yields null when list is missing or is not an array,
							// and that null is passed straight to
							// Location.getLocationListFromJSONArray.
							JSONArray array = resultObject.optJSONArray("list");
							callback.onLocations(Location.getLocationListFromJSONArray(array));
						} else {
							callback.onError();
						}
					} catch (JSONException e) {
						callback.onError();
					}
				} else {
					callback.onError();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				callback.onError();
			}
		});
	}

	/**
	 * Receives the requestNearbyPois result: either the parsed places or an error with no detail
	 * attached.
	 */
	public interface NearbyPoisCallback {
		void onLocations(ArrayList<Location> list);
		void onError();
	}

	/**
	 * Converts picker results into TagPic items, one per Photo in the same order. The local path
	 * fills both the local and the thumbnail field, and the item is flagged as video when the
	 * Photo's type string contains video. A null or empty list gives an empty, non-null list.
	 */
	public static final ArrayList<TagPic> toTagPics(Context context, List<Photo> photos) {
		ArrayList<TagPic> list = new ArrayList<>();
		if (photos != null && photos.size() > 0) {
			for (Photo photo : photos) {
				TagPic tagPic = new TagPic();
				tagPic.setLocalDir(photo.path);
				tagPic.setMinDir(photo.path);
				tagPic.setVideo(photo.type.contains("video"));
				list.add(tagPic);
			}
		}
		return list;
	}

	/**
	 * Opens the EasyPhotos album in video or photo mode. Both modes turn the puzzle and clean
	 * menus off and set the app's file provider authority. Video mode limits clips to 3 to 600
	 * seconds, and photo mode leaves out GIFs. With a non-null callback, it registers an activity
	 * listener that, for RESULT_OK with request code 9, converts the returned photos with
	 * toTagPics and passes them on.
	 */
	public static void pickMedia(final BaseActivity activity, int imgMax, boolean video, final PhotoPickCallback callback) {
		AlbumBuilder builder;
		if (video) {
			builder = EasyPhotos.createAlbum(activity, true, true, GlideImageLoader2.getInstance())
					.setVideo(true)
					.setFileProviderAuthority("cn.landania.app.fileProvider")
					.setVideoMinSecond(3)
					.setVideoMaxSecond(600)
					.setPuzzleMenu(false)
					.setCleanMenu(false);
		} else {
			builder = EasyPhotos.createAlbum(activity, true, true, GlideImageLoader2.getInstance())
					.setVideo(false)
					.setFileProviderAuthority("cn.landania.app.fileProvider")
					.setPuzzleMenu(false)
					.setGif(false)
					.setCleanMenu(false);
		}
		// A limit of 1 or less is never passed to the builder's setCount call, so the builder's own
		// default applies in that case.
		if (imgMax > 1) {
			// Example: with imgMax 9 the album allows up to 9 picks, while pickVideo passes 1 and
			// so keeps the builder's default count.
			builder.setCount(imgMax);
		}
		// The 9 given to start here is the same number the result listener checks as requestCode, so
		// the two must change together.
		builder.start(9);

		if (callback != null) {
			activity.setOnActivityResultLitener(new BaseActivity.OnActivityResultListener() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					// Results that arrive while the activity is finishing are dropped, so no
					// callback runs for them.
					if (callback != null && !activity.isFinishing()) {
						if (resultCode == Activity.RESULT_OK && requestCode == 9) {
							// The picks are read from the keyOfEasyPhotosResult extra, and
							// Helper.log records how many came back before conversion.
							ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
							Helper.log(selectedPhotos.size());
							if (callback != null) {
								callback.onPicsSelected(toTagPics(activity, selectedPhotos));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Same flow as pickMedia, but for the com.talnovik BaseActivity and its listener type. Any
	 * change to the builder settings or to request code 9 has to be made in both methods.
	 */
	public static void pickMediaCompat(final com.talnovik.base.base.BaseActivity activity, int imgMax, boolean video, final PhotoPickCallback callback) {
		AlbumBuilder builder;
		if (video) {
			builder = EasyPhotos.createAlbum(activity, true, true, GlideImageLoader2.getInstance())
					.setVideo(true)
					.setFileProviderAuthority("cn.landania.app.fileProvider")
					.setVideoMinSecond(3)
					.setVideoMaxSecond(600)
					.setPuzzleMenu(false)
					.setCleanMenu(false);
		} else {
			builder = EasyPhotos.createAlbum(activity, true, true, GlideImageLoader2.getInstance())
					.setVideo(false)
					.setFileProviderAuthority("cn.landania.app.fileProvider")
					.setPuzzleMenu(false)
					.setGif(false)
					.setCleanMenu(false);
		}
		if (imgMax > 1) {
			builder.setCount(imgMax);
		}
		builder.start(9);

		if (callback != null) {
			// The listener here is the talnovik BaseActivity's own ActivityResultListener,
			// registered through setOnActivityResultListener, rather than the app BaseActivity's
			// listener type.
			activity.setOnActivityResultListener(new com.talnovik.base.base.BaseActivity.ActivityResultListener() {
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					if (callback != null && !activity.isFinishing()) {
						if (resultCode == Activity.RESULT_OK && requestCode == 9) {
							ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
							Helper.log(selectedPhotos.size());
							if (callback != null) {
								callback.onPicsSelected(toTagPics(activity, selectedPhotos));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Starts photo picking with no callback, so this path registers no result listener. The
	 * context must be the app's BaseActivity, or the cast throws ClassCastException.
	 */
	public static void pickImages(Context context, int imgMax) {
		pickImagesFromActivity((BaseActivity) context, imgMax, null);
	}

	/**
	 * Passes the callback on, so the selected photos come back as TagPic items through
	 * onPicsSelected.
	 */
	public static void pickImages(final Context context, int imgMax, final PhotoPickCallback callback) {
		pickImagesFromActivity((BaseActivity) context, imgMax, callback);
	}

	/**
	 * Limits the pick to the slots still free, and a null list counts as empty. Example: imgMax 9
	 * with 3 images gives 6. When 1 or fewer slots remain, for instance 9 of 9 taken, pickMedia
	 * skips setCount and the builder default applies. No callback is passed.
	 */
	public static void pickImagesRemaining(Context context, int imgMax, ArrayList<TagPic> imgs) {
		int remainingPics;
		if (imgs != null) {
			remainingPics = imgMax - imgs.size();
		} else {
			remainingPics = imgMax;
		}
		pickImagesFromActivity((BaseActivity) context, remainingPics, null);
	}

	/**
	 * Photo picking for the talnovik BaseActivity, routed through pickImagesCompatFromActivity to
	 * pickMediaCompat in photo mode.
	 */
	public static void pickImagesCompat(final com.talnovik.base.base.BaseActivity context, int imgMax, final PhotoPickCallback callback) {
		pickImagesCompatFromActivity(context, imgMax, callback);
	}

	/**
	 * Photo mode of pickMedia; imgMax passes through unchanged, so the same count rule applies.
	 */
	public static void pickImagesFromActivity(BaseActivity context, int imgMax, final PhotoPickCallback callback) {
		pickMedia(context, imgMax, false, callback);
	}

	public static void pickImagesCompatFromActivity(com.talnovik.base.base.BaseActivity context, int imgMax, final PhotoPickCallback callback) {
		pickMediaCompat(context, imgMax, false, callback);
	}

	/**
	 * Single-video picking with no callback. The limit of 1 fails the imgMax > 1 test, so setCount
	 * is not called on this path.
	 */
	static void pickVideo(Context context) {
		pickMedia((BaseActivity) context, 1, true, null);
	}

	/**
	 * Builds the grid with video turned off, so the add tile opens image picking directly without
	 * an action sheet.
	 */
	public static final void setupPicGrid(final Context context, ViewGroup imgsWrapper, final ArrayList<TagPic> imgs, final int imgMax, final DeleteListener deleteListener) {
		renderPicGrid(context, imgsWrapper, imgs, imgMax, false, deleteListener);
	}

	/**
	 * Rebuilds the grid from scratch: every child is removed, then one inflated tile per TagPic is
	 * added in list order, followed by the add tile. Each tile loads the remote url when it is set
	 * and otherwise the thumbnail path. With neither, no image is loaded into that tile.
	 */
	public static final void renderPicGrid(final Context context, ViewGroup imgsWrapper, final ArrayList<TagPic> imgs, final int imgMax, boolean isVideoAllowed, final DeleteListener deleteListener) {
		imgsWrapper.removeAllViews();

		if (imgs != null && imgs.size() > 0) {
			for (final TagPic pic: imgs) {
				// The context must be an Activity to supply getLayoutInflater. Each tile is
				// inflated without a parent and then added to the wrapper.
				ViewGroup vg = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.item_negotiations_pic, null);
				imgsWrapper.addView(vg);

				// The tile layout must hold a view tagged wrap whose first child is the ImageView
				// and which contains a view tagged video. Both lookups are used without null
				// checks.
				ImageView imageView = (ImageView) ((ViewGroup) vg.findViewWithTag("wrap")).getChildAt(0);
				View videoView = vg.findViewWithTag("wrap").findViewWithTag("video");
				if (!StringUtils.isEmpty(pic.getUrl())) {
					Glide.with(context)
							.load(pic.getUrl())
							.placeholder(R.drawable.ic_loading_default)
							.dontAnimate()
							.centerCrop()
							.into(imageView);
				} else if (!StringUtils.isEmpty(pic.getMinDir())) {
					Glide.with(context)
							.load(pic.getMinDir())
							.placeholder(R.drawable.ic_loading_default)
							.dontAnimate()
							.centerCrop()
							.into(imageView);
				}

				View deleteView = vg.findViewWithTag("remove");
				// The video badge shows only for items flagged as video, such as those that
				// toTagPics marked from a video type.
				if (pic.isVideo()) {
					videoView.setVisibility(View.VISIBLE);
				} else {
					videoView.setVisibility(View.GONE);
				}

				// Delete removes this TagPic from the same imgs list the add tile holds and then
				// calls onDelete. deleteListener is called without a null check, and this click
				// does not rebuild the grid itself.
				deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imgs.remove(pic);
						deleteListener.onDelete();
					}
				});
			}
		}
		// The add tile comes last and keeps imgMax together with the live imgs list, so the
		// free-slot count is worked out when the tile is clicked, not when it is drawn.
		ViewGroup vg = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.item_negotiations_pic_add, null);
		imgsWrapper.addView(vg);
		vg.setOnClickListener(new AddPicClickListener(isVideoAllowed, context, imgMax, imgs));
		// The add tile hides once the list is full. With imgMax 9 it shows for 0 to 8 items and is
		// gone at 9 or more, and a null list keeps it visible.
		vg.setVisibility(imgs==null || imgs.size() < imgMax ? View.VISIBLE : View.GONE);
	}

	/**
	 * Article publishing with tags empty and both video arguments null, routed through
	 * publishArticleWithVideo.
	 */
	public static final void publishArticle(final Context context, final Article article, String cate, String upfiles, String title, String content, final PublishCallback callback) {
		publishArticleWithVideo(context, article, cate, "", upfiles, title, content, null, null, callback);
	}

	/**
	 * Sends an article as a save request with the loopj AsyncHttpClient and hands the reply to
	 * PublishResponseHandler, which shows the success and failure tips. Text and location fields
	 * are added only when StringUtils.isEmpty rejects them not, and cid is added only for an
	 * article with a nonzero id.
	 */
	public static final void publishArticleWithVideo(final Context context, final Article article, String cate, String tags, String upfiles, String title, String content, String videopath, String videolitpic, final PublishCallback callback) {
		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		com.loopj.android.http.RequestParams param = new com.loopj.android.http.RequestParams();
		if (!StringUtils.isEmpty(title)) {
			param.add("title", title);
		}
		if (!StringUtils.isEmpty(content)) {
			param.add("content", content);
		}
		if (!StringUtils.isEmpty(tags)) {
			param.add("tags", tags);
		}
		if (!StringUtils.isEmpty(article.getGpsAddr())) {
			param.add("gps_addr", article.getGpsAddr());
		}
		if (!StringUtils.isEmpty(article.getGpsLng())) {
			param.add("gps_lng", article.getGpsLng());
		}
		if (!StringUtils.isEmpty(article.getGpsLat())) {
			param.add("gps_lat", article.getGpsLat());
		}
		if (!StringUtils.isEmpty(article.getGpsType())) {
			param.add("gps_type", article.getGpsType());
		}
		if (article.getId() != 0) {
			param.add("cid", String.valueOf(article.getId()));
		}

		// The article's own PicTxt list is edited in place. Image items take their uploadUrl as
		// content when one is set, and dropped items are removed from the article itself, not only
		// from the request.
		if (article.getPictxts() != null && article.getPictxts().size() > 0) {
			// drop items without a type and images without content
			Iterator<PicTxt> iterator = article.getPictxts().iterator();
			// Removal goes through the Iterator, so the list can shrink during the loop without a
			// ConcurrentModificationException. Example: an img item with an empty con but a set
			// uploadUrl is kept, because con is filled first; with both empty, it is dropped.
			while (iterator.hasNext()) {
				PicTxt pt = iterator.next();
				if ("img".equals(pt.getType())) {
					if (pt.getUploadUrl() != null && !pt.getUploadUrl().isEmpty()) {
						pt.setCon(pt.getUploadUrl());
					}
				}

				if (pt.getType() == null || pt.getType().isEmpty()) {
					iterator.remove();
				} else if (pt.getType().equals("img") && (pt.getCon() == null || pt.getCon().isEmpty())) {
					iterator.remove();
				}
			}
			// The cleaned list is sent as one JSON string under conData.
			param.add("conData", new Gson().toJson(article.getPictxts()));
		}
		// The params are logged at this point, so cfrom, upfiles, cate, the video fields and the
		// token added below do not appear in the log.
		CommonUtils.log(new Gson().toJson(param));
		param.add("cfrom", "android");

		if (!StringUtils.isEmpty(upfiles)) {
			param.add("upfiles", upfiles);
		}
		if (!StringUtils.isEmpty(cate)) {
			param.add("cate", cate);
		}

		if (!StringUtils.isEmpty(videopath)) {
			param.add("videopath", videopath);
		}

		if (!StringUtils.isEmpty(videolitpic)) {
			param.add("videolitpic", videolitpic);
		}

		// Without a network the dialog shows the not-connected tip and nothing is sent; the token
		// is only added after this check passes.
		if (!CommonUtils.isNetworkAvailable(context)) {
			dialog.showTipRes(R.drawable.ic_alert_white, R.string.network_not_connect, true);
			return;
		}
		// When there is no app or no user, an empty token is sent instead of skipping the request.
		if (app != null && app.getUser_2() != null) {
			param.add("token", app.getUser_2().getToken());
		} else {
			param.add("token", "");
		}
		new AsyncHttpClient().post(BaseLib.serverUrl("https://api.publisher.example/app/content.php?action=save"), param, new PublishResponseHandler(dialog, context, article, callback));
	}

	/**
	 * Sends either a new wine or a correction of an existing one. rtype is addnew when the wine id
	 * is 0 and correct otherwise, and wine_id is sent only in the second case. Text fields are
	 * always sent, as empty strings when unset, and an alcohol or price of 0 is likewise sent as
	 * an empty string.
	 */
	public static final void publishWine(final Context context, String upfiles, Wine wine, final PublishCallback callback) {
		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("title", StringUtils.isEmpty(wine.getTitle())?"":wine.getTitle()); //标题
		params.addQueryStringParameter("year", StringUtils.isEmpty(wine.getYear())?"":wine.getYear());//年份
		params.addQueryStringParameter("pack_date", StringUtils.isEmpty(wine.getYear2())?"":wine.getYear2()); //包装日期
		params.addQueryStringParameter("alcoholic", wine.getAlcohol()==0?"":wine.getAlcohol()+""); //酒精度
		params.addQueryStringParameter("market_price", wine.getPrice()==0?"":wine.getPrice()+""); //市场价格
		params.addQueryStringParameter("wine_type", StringUtils.isEmpty(wine.getType())?"":wine.getType()); //酒类型
		params.addQueryStringParameter("region_name", StringUtils.isEmpty(wine.getArea())?"":wine.getArea()); //产地-地区
		params.addQueryStringParameter("content", StringUtils.isEmpty(wine.getSummary())?"":wine.getSummary()); //简介
		params.addQueryStringParameter("chateau_name", StringUtils.isEmpty(wine.getProducer())?"":wine.getProducer()); //酒庄/厂
		params.addQueryStringParameter("barrel_shaped", StringUtils.isEmpty(wine.getShape())?"":wine.getShape()); //橡木桶
		params.addQueryStringParameter("raw_materials", StringUtils.isEmpty(wine.getMaterial())?"":wine.getMaterial()); //原材料
		params.addQueryStringParameter("flavour", StringUtils.isEmpty(wine.getStyle())?"":wine.getStyle()); //口感描述
		params.addQueryStringParameter("region", StringUtils.isEmpty(wine.getAreaDesc())?"":wine.getAreaDesc()); //产地介绍
		params.addQueryStringParameter("chateau", StringUtils.isEmpty(wine.getProducerDesc())?"":wine.getProducerDesc()); //酒庄介绍
		// Awards are sent as a JSON array under winningRecord only when the list has at least one
		// entry.
		if (wine.getAwards() != null && wine.getAwards().size() > 0) {
			params.addQueryStringParameter("winningRecord", new Gson().toJson(wine.getAwards())); //获奖纪录
		}
		if (wine.getId() != 0) {
			params.addQueryStringParameter("wine_id", wine.getId()+""); //酒id
		}
		params.addQueryStringParameter("rtype", wine.getId()==0?"addnew":"correct"); //错误修正correct，新酒addnew
		params.addQueryStringParameter("cfrom", "android");
		if (!StringUtils.isEmpty(upfiles)) {
			params.addQueryStringParameter("upfiles", upfiles); //已上传图片
		}

		if (!CommonUtils.isNetworkAvailable(context)) {
			dialog.showTipRes(R.drawable.ic_alert_white, R.string.network_not_connect, true);
			return;
		}

		params.addQueryStringParameter("token", app.getUser_2().getToken()); //登录凭证
		HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://api.publisher.example/app/wines.php?action=saveWines", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// An empty body ends the call with no tip and no callback. On status success, the
				// tip shows the server's msg, or the fixed success text when msg is empty, and
				// callback.success gets that same text once the tip hides. Any other status shows
				// msg, or the publish_fail string when msg is empty.
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						if ("success".equalsIgnoreCase(obj.getString("status"))) {
							final String finalMessage;
							// The reply must carry msg: getString throws JSONException without it,
							// and the catch then shows the failure tip even when status is
							// success.
							if (StringUtils.isEmpty(obj.getString("msg"))) {
								finalMessage = "发布成功";
							} else {
								finalMessage = obj.getString("msg");
							}
							dialog.showTipWithCallback(R.drawable.ic_success_white, finalMessage, true, new LoadingDialog.OnHideListener() {
								@Override
								public void onHide() {
									callback.success(finalMessage);
								}
							});
						} else {
							String msg = obj.getString("msg");
							if (TextUtils.isEmpty(msg)) {
								msg = context.getResources().getString(R.string.publish_fail);
							}
							dialog.showTip(R.drawable.ic_alert_white, msg, true);
						}
					} catch (JSONException e) {
						dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
			}

			// The start and progress hooks are left empty, so no upload progress is shown.
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

	/**
	 * Sends a wine rating. The five scores are sent as they are, including 0, the text content is
	 * an empty string when unset, and wine_id and cid are sent only when nonzero. The reply is
	 * handled the same way as in publishWine, including the msg rule.
	 */
	public static final void publishWineRate(final Context context, String upfiles, WineRate wineRate, final PublishCallback callback) {
		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("content", StringUtils.isEmpty(wineRate.getContent_body())?"":wineRate.getContent_body()); //文字内容
		params.addQueryStringParameter("bouquet_score", wineRate.getScoreSmell()+""); //香气 打分
		params.addQueryStringParameter("feel_score", wineRate.getScoreTaste()+""); //口感打分
		params.addQueryStringParameter("aftertaste_score", wineRate.getScoreMore()+""); //回味打分
		params.addQueryStringParameter("balance_score", wineRate.getScoreBalance()+""); //平衡感打分
		params.addQueryStringParameter("complex_score", wineRate.getScoreMix()+""); //复杂度打分
		CommonUtils.log(new Gson().toJson(wineRate));
		if (wineRate.getWine_id() != 0) {
			params.addQueryStringParameter("wine_id", wineRate.getWine_id()+""); //酒id
		}
		if (wineRate.getId() != 0) {
			params.addQueryStringParameter("cid", wineRate.getId()+""); //点评id
		}
		params.addQueryStringParameter("cfrom", "android");
		if (!StringUtils.isEmpty(upfiles)) {
			params.addQueryStringParameter("upfiles", upfiles); //已上传图片
		}

		if (!CommonUtils.isNetworkAvailable(context)) {
			dialog.showTipRes(R.drawable.ic_alert_white, R.string.network_not_connect, true);
			return;
		}

		params.addQueryStringParameter("token", app.getUser_2().getToken()); //登录凭证
		HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://api.publisher.example/app/wines.php?action=saveCritics", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						if ("success".equalsIgnoreCase(obj.getString("status"))) {
							final String finalMessage;
							if (StringUtils.isEmpty(obj.getString("msg"))) {
								finalMessage = "发布成功";
							} else {
								finalMessage = obj.getString("msg");
							}
							dialog.showTipWithCallback(R.drawable.ic_success_white, finalMessage, true, new LoadingDialog.OnHideListener() {
								@Override
								public void onHide() {
									callback.success(finalMessage);
								}
							});
						} else {
							String msg = obj.getString("msg");
							if (TextUtils.isEmpty(msg)) {
								msg = context.getResources().getString(R.string.publish_fail);
							}
							dialog.showTip(R.drawable.ic_alert_white, msg, true);
						}
					} catch (JSONException e) {
						dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

	/**
	 * Sends the user's own wine with the given strings passed through unchanged and no
	 * empty-string defaults; only upfiles is left out when it is empty.
	 */
	public static final void publishMyWine(final Context context, String upfiles, String name, String area, String taste, String alcohol, String comment, String recommend, final PublishCallback callback) {
		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("title", name); //我的酒名称
		params.addQueryStringParameter("content", comment); //我的酒描述
		params.addQueryStringParameter("habitat", area); //我的酒的产地
		params.addQueryStringParameter("flavour", taste); //我的酒的口感
		params.addQueryStringParameter("alcoholic", alcohol); //我的酒的度数
		params.addQueryStringParameter("suggest", recommend); //我的建议
		params.addQueryStringParameter("cfrom", "android");
		if (!StringUtils.isEmpty(upfiles)) {
			params.addQueryStringParameter("upfiles", upfiles); //已上传图片
		}

		if (!CommonUtils.isNetworkAvailable(context)) {
			dialog.showTipRes(R.drawable.ic_alert_white, R.string.network_not_connect, true);
			return;
		}

		params.addQueryStringParameter("token", app.getUser_2().getToken()); //登录凭证
		HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://api.publisher.example/app/content.php?action=saveMyWine", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						// On success the server's msg is ignored, and both the tip and
						// callback.success use the fixed success text.
						if ("success".equalsIgnoreCase(obj.getString("status"))) {
							dialog.showTipWithCallback(R.drawable.ic_success_white, "发布成功", true, new LoadingDialog.OnHideListener() {
								@Override
								public void onHide() {
									callback.success("发布成功");
								}
							});
						} else {
							String msg = obj.getString("msg");
							if (TextUtils.isEmpty(msg)) {
								msg = context.getResources().getString(R.string.publish_fail);
							}
							dialog.showTip(R.drawable.ic_alert_white, msg, true);
						}

					} catch (JSONException e) {
						dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

	/**
	 * Sends an auction listing. Text fields default to empty strings, prices are turned into
	 * strings by concatenation, and the start and end times are converted with
	 * DateTimeUtils.toSeconds.
	 */
	public static final void publishAuction(final Context context, String upfiles, Auction auction, final PublishCallback callback) {
		final LoadingDialog dialog = new LoadingDialog((Activity) context);
		BaseApplication app = (BaseApplication) context.getApplicationContext();
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("title",StringUtils.isEmpty(auction.getTitle())?"":auction.getTitle()); //标题
		params.addQueryStringParameter("year",StringUtils.isEmpty(auction.getYear())?"":auction.getYear());//年份
		params.addQueryStringParameter("pack_date",StringUtils.isEmpty(auction.getPack_date())?"":auction.getPack_date()); //包装日期
		params.addQueryStringParameter("alcoholic",StringUtils.isEmpty(auction.getAlcoholic())?"":auction.getAlcoholic()); //酒精度
		params.addQueryStringParameter("wine_type",StringUtils.isEmpty(auction.getWine_type())?"":auction.getWine_type()); //酒类型
		params.addQueryStringParameter("region_name",StringUtils.isEmpty(auction.getRegion_name())?"":auction.getRegion_name()); //产地-地区
		params.addQueryStringParameter("post_note",StringUtils.isEmpty(auction.getPost_note())?"":auction.getPost_note()); //简介
		params.addQueryStringParameter("chateau_name",StringUtils.isEmpty(auction.getChateau_name())?"":auction.getChateau_name()); //酒庄/厂
		params.addQueryStringParameter("barrel_shaped",StringUtils.isEmpty(auction.getBarrel_shaped())?"":auction.getBarrel_shaped()); //橡木桶
		params.addQueryStringParameter("wine_note",StringUtils.isEmpty(auction.getWine_note())?"":auction.getWine_note());//备注
		params.addQueryStringParameter("reserve_price", auction.getReserve_price()+"");//保留价
		params.addQueryStringParameter("cfrom", "android");
		// A failed conversion is swallowed. If the start time fails, neither time is added; if
		// only the end time fails, starttime is still sent. The request goes out in either case.
		try {
			params.addQueryStringParameter("starttime", DateTimeUtils.toSeconds(auction.getStartTime())+""); //开始时间
			params.addQueryStringParameter("overtime", DateTimeUtils.toSeconds(auction.getEndTime())+""); //结束时间
		} catch (Exception e) {
		}
		params.addQueryStringParameter("base_price", auction.getPrice()+"");//底价
		params.addQueryStringParameter("markup", auction.getAddPrice()+"");//加价幅度
		if (!StringUtils.isEmpty(upfiles)) {
			params.addQueryStringParameter("upfiles", upfiles); //图片地址集合
		}

		if (!CommonUtils.isNetworkAvailable(context)) {
			dialog.showTipRes(R.drawable.ic_alert_white, R.string.network_not_connect, true);
			return;
		}

		params.addQueryStringParameter("token", app.getUser_2().getToken()); //登录凭证
		HttpUtils2.getHttpUtils().send(AppConstants.HTTP_METHOD, "https://api.publisher.example/app/content.php?action=saveauction", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						// Success calls callback.success at once with no success tip, so here the
						// dialog only shows the network and failure tips.
						if ("success".equalsIgnoreCase(obj.getString("status"))) {
							final String finalMessage;
							if (StringUtils.isEmpty(obj.getString("msg"))) {
								finalMessage = "发布成功";
							} else {
								finalMessage = obj.getString("msg");
							}
							callback.success(finalMessage);
						} else {
							String msg = obj.getString("msg");
							if (TextUtils.isEmpty(msg)) {
								msg = context.getResources().getString(R.string.publish_fail);
							}
							dialog.showTip(R.drawable.ic_alert_white, msg, true);
						}

					} catch (JSONException e) {
						dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dialog.showTipRes(R.drawable.ic_alert_white, R.string.publish_fail, true);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
		});
	}

	/**
	 * Called after a grid tile's delete click has removed its TagPic from the list.
	 */
	public interface DeleteListener {
		void onDelete();
	}
	/**
	 * Receives the TagPic items that toTagPics built from the picker result.
	 */
	public interface PhotoPickCallback {
		void onPicsSelected(ArrayList<TagPic> imgs);
	}
	/**
	 * success gets a message to show. onPublished is called by CouponHideListener when the article
	 * save reply carried a coupon image.
	 */
	public interface PublishCallback {
		void success(String msg);
		void onPublished(String image, final String action, String prizeType);
	}

	/** Result of a release: onData gets the saved content when the reply names it, then success. */
	public interface ReleaseCallback {
		/**
		 * The default does nothing, so implementers that do not need the saved content can leave
		 * it out.
		 */
		default void onData(String id, String title, String content) {}
		void success(String msg);
		void error(String msg);
	}

	/**
	 * Publishes a video post: the fields of the draft with the uploaded video and cover URLs, to
	 * the save endpoint and under the names of publishArticleWithVideo; tags, when given, take
	 * the place of the draft's topic.
	 */
	public static void releaseVideo(final Context context, cn.landania.app.model.Video video, String cate, String tags, String videopath, String videolitpic, final ReleaseCallback callback) {
		RequestParams params = HttpUtils2.getRequestParams();
		addIfNotEmpty(params, "title", video.getTitle());
		addIfNotEmpty(params, "content", video.getContent());
		addIfNotEmpty(params, "tags", StringUtils.isEmpty(tags) ? video.getTagname() : tags);
		addIfNotEmpty(params, "gps_addr", video.getGpsAddr());
		addIfNotEmpty(params, "gps_lng", video.getGpsLng());
		addIfNotEmpty(params, "gps_lat", video.getGpsLat());
		addIfNotEmpty(params, "gps_type", video.getGpsType());
		params.addQueryStringParameter("cfrom", "android");
		addIfNotEmpty(params, "cate", cate);
		addIfNotEmpty(params, "videopath", videopath);
		addIfNotEmpty(params, "videolitpic", videolitpic);
		// Sending and error reporting are left to ServerApi.sendForJson. When the reply has a data
		// object, onData runs before success, and any field missing from it arrives from optString
		// as an empty string.
		ServerApi.sendForJson(context, "https://api.publisher.example/app/content.php?action=save", params, new ServerApi.JsonReply() {
			@Override
			public void onJson(JSONObject json) {
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					callback.onData(data.optString("id"), data.optString("title"), data.optString("content"));
				}
				callback.success(json.optString("msg"));
			}

			@Override
			public void error(String msg) {
				callback.error(msg);
			}
		});
	}

	/**
	 * Publishes (or, with a nonzero id, saves again) a lot of the seller's own auctions: every
	 * filled form field under its field name, with the agreed treaties. The code names no URL for
	 * it: it follows the auctMy.php endpoint of the form's own requests (auctView, getAddCfg)
	 * with action=save.
	 */
	public static void release(final Activity context, int id, String treatiesIds, List<cn.landania.app.bean.ClientForm> forms, final ReleaseCallback callback) {
		RequestParams params = HttpUtils2.getRequestParams();
		params.addQueryStringParameter("action", "save");
		// cid is sent only for a nonzero id, the same rule that the article and rating saves
		// follow.
		if (id != 0) {
			params.addQueryStringParameter("cid", String.valueOf(id));
		}
		// treatiesIds is added as given, without an empty check.
		params.addQueryStringParameter("treatiesIds", treatiesIds);
		if (forms != null) {
			for (cn.landania.app.bean.ClientForm form : forms) {
				// Forms without a field name are skipped, and a null value is sent as an empty
				// string, so every named field reaches the request.
				if (!StringUtils.isEmpty(form.getField())) {
					params.addQueryStringParameter(form.getField(), form.getValue() == null ? "" : form.getValue());
				}
			}
		}
		ServerApi.sendForJson(context, "https://sdata.vendor.example/app/auctMy.php", params, new ServerApi.JsonReply() {
			@Override
			public void onJson(JSONObject json) {
				// Only msg is read from the reply; this method never calls onData, so the default
				// no-op applies.
				callback.success(json.optString("msg"));
			}

			@Override
			public void error(String msg) {
				callback.error(msg);
			}
		});
	}

	/**
	 * Used by releaseVideo to leave out any value that StringUtils.isEmpty rejects, so those
	 * parameters are not sent at all.
	 */
	private static void addIfNotEmpty(RequestParams params, String name, String value) {
		if (!StringUtils.isEmpty(value)) {
			params.addQueryStringParameter(name, value);
		}
	}
}
