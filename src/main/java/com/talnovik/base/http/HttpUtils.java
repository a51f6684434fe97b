/*
 * Wraps HTTP GET calls and file downloads in jdeferred promises, so callers attach done, fail and
 * progress callbacks instead of raw network callbacks. The two-argument get sends the request
 * through OkGo, checks the JSON body against the RequestFormat from the BaseLib handler, and
 * resolves or rejects its deferred. The object and list variants chain onto that deferred, parse
 * the success data with fastjson and resolve their own deferred with a status code. When an outer
 * deferred settles it resolves the inner one, whose always hook cancels the OkGo request by its
 * random tag, so settling early drops the network call. download pairs a FileDownloader task with
 * a deferred in the same way and pauses the task once the deferred settles.
 */
package com.talnovik.base.http;

import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.talnovik.base.BaseLib;
import com.talnovik.base.R;
import com.talnovik.base.utils.Helper;
import cn.landania.app.ui.utils.StringUtils;

import java.util.ArrayList;

import org.jdeferred2.AlwaysCallback;
import org.jdeferred2.Deferred;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.FailCallback;
import org.jdeferred2.Promise;
import org.jdeferred2.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtils {



    /**
     * Thirty seconds expressed in milliseconds.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 1000;

    public static ArrayMap<String, String> getDefultParams() {
        return BaseLib.getInstance().handler.getCommonParams();
    }

    /**
     * Each pair gets a leading "&", so {a=1, b=2} becomes "&a=1&b=2" and can follow an existing
     * query string; a null map gives "".
     */
    public static String getDefultParamsStr() {
        ArrayMap<String, String> params = BaseLib.getInstance().handler.getCommonParams();
        String paramsStr = "";
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                paramsStr += ("&" + params.keyAt(i) + "=" + params.get(params.keyAt(i)));
            }
        }

        return paramsStr;
    }

    public static Deferred get(final String url, ArrayMap<String, String> params) {
        Helper.log("get:" + url);
        final Deferred deferred = new DeferredObject();
        // An 8-character random tag that marks this one request, so the always hook below can
        // cancel exactly it through cancelTag.
        final String httpTag = Helper.getRandomString(8);
        //当 promise 执行完或失败后的操作
        deferred.always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o2) {
                OkGo.getInstance().cancelTag(httpTag);
            }
        });

        // With no usable network nothing is sent and the deferred is rejected at once with code 3;
        // isNetworkAvailable reports true for a null context.
        if (Helper.isNetworkAvailable(BaseLib.getInstance().application)) {
            Request r = OkGo.get(BaseLib.serverUrl(url)).tag(httpTag);

            // Every entry is sent as a GET query parameter in map order.
            if (params != null) {
                for (int i = 0; i < params.size(); i++) {
                    r.params(params.keyAt(i), params.get(params.keyAt(i)));
                }
            }

            r.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // The body must parse as a JSON object; any other body throws here and
                        // ends in the catch, which rejects with code 1.
                        JSONObject response_json = new JSONObject(response.body());

                        RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();

                        // The RequestFormat decides what counts as success; on success the whole
                        // response JSON is passed on with code 0 and no parsed object.
                        if (format.isDataSuccess(response_json)) {//成功
                            // A jdeferred DeferredObject throws IllegalStateException when
                            // resolved or rejected twice, so each settle is guarded by isPending
                            // in case the caller has already settled it.
                            if (deferred.isPending() && deferred.isPending()) {
                                deferred.resolve(new RequestSuccess(0, response_json, null));
                            }
                        } else {//失败
                            // The server's own error message is used when present; an empty one
                            // falls back to the localized unknown-error string.
                            String msg = format.getErrorMsg(response_json);
                            if (StringUtils.isEmpty(msg)) {
                                msg = BaseLib.getInstance().application.getResources().getString(R.string.error_unknown);
                            }
                            if (deferred.isPending()) {
                                deferred.reject(new RequestFail(1, msg));
                            }
                        }
                    } catch (Exception e) {
                        // The raw body is logged so a body that is not JSON can be inspected.
                        Helper.log("response.body():" + response.body());
                        Helper.log(e.getMessage());

                        if (deferred.isPending()) {
                            deferred.reject(new RequestFail(1, BaseLib.getInstance().application.getResources().getString(R.string.error_unknown)));
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Transport failures also reject with code 3, as when offline, but they carry
                    // the unknown-error text, not the network title.
                    if (deferred.isPending()) {
                        deferred.reject(new RequestFail(3, BaseLib.getInstance().application.getResources().getString(R.string.error_unknown)));
                    }

                }
            });
        } else {
            if (deferred.isPending()) {
                deferred.reject(new RequestFail(3, BaseLib.getInstance().application.getResources().getString(R.string.error_network_title)));
            }
        }

        // Returned before any response; every callback above runs later.
        return deferred;
    }

    /**
     * Runs the plain get, then maps the success data onto objClass and resolves with code 11, the
     * response JSON and the parsed object.
     */
    public static Deferred get(final String url, ArrayMap<String, String> params, final Class objClass) {
        final Deferred deferred = new DeferredObject();

        if (params == null) {
            params = new ArrayMap();
        }

        final Deferred httpDefered = get(url, params);
        //当 promise 执行完或失败后的操作
        deferred.always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o2) {
                if (httpDefered.isPending()) {
                    httpDefered.resolve(null);
                }
            }
        });

        httpDefered.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                JSONObject response_json = ((RequestSuccess) o).getData();
                RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                // getSuccessData may give null; then parsing is skipped and the deferred still
                // resolves with code 11 and a null object.
                JSONObject data = format.getSuccessData(response_json);
                Object obj = null;

                if (objClass != null && data != null) {
                    try {
                        obj = JSON.parseObject(data.toString(), objClass);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                        // After this reject the isPending check below is false, so a parse failure
                        // never also resolves.
                        deferred.reject(new RequestFail(1, null));
                    }
                }

                if (deferred.isPending()) {
                    deferred.resolve(new RequestSuccess(11, response_json, obj));
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                // Failures from the inner request pass through unchanged, keeping their code 1 or
                // 3 and message.
                if (deferred.isPending()) {
                    deferred.reject(o);
                }
            }
        });

        return deferred;
    }

    /**
     * Requests one page and resolves with the parsed list and a code that tells whether more pages
     * may follow.
     */
    public static Deferred getList(final String url, ArrayMap<String, String> params, final int page, final Class objClass) {
        final Deferred deferred = new DeferredObject();

        if (params == null) {
            params = new ArrayMap();
        }

        // The page number is put into the map the caller passed, so that entry stays there after
        // the call.
        params.put(BaseLib.getInstance().handler.getRequestFormat().PARAMS_PAGE_STRING, String.valueOf(page));

        final Deferred httpDefered = get(url, params);
        //当 promise 执行完或失败后的操作
        deferred.always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o2) {
                if (httpDefered.isPending()) {
                    httpDefered.resolve(null);
                }
            }
        });

        httpDefered.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                JSONObject response_json = ((RequestSuccess) o).getData();
                RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                JSONArray data = format.getSuccessList(response_json);
                ArrayList objResults = new ArrayList();
                // A missing or empty array skips parsing and leaves an empty list.
                if (objClass != null && data != null && data.length() > 0) {
                    try {
                        objResults = (ArrayList) JSON.parseArray(data.toString(), objClass);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                        if (deferred.isPending()) {
                            deferred.reject(new RequestFail(1, null));
                        }
                        // Returning here keeps the code below from resolving after the reject.
                        return;
                    }
                }

                // getMaxPage reads the total page count from the response.
                int pageCount = format.getMaxPage(response_json);

                // An empty first page resolves with code 13 and no list.
                if (page == format.PARAMS_FIRST_PAGE && (objResults == null || objResults.size() == 0)) {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(13, response_json, null));
                    }
                } else {
                    // With pageCount 3: page 3 resolves with code 12, page 2 with items gives 11,
                    // and any later page with no items gives 12.
                    if (page >= pageCount || objResults.size() == 0) {
                        if (deferred.isPending()) {
                            deferred.resolve(new RequestSuccess(12, response_json, objResults));
                        }
                    } else {
                        if (deferred.isPending()) {
                            deferred.resolve(new RequestSuccess(11, response_json, objResults));
                        }
                    }
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                if (deferred.isPending()) {
                    deferred.reject(o);
                }
            }
        });

        return deferred;
    }

    public static Deferred download(final String savePath, final String url) {
        final Deferred deferred = new DeferredObject();

        // The download is written to savePath, and start returns the id that the always hook uses
        // to pause it.
        final int downloadId = FileDownloader.getImpl().create(url).setPath(savePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (deferred.isPending() && deferred.isPending()) {
                    // Percent done, rounded: 512 of 2048 bytes gives 25; a totalBytes of 0 makes
                    // the float division NaN or Infinity, which Math.round turns into 0 or
                    // Integer.MAX_VALUE.
                    deferred.notify(Math.round(((float) soFarBytes / (float) totalBytes) * 100));
                }
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (deferred.isPending()) {
                    // Success carries no JSON; the saved path is the result object, with code 11.
                    deferred.resolve(new RequestSuccess(11, null, savePath));
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Helper.log(e.getLocalizedMessage());
                if (deferred.isPending()) {
                    // Download errors reject with code 1 and the exception's message.
                    deferred.reject(new RequestFail(1, e.getLocalizedMessage()));
                }
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();

        Helper.log("deferred always try to cancel download：" + downloadId);
        //当 promise 执行完或失败后的操作
        deferred.always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o2) {
                FileDownloader.getImpl().pause(downloadId);
            }
        });

        return deferred;
    }

}
