/*
 * Loads a list screen in two stages: header data first, then the paged list. A cached
 * mHeaderObject posts message 3 at once; otherwise loadHeaderObject requests mHeaderUrl and passes
 * a "success" JSON reply to iniHeaderObject. Message 3 runs startLoadList, which installs
 * mListHandler and reloads. mListHandler then maps list outcomes to the header's empty or error
 * view.
 */
package cn.landania.app.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.landania.app.AppConstants;
import cn.landania.app.R;
import cn.landania.app.ui.utils.CommonUtils;
import cn.landania.app.ui.utils.HttpUtils2;
import cn.landania.app.widget.LoadableContainer;
import cn.landania.app.widget.XlistView.XListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHeaderListFrgment extends BaseListFragment {

	/**
	 * Empty and error placeholders inside the header; mListHandler switches between them, and
	 * addHeaderView keeps whichever was showing across a rebuild.
	 */
	protected ViewGroup mTempHeaderEmptyView;
	protected ViewGroup mTempHeaderErrorView;

	protected ViewGroup mTempHeaderView;

	protected String mHeaderUrl;

	protected Serializable mHeaderObject;

	protected boolean isReload = true;
	
	private HttpHandler mloadHeaderHandler;

	@Override
	public void createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Subclasses must inflate rootView here; the lookups below read from it.
		inflateView(inflater, container, savedInstanceState);

		loadableContainer = (LoadableContainer) rootView
				.findViewById(R.id.loadableContainer);
        listView = (XListView) rootView.findViewById(R.id.list);
		showHeader = true;
		headerRes = R.layout.view_empty;

		iniTitleBar();
		loadableContainer.showLoading();

		// Must come before loadHeader, which sends the request to mHeaderUrl; this is the point
		// where a subclass can fill that field.
		getHeaderUrl();
		loadHeader();
	}

	@Override
	public void bindListeners() {
	}

	@Override
	public void initViews(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		loadableContainer
				.setOnLoadableClickListener(new LoadableContainer.OnRetryClickListener() {
					@Override
					public void onClick() {
						loadableContainer.showLoading();
						loadHeader();
					}
				});
	}

	/**
	 * 加载完头部数据后调用
	 */
	public void startLoadList() {
		// The list URL and mListHandler are set before reload, so whatever reload starts uses
		// both; the header is rebuilt last.
		getListUrl();
		setHandler(mListHandler);
		reload();
		iniTitleBar();
		addHeaderView();
	}

	@Override
	protected void initLoad() {
	}

	@Override
	public abstract void addItem(Object obj);

	public abstract void inflateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public abstract void createAdapter();

	public abstract void getListUrl();

	public abstract void getHeaderUrl();

	public abstract void iniHeaderView();

	public abstract void iniTitleBar();

	/**
	 * Keeps the placeholder state across a rebuild: stateflag is 1 for a visible empty view and 2
	 * for a visible error view, with the error check winning. Example: a visible error view gives
	 * 2, so after iniHeaderView it is set VISIBLE again.
	 */
	public void addHeaderView() {
		if (headerView != null) {
			int stateflag = 0;
			if (mTempHeaderEmptyView != null
					&& mTempHeaderEmptyView.getVisibility() == View.VISIBLE) {
				stateflag = 1;
			}
			if (mTempHeaderErrorView != null
					&& mTempHeaderErrorView.getVisibility() == View.VISIBLE) {
				stateflag = 2;
			}

			if (headerView.getChildCount() > 0) {
				headerView.removeAllViews();
			}
			headerView.removeAllViews();
			iniHeaderView();
			if (mTempHeaderView != null) {
				headerView.addView(mTempHeaderView);
			}
			if (mTempHeaderEmptyView != null && stateflag == 1) {
				mTempHeaderEmptyView.setVisibility(View.VISIBLE);
			}
			if (mTempHeaderErrorView != null && stateflag == 2) {
				mTempHeaderErrorView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void loadHeader() {
		if (mHeaderObject != null) {
			mHeaderHandle.sendEmptyMessage(3);
		} else {
			loadHeaderObject();
		}
	}

	public void loadHeaderObject() {
		// Without a network, message -1 shows the no-wifi state and no request is made.
		if (!CommonUtils.isNetworkAvailable(activity)) {
			mHeaderHandle.sendEmptyMessage(-1);
		} else {
			CommonUtils.log("mHeaderUrl:" + mHeaderUrl);
			httpHandler = HttpUtils2.getHttpUtils().send(AppConstants.REQUEST_METHOD, mHeaderUrl,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							mHeaderHandle.sendEmptyMessage(0);
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							String result = info.result;
							// An empty body, invalid JSON, a missing status (getString throws) or
							// a status other than "success" each post 0, the failed state with
							// retry. On success nothing is posted here, so iniHeaderObject decides
							// when loading ends.
							if (!TextUtils.isEmpty(result)) {
								try {
									JSONObject json = new JSONObject(result);
									String status = json.getString("status");
									if ("success".equals(status)) {
										iniHeaderObject(json);
									} else {
										mHeaderHandle.sendEmptyMessage(0);
									}
								} catch (JSONException e) {
									mHeaderHandle.sendEmptyMessage(0);
								}
							} else {
								mHeaderHandle.sendEmptyMessage(0);
							}
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {

						}
					});
		}
	}

	public abstract void iniHeaderObject(JSONObject result);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mloadHeaderHandler != null) {
			mloadHeaderHandler.cancel();
		}
	}

	/**
	 * Header codes, run on the creating thread's looper: -1 no network, 0 failed, 2 unknown error
	 * whose top bar finishes the activity, and 3 header ready.
	 */
	protected Handler mHeaderHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:
				loadableContainer.showNoWifi();
				break;
			case 0:
				loadableContainer.showFailed();
				break;
			case 2:
				loadableContainer.showFailedWithTopbar(
						getString(R.string.error_unknown), false,
						new LoadableContainer.OnTopbarClickListener() {
							@Override
							public void onClick() {
								activity.finish();
							}
						});
				break;
			case 3:
				startLoadList();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * List codes: -1 and 2 show the error placeholder, 1 shows the empty one, 3 means a page
	 * loaded and 4 means no more data. Codes 21, 22 and 23 drive load-more, refresh and the end
	 * footer.
	 */
	Handler mListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -1:// 网络问题
				// Failure cases turn off pull-up but show content, so the header stays with its
				// error view; both placeholders must be non-null here.
				listView.setPullLoadEnable(false);
				loadableContainer.showContent();
				mTempHeaderEmptyView.setVisibility(View.GONE);
				mTempHeaderErrorView.setVisibility(View.VISIBLE);
				stopAllLoading();
				break;
			case 1:// 数据为空问题
				onDataEmpty();
				listView.setPullLoadEnable(false);
				loadableContainer.showContent();
				mTempHeaderEmptyView.setVisibility(View.VISIBLE);
				mTempHeaderErrorView.setVisibility(View.GONE);
				stopAllLoading();
				break;
			case 2:// 操作失败问题
				listView.setPullLoadEnable(false);
				loadableContainer.showContent();
				mTempHeaderEmptyView.setVisibility(View.GONE);
				mTempHeaderErrorView.setVisibility(View.VISIBLE);
				stopAllLoading();
				break;
			case 3:// 操作成功
				mTempHeaderEmptyView.setVisibility(View.GONE);
				mTempHeaderErrorView.setVisibility(View.GONE);
				loadableContainer.showContent();
				// page advances only while more pages remain, so the next load asks for the
				// following page.
				if (hasMore) {
					page++;
					listView.setPullLoadEnable(true);
				}
				onDataSuccess();
				adapter.notifyDataSetChanged();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						stopAllLoading();
						loadableContainer.showContent();
					}
				}, 300);
				break;
			case 4:// 无更多数据
				stopAllLoading();
				listView.setPullLoadEnable(true);
				stopLoadMore();
				break;
			case 21:
				// Load-more: with pages left, the refresh indicator stops and the next page loads;
				// otherwise this becomes code 4.
				if (hasMore) {
					stopRefresh();
					loadPage();
				} else {
					mListHandler.sendEmptyMessage(4);
				}
				break;
			case 22:
				// Refresh starts over at page 1 with the list emptied, so the fresh first page is
				// not appended to old rows.
				page = 1;
				hasMore = true;
				items.clear();
				loadPage();
				break;
			case 23:
				// Under 10 items turns pull-up off; 10 or more shows the no-more footer after 400
				// ms. Example: 7 items disables pull, and 25 items show the footer.
				if (items.size() < 10) {
					listView.setPullLoadEnable(false);
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							listView.showNoMore();
						}
					}, 400);
				}
				break;
			}
		}
	};

	/**
	 * Subclass hooks: onDataSuccess runs on code 3 before notifyDataSetChanged, and onDataEmpty
	 * runs on code 1 before the empty view shows.
	 */
	public void onDataSuccess() {
	}

	public void onDataEmpty() {
	}
}
