/*
 * Drives one load cycle for a screen: it creates the loader and refresh views, starts the first
 * request, and turns each outcome into content, error, empty or login-required views. onPageReady
 * sets the views up in a fixed order and ends in onFirstStart, which calls loadPage. loadPage asks
 * the subclass for a Deferred via createRequest and routes its result to onLoadSucceeded or
 * onLoadFailed. mDeferred holds the request in flight, and mLoaded records whether data has been
 * shown once; the loader layout receives that flag on every state change. Screens that need login
 * also subscribe to LoginEvent and reload after the login state changes.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.talnovik.base.event.EventUtils;
import com.talnovik.base.event.LoginEvent;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import com.talnovik.base.BaseLib;
import com.talnovik.base.utils.Helper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

public abstract class BaseLoadFragment extends BaseFragment {

    /**
     * The load type is passed through loadPage to createRequest and back to onLoadData, so
     * subclasses can tell a restart from an append.
     */
    public static final int LOAD_REFRESH = 0;
    public static final int LOAD_MORE = 1;

    public static final String NEED_LOGIN_KEY = "needLogin";

    LoaderLayout mLoaderLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds only the latest request; loadPage rejects a pending one before replacing it.
     */
    org.jdeferred2.Deferred mDeferred;

    /**
     * Becomes true after the first successful delivery and is not reset in this class. It is
     * passed to each LoaderLayout show call, and it also lets onFirstStart reload when
     * shouldLoadOnStart returns false.
     */
    public boolean mLoaded = false;

    /**
     * Returns null when reflection fails, after logging the message.
     */
    public static BaseLoadFragment newInstance(Class clazz) {
        BaseLoadFragment f = null;
        try {
            f = (BaseLoadFragment) clazz.newInstance();
        } catch (Exception e) {
            Helper.log(e.getMessage());
            e.printStackTrace();
        }
        return f;
    }

    protected boolean needLogin() {
        return false;
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected abstract int getLayoutId();

    @Override
    protected void onFirstStart() {
        // 是否要去加载
        if (shouldLoadOnStart() || mLoaded) {
            // The loading view is shown before the request so the first result replaces it;
            // retries from the error and empty views come back through here too.
            showLoading();
            loadPage(LOAD_REFRESH);
        }
    }

    @Override
    protected void onPageReady(Bundle savedInstanceState) {
        // The layouts must exist before initRefreshLayout, which reads mRefreshLayout, and before
        // onFirstStart, whose showLoading needs mLoaderLayout.
        onPreInit(savedInstanceState);
        mLoaderLayout = createLoaderLayout();
        mRefreshLayout = createRefreshLayout();
        initRefreshLayout();
        initView(savedInstanceState);
        // Only login-dependent screens subscribe to events; bindLifecycle ties the subscription to
        // the activity so it ends when the activity is destroyed.
        if (needLogin()) {
            EventUtils.getInstance().bindLifecycle(activity, this);
        }
        this.onFirstStart();
    }

    protected abstract SmartRefreshLayout createRefreshLayout();

    protected abstract LoaderLayout createLoaderLayout();

    protected void onPreInit(Bundle savedInstanceState) {
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void onLoadData(int loadType, RequestSuccess requestSuccess);

    protected abstract org.jdeferred2.Deferred createRequest(final int loadType);

    /**
     * Both indicators are stopped because the load type is not passed down to this method.
     */
    protected void finishLoading(boolean success) {
        finishLoadMore(success);
        finishRefreshing(success);
    }

    protected void finishRefreshing(boolean success) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(success);
        }
    }

    protected void finishLoadMore(boolean success) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore(success);
        }
    }

    /**
     * Listeners are attached only for enabled gestures, and a disabled gesture is switched off on
     * the layout. With the defaults, pull-to-refresh works and load-more does not.
     */
    void initRefreshLayout() {
        if (mRefreshLayout != null) {
            if (isRefreshEnabled()) {
                mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        loadPage(LOAD_REFRESH);
                    }
                });
            } else {
                mRefreshLayout.setEnableRefresh(false);
            }

            if (isLoadMoreEnabled()) {
                mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        loadPage(LOAD_MORE);
                    }
                });
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    public void loadPage(final int loadType) {
        if (this.needLogin() && !(BaseLib.getInstance().handler.isLogin())) {
            // Type 4 is what onLoadFailed maps to showLoginRequired, which shows the login-required
            // view.
            onLoadFailed(loadType, new RequestFail(4, null));
            return;
        }
        // Rejecting with null runs the old request's fail callback. onLoadFailed only logs a value
        // that is not a RequestFail, so a superseded request leaves the views untouched.
        if (mDeferred != null && mDeferred.isPending()) {
            mDeferred.reject(null);
        }
        // createRequest may return null, in which case no callback is attached and the current
        // view and indicators stay as they are.
        mDeferred = createRequest(loadType);
        if (mDeferred != null) {
            mDeferred.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    onLoadSucceeded(loadType, o);
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    onLoadFailed(loadType, o);
                }
            });
        }
    }

    protected void onLoadFailed(int loadType, Object o) {
        Helper.log("ERROR:" + o);
        // Results arriving after the activity is gone or finishing are dropped before any view is
        // touched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (o instanceof RequestFail) {
            // Types other than 1, 3 and 4 still stop the indicators but keep the current view.
            finishLoading(false);
            RequestFail fail = (RequestFail) o;
            switch (fail.getType()) {
                case 1:
                    this.showError(fail);
                    break;
                case 3:
                    this.showEmpty();
                    break;
                case 4:
                    this.showLoginRequired();
                    break;
            }
        }
    }

    protected void onLoadSucceeded(int loadType, Object o) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Indicators stop for any resolved value, but only a RequestSuccess is handed to
        // onLoadData and marks the page as loaded.
        finishLoading(true);
        if (o instanceof RequestSuccess) {
            this.hideLoading();
            this.onLoadData(loadType, (RequestSuccess) o);
            mLoaded = true;
        }
    }

    protected void hideLoading() {
        if (mLoaderLayout != null) {
            mLoaderLayout.showContent();
        }
    }

    protected void showError(RequestFail fail) {
        if (mLoaderLayout != null) {
            // The retry button reruns onFirstStart, which reloads only when shouldLoadOnStart is
            // true or data was loaded before.
            mLoaderLayout.showRequestFail(mLoaded, fail).setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFirstStart();
                }
            });

        }
    }

    protected void showLoading() {
        if (mLoaderLayout != null) {
            mLoaderLayout.showLoading(mLoaded);
        }
    }

    protected void showLoginRequired() {
        if (mLoaderLayout != null) {
            // Here the button opens login through the handler instead of reloading; the reload
            // comes later from the LoginEvent subscriber once the login state changes.
            mLoaderLayout.showLoginRequired(mLoaded).setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseLib.getInstance().handler != null) {
                        BaseLib.getInstance().handler.toLogin(activity);
                    }
                }
            });
        }
    }

    protected void showEmpty() {
        if (mLoaderLayout != null) {
            mLoaderLayout.showNoResult(mLoaded).setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFirstStart();
                }
            });
        }
    }

    /**
     * EventBus delivers this on the main thread, and only while the fragment is registered through
     * bindLifecycle in onPageReady, which happens just for needLogin screens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateFragmentLoginEvent(LoginEvent event) {
        Helper.log("BaseLoadFragment:onLoginEvent");
        if (event.getLoginStateChange()) {
            this.onFirstStart();
        }
    }


}
