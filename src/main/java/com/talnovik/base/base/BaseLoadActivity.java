/*
 * Loads an activity's data through numbered requests and switches a loader view between loading,
 * content, failure and login prompts. init() fetches the two optional layouts, lets the subclass
 * build its views, wires pull-to-refresh to request 0, and then starts request 0. loadData(code)
 * checks login, asks the subclass for a Deferred, and on success hands the result to
 * onRequestSuccess. Only request 0 shows the loading state and sets mLoaded, which every later
 * loader call receives.
 */
package com.talnovik.base.base;

import android.os.Bundle;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnovik.base.BaseLib;
import com.talnovik.base.http.RequestFail;
import com.talnovik.base.http.RequestSuccess;
import com.talnovik.base.widget.LoaderLayout;

import org.jdeferred2.Deferred;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;

/**
 * An activity that loads its data when it opens: createRequest(0) gives the first request, its
 * result goes to onRequestSuccess(0, ...). The loader layout shows loading, failure (tap to retry)
 * or "log in" for pages that need a login; a pull on the refresh layout loads request 0 again.
 * Subclasses start other requests with loadData(code).
 */
public abstract class BaseLoadActivity extends BaseActivity {

    /**
     * Only this code shows the loading state, sets mLoaded and is reloaded by a pull; other codes
     * load without changing the loader until they succeed or fail.
     */
    public static final int REQUEST_FIRST = 0;

    /**
     * Both layouts come from the abstract getters in init() and may be null; every use checks for
     * null first.
     */
    protected LoaderLayout mLoaderLayout;
    protected SmartRefreshLayout mRefreshLayout;
    /** Set once request 0 has succeeded. */
    protected boolean mLoaded;

    protected abstract LoaderLayout getLoaderLayout();

    protected abstract SmartRefreshLayout getRefreshLayout();

    /** The request for the code, or null for none. */
    protected abstract Deferred createRequest(int code);

    protected abstract void onRequestSuccess(int code, RequestSuccess success);

    /**
     * Runs after both layouts are fetched and before the first loadData, so views the requests
     * depend on already exist.
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /** Pages that show nothing to a guest return true. */
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void init() {
        mLoaderLayout = getLoaderLayout();
        mRefreshLayout = getRefreshLayout();
        initView(savedState);
        if (mRefreshLayout != null) {
            // Only pull-down is used, and it always reloads request 0, not the last code that was
            // loaded.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    loadData(REQUEST_FIRST);
                }
            });
        }
        loadData(REQUEST_FIRST);
    }

    protected void loadData(final int code) {
        // A missing handler counts as logged out, so needLogin() pages show the login prompt until
        // a handler reports a login.
        if (needLogin() && (BaseLib.getInstance().handler == null || !BaseLib.getInstance().handler.isLogin())) {
            // No request runs on this path, so a pull in progress must be stopped here.
            finishRefresh();
            if (mLoaderLayout != null) {
                // Here the retry button opens the login screen instead of reloading; it does
                // nothing without a handler.
                mLoaderLayout.showLoginRequired(mLoaded).setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (BaseLib.getInstance().handler != null) {
                            BaseLib.getInstance().handler.toLogin(BaseLoadActivity.this);
                        }
                    }
                });
            }
            return;
        }
        Deferred request = createRequest(code);
        // A null request ends any refresh and leaves the loader as it is.
        if (request == null) {
            finishRefresh();
            return;
        }
        if (code == REQUEST_FIRST && mLoaderLayout != null) {
            mLoaderLayout.showLoading(mLoaded);
        }
        request.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // Results that arrive after the activity began finishing are dropped, so no view
                // is touched and no subclass callback runs.
                if (isFinishing() || !(result instanceof RequestSuccess)) {
                    return;
                }
                finishRefresh();
                // mLoaded is set before the check below, so the first success of request 0 reveals
                // the content; a success of another code before that leaves the loader unchanged.
                if (code == REQUEST_FIRST) {
                    mLoaded = true;
                }
                if (mLoaded && mLoaderLayout != null) {
                    mLoaderLayout.showContent();
                }
                onRequestSuccess(code, (RequestSuccess) result);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                if (isFinishing()) {
                    return;
                }
                finishRefresh();
                if (mLoaderLayout != null) {
                    // Retry reruns the same code that failed, so a failed background request
                    // retries only itself.
                    mLoaderLayout.showRequestFail(mLoaded, (RequestFail) result).setOnRetryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData(code);
                        }
                    });
                }
            }
        });
    }

    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }
}
