/*
 * Wraps network access in jdeferred promises: request sends a GET or POST through OkGo and settles
 * a Deferred with RequestSuccess or RequestFail, and download does the same for files through
 * FileDownloader. requestObject, getPage and postPage sit on top of request and read the JSON
 * envelope through the RequestFormat from BaseLib's handler. They then settle their own Deferred
 * with the parsed object or list. Each outer Deferred, once settled, resolves the inner one if it
 * is still pending, and request's own always callback cancels the HTTP call by tag, so rejecting a
 * returned promise also stops its network work. Failures here use RequestFail types 1 and 3, which
 * BaseLoadFragment maps to the error and empty views.
 */
package com.talnovik.base.http;

import android.util.ArrayMap;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import com.talnovik.base.BaseLib;
import com.talnovik.base.R;
import com.talnovik.base.utils.Helper;
import cn.landania.app.ui.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;

import org.jdeferred2.Deferred;
import org.jdeferred2.DoneCallback;
import org.jdeferred2.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHelper {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public static final long DEFAULT_TIMEOUT = 30000L;

    /**
     * Resolves with the file path as the third RequestSuccess argument, rejects with type 1 and
     * the error message, and notifies whole percentages in between.
     */
    public static Deferred download(final String filePath, final String url) {
        final Deferred deferred = new DeferredObject<>();
        // start holds the task id returned by start(); the always callback uses it to pause the
        // task once the promise settles either way, so a caller rejecting the promise stops the
        // transfer.
        final int start = FileDownloader.getImpl().create(url).setPath(filePath).setListener(new FileDownloadListener() {

            @Override
            protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {

            }

            @Override
            protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                if (deferred.isPending()) {
                    deferred.resolve(new RequestSuccess(11, null, filePath));
                }
            }

            @Override
            protected void connected(com.liulishuo.filedownloader.BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                Helper.log(e.getLocalizedMessage());
                if (deferred.isPending()) {
                    deferred.reject(new RequestFail(1, e.getLocalizedMessage()));
                }
            }

            @Override
            protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (deferred.isPending()) {
                    if (deferred.isPending()) {
                        // The percentage is rounded from a float ratio, e.g. 512 of 2048 bytes
                        // gives 0.25 * 100 = 25.
                        deferred.notify(Math.round(((float) soFarBytes / totalBytes) * 100));
                    }
                }
            }

            @Override
            protected void retry(final com.liulishuo.filedownloader.BaseDownloadTask task, final Throwable ex, final int retryingTimes,
                    final int soFarBytes) {

            }

            @Override
            protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

            }
        }).start();
        Helper.log("deferred always try to cancel download：" + start);
        deferred.always(new org.jdeferred2.AlwaysCallback() {
            @Override
            public void onAlways(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                FileDownloader.getImpl().pause(start);
            }
        });
        return deferred;
    }

    /**
     * An empty file map is passed, so request attaches no file part.
     */
    public static Deferred get(String url, ArrayMap<String, String> params) {
        return request(url, params, new ArrayMap<String, File>(), METHOD_GET);
    }

    public static Deferred post(String url, ArrayMap<String, String> params) {
        return request(url, params, new ArrayMap<String, File>(), METHOD_POST);
    }

    /**
     * Only the first entry of uploadParams is attached by request; any later entries are ignored.
     */
    public static Deferred upload(String url, ArrayMap<String, String> params, ArrayMap<String, File> uploadParams) {
        return request(url, params, uploadParams, METHOD_POST);
    }


    public static Deferred request(String url, ArrayMap<String, String> params, ArrayMap<String, File> uploadParams,
            int executeType) {
        Helper.log("get:" + url);
        // The url is rewritten by BaseLib.serverUrl before use; the log line above shows it as
        // passed in.
        url = BaseLib.serverUrl(url);
        final Deferred<RequestSuccess, RequestFail, Integer> deferred = new DeferredObject<>();
        // A random 8-character tag marks this call, so the always callback can cancel exactly this
        // request through OkGo.cancelTag however the promise settles.
        final String tag = Helper.getRandomString(8);
        deferred.always(new org.jdeferred2.AlwaysCallback() {
            @Override
            public void onAlways(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                OkGo.getInstance().cancelTag(tag);
            }
        });
        // Without network the promise is rejected at once with type 3 and the no_network text, and
        // no request is built.
        if (Helper.isNetworkAvailable(BaseLib.getInstance().application)) {
            Request request = null;
            if (executeType == METHOD_GET) {
                request = OkGo.get(url).tag(tag);
            } else {
                request = OkGo.post(url).tag(tag);
            }
            // Each key and value pair is copied into the request; an exception stops copying at
            // that pair and is only logged, and the request still goes out.
            if (params != null) {
                try {
                    for (int i = 0; i < params.size(); i++) {
                        request.params(params.keyAt(i), params.get(params.keyAt(i)));
                    }
                } catch (Exception e) {
                    Helper.log(e.getMessage());
                }
            }
            // Files are attached only for POST, and then only the first entry of uploadParams,
            // under its own key.
            if (uploadParams != null && uploadParams.size() > 0 && executeType == METHOD_POST) {
                PostRequest r = (PostRequest) request;
                ArrayList l = new ArrayList();
                l.add(uploadParams.get(uploadParams.keyAt(0)));
                r.addFileParams(uploadParams.keyAt(0), l);
            }
            request.execute(new StringCallback() {
                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    // Transport errors reject with type 3 and the no_result text, which
                    // BaseLoadFragment shows as the empty view rather than the error view.
                    if (deferred.isPending()) {
                        deferred.reject(new RequestFail(3,
                                BaseLib.getInstance().application.getResources().getString(R.string.no_result)));
                    }
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {

                    try {
                        // The body must be a JSON object; a body that fails to parse, or any
                        // exception from the format, is caught below and rejects with type 1.
                        JSONObject j = new JSONObject(response.body());
                        RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                        // RequestFormat decides success from the envelope, and on success the
                        // whole object goes out as the RequestSuccess data.
                        if (format.isDataSuccess(j)) {
                            if (deferred.isPending()) {
                                if (deferred.isPending()) {
                                    deferred.resolve(new RequestSuccess(0, j, null));
                                }
                            }
                        } else {
                            // A failed envelope rejects with type 1 carrying the format's message,
                            // or the no_result text when that message is empty.
                            String msg = format.getErrorMsg(j);
                            if (StringUtils.isEmpty(msg)) {
                                msg = BaseLib.getInstance().application.getResources().getString(R.string.no_result);
                            }
                            if (deferred.isPending()) {
                                deferred.reject(new RequestFail(1, msg));
                            }
                        }
                    } catch (Exception e) {
                        Helper.log("response.body():" + response.body());
                        Helper.log(e.getMessage());
                        if (deferred.isPending()) {
                            deferred.reject(new RequestFail(1,
                                    BaseLib.getInstance().application.getResources().getString(R.string.no_result)));
                        }
                    }
                }

                @Override
                public void uploadProgress(Progress progress) {
                    super.uploadProgress(progress);
                }
            });
        } else {
            if (deferred.isPending()) {
                deferred.reject(new RequestFail(3,
                        BaseLib.getInstance().application.getResources().getString(R.string.no_network)));
            }
        }
        return deferred;
    }

    public static Deferred getObject(String url,
            ArrayMap<String, String> params,
            final Class clazz) {
        return requestObject(url, params, clazz, METHOD_GET);
    }

    public static Deferred postObject(String url,
            ArrayMap<String, String> params,
            final Class clazz) {
        return requestObject(url, params, clazz, METHOD_POST);
    }

    /**
     * Waits for get or post, then parses the format's success payload into clazz with fastjson and
     * resolves with type 11, the raw JSON and the parsed object. When clazz or the payload is null
     * the object is null. A parse error rejects with type 1, and the isPending check that follows
     * then skips the resolve. Failures of the inner request are passed on unchanged.
     */
    public static Deferred requestObject(String url,
            ArrayMap<String, String> params,
            final Class clazz,
            int executeType) {
        final Deferred deferred = new DeferredObject<>();
        if (params == null) {
            params = new ArrayMap<>();
        }
        final Deferred<RequestSuccess, RequestFail, Integer> source;
        if (executeType == METHOD_GET) {
            source = get(url, params);
        } else {
            source = post(url, params);
        }
        // Settling this promise resolves the inner one if it is still pending, which fires
        // request's always callback and cancels the HTTP call by its tag.
        deferred.always(new org.jdeferred2.AlwaysCallback() {
            @Override
            public void onAlways(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                if (source.isPending()) {
                    source.resolve(null);
                }
            }
        });
        source.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // 处理返回数据
                JSONObject data = ((RequestSuccess) result).getData();
                JSONObject payload = BaseLib.getInstance().handler.getRequestFormat().getSuccessData(data);
                Object dataObject = null;
                if (clazz != null && payload != null) {
                    try {
                        dataObject = JSON.parseObject(payload.toString(), clazz);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                        deferred.reject(new RequestFail(1, null));
                    }
                }
                if (deferred.isPending()) {
                    deferred.resolve(new RequestSuccess(11, data, dataObject));
                }
            }
        }).fail(new org.jdeferred2.FailCallback() {
            @Override
            public void onFail(Object result) {
                if (deferred.isPending()) {
                    deferred.reject(result);
                }
            }
        });
        return deferred;
    }

    public static ArrayMap<String, String> getCommonParams() {
        return BaseLib.getInstance().handler.getCommonParams();
    }

    /**
     * Joins each pair as "&key=value" with values concatenated as stored, e.g. {a=1, b=2} gives
     * "&a=1&b=2"; a null or empty map gives an empty string.
     */
    public static String buildCommonParamString() {
        String s = "";
        ArrayMap<String, String> params = HttpHelper.getCommonParams();
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                String value = params.get(params.keyAt(i));
                String key = params.keyAt(i);
                s = s + "&" + key + "=" + value;
            }
        }
        return s;
    }

    /**
     * Fetches one page with GET and classifies the list it returns. The format's page key is set
     * to page and the success list is parsed into clazz. The result resolves with type 13 for an
     * empty first page (no list), 12 for the last page or an empty list, and 11 otherwise. A
     * caller's params map gets the page entry written into it.
     */
    public static Deferred getPage(String url,
            ArrayMap<String, String> params,
            final int page,
            final Class clazz) {
        final Deferred deferred = new DeferredObject<>();
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(BaseLib.getInstance().handler.getRequestFormat().PARAMS_PAGE_STRING, String.valueOf(page));
        final Deferred<RequestSuccess, RequestFail, Integer> source = get(url, params);
        // As in requestObject, settling the outer promise resolves a still-pending source, which
        // cancels the underlying HTTP call.
        deferred.always(new org.jdeferred2.AlwaysCallback() {
            @Override
            public void onAlways(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                if (source.isPending()) {
                    source.resolve(null);
                }
            }
        });
        source.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // 处理返回数据
                JSONObject data = ((RequestSuccess) result).getData();
                RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                JSONArray array = format.getSuccessList(data);
                // Starts empty so a missing or empty array, or a null clazz, counts as no items
                // rather than a failure.
                ArrayList arrayList = new ArrayList();
                if (clazz != null && array != null && array.length() > 0) {
                    try {
                        // A parse failure is logged and rejects with type 1, so the caller sees
                        // only the failure.
                        arrayList = (ArrayList) JSON.parseArray(array.toString(), clazz);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                        if (deferred.isPending()) {
                            deferred.reject(new RequestFail(1, null));
                        }
                        return;
                    }
                }
                int maxPage = format.getMaxPage(data);
                // The empty first page is tested before the last-page check, so page equal to
                // PARAMS_FIRST_PAGE with no items resolves with 13 and a null list and never
                // reaches the 12 branch.
                if (page == format.PARAMS_FIRST_PAGE && (arrayList == null || arrayList.size() == 0)) {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(13, data, null));
                    }
                    return;
                }
                // With maxPage 5: page 5 or higher gives 12, as does a later page with no items;
                // page 3 with ten items gives 11.
                if (page >= maxPage || arrayList.size() == 0) {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(12, data, arrayList));
                    }
                } else {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(11, data, arrayList));
                    }
                }
            }
        }).fail(new org.jdeferred2.FailCallback() {
            @Override
            public void onFail(Object result) {
                if (deferred.isPending()) {
                    deferred.reject(result);
                }
            }
        });
        return deferred;
    }

    /**
     * Applies the same parsing and 13, 12 and 11 classification as getPage, but sends the page
     * parameter and the rest by POST.
     */
    public static Deferred postPage(String url,
            ArrayMap<String, String> params,
            final int page,
            final Class clazz) {
        final Deferred deferred = new DeferredObject<>();
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(BaseLib.getInstance().handler.getRequestFormat().PARAMS_PAGE_STRING, String.valueOf(page));
        final Deferred<RequestSuccess, RequestFail, Integer> source = post(url, params);
        deferred.always(new org.jdeferred2.AlwaysCallback() {
            @Override
            public void onAlways(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                if (source.isPending()) {
                    source.resolve(null);
                }
            }
        });
        source.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // 处理返回数据
                JSONObject data = ((RequestSuccess) result).getData();
                RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                JSONArray array = format.getSuccessList(data);
                ArrayList arrayList = new ArrayList();
                if (clazz != null && array != null && array.length() > 0) {
                    try {
                        arrayList = (ArrayList) JSON.parseArray(array.toString(), clazz);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                        if (deferred.isPending()) {
                            deferred.reject(new RequestFail(1, null));
                        }
                        return;
                    }
                }
                int maxPage = format.getMaxPage(data);
                if (page == format.PARAMS_FIRST_PAGE && (arrayList == null || arrayList.size() == 0)) {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(13, data, null));
                    }
                    return;
                }
                if (page >= maxPage || arrayList.size() == 0) {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(12, data, arrayList));
                    }
                } else {
                    if (deferred.isPending()) {
                        deferred.resolve(new RequestSuccess(11, data, arrayList));
                    }
                }
            }
        }).fail(new org.jdeferred2.FailCallback() {
            @Override
            public void onFail(Object result) {
                if (deferred.isPending()) {
                    deferred.reject(result);
                }
            }
        });
        return deferred;
    }

}
