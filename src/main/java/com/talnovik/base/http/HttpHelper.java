package com.talnovik.base.http;

import android.util.ArrayMap;

import c.h.a.l;
import c.h.a.v;
import c.i.a.b_2;
import c.i.a.e.e_2;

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

import org.jdeferred2.d_2;
import org.jdeferred2.h;
import org.jdeferred2.q.k;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHelper {

    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    public static final long DEFAULT_TIMEOUT = 30000L;

    /**
     * Download promise: resolves with type 11 and the file path, rejects with type 1 and the error
     * text, and reports percent progress.
     */
    public static d_2 download(final String filePath, final String url) {
        final d_2 deferred = new k<>();
        final int start = v.i().f(url).w(filePath).t0(new l() {

            @Override
            protected void a(c.h.a.a_2 task) {

            }

            @Override
            protected void b(c.h.a.a_2 task) {
                if (deferred.w()) {
                    deferred.a(new RequestSuccess(11, null, filePath));
                }
            }

            @Override
            protected void c(c.h.a.a_2 task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void d(c.h.a.a_2 task, Throwable e) {
                Helper.log(e.getLocalizedMessage());
                if (deferred.w()) {
                    deferred.b(new RequestFail(1, e.getLocalizedMessage()));
                }
            }

            @Override
            protected void f(c.h.a.a_2 task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void g(c.h.a.a_2 task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void h(c.h.a.a_2 task, int soFarBytes, int totalBytes) {
                if (deferred.w()) {
                    if (deferred.w()) {
                        // Integer percent, e.g. 512 of 2048 bytes gives 25. A total of 0 makes the
                        // float division NaN or infinite, which Math.round turns into 0 or
                        // Integer.MAX_VALUE.
                        deferred.i(Math.round(((float) soFarBytes / totalBytes) * 100));
                    }
                }
            }

            @Override
            protected void i(final c.h.a.a_2 task, final Throwable ex, final int retryingTimes,
                    final int soFarBytes) {

            }

            @Override
            protected void k(c.h.a.a_2 task) {

            }
        }).start();
        Helper.log("deferred always try to cancel download：" + start);
        // Any settled state, including an outside reject, stops the download task by its id.
        deferred.j(new org.jdeferred2.a_2() {
            @Override
            public void a(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                v.i().w(start);
            }
        });
        return deferred;
    }

    public static d_2 get(String url, ArrayMap<String, String> params) {
        return request(url, params, new ArrayMap<String, File>(), METHOD_GET);
    }

    public static d_2 post(String url, ArrayMap<String, String> params) {
        return request(url, params, new ArrayMap<String, File>(), METHOD_POST);
    }

    public static d_2 upload(String url, ArrayMap<String, String> params, ArrayMap<String, File> uploadParams) {
        return request(url, params, uploadParams, METHOD_POST);
    }


    /**
     * Core request: resolves with the parsed JSON when the format reports success, otherwise
     * rejects. No network or an HTTP error rejects with type 3, which pages show as empty. Bad
     * JSON or a failure result rejects with type 1.
     */
    public static d_2 request(String url, ArrayMap<String, String> params, ArrayMap<String, File> uploadParams,
            int executeType) {
        Helper.log("get:" + url);
        url = BaseLib.serverUrl(url);
        final d_2<RequestSuccess, RequestFail, Integer> deferred = new k<>();
        final String tag = Helper.getRandomString(8);
        // The random tag lets the HTTP request be cancelled whenever the promise settles,
        // including when a caller rejects it first.
        deferred.j(new org.jdeferred2.a_2() {
            @Override
            public void a(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                b_2.p().e(tag);
            }
        });
        if (Helper.isNetworkAvailable(BaseLib.getInstance().application)) {
            Request request = null;
            if (executeType == METHOD_GET) {
                request = b_2.h(url).tag(tag);
            } else {
                request = b_2.w(url).tag(tag);
            }
            if (params != null) {
                try {
                    for (int i = 0; i < params.size(); i++) {
                        request.params(params.keyAt(i), params.get(params.keyAt(i)));
                    }
                } catch (Exception e) {
                    Helper.log(e.getMessage());
                }
            }
            // Only the first file entry is sent; further entries are ignored.
            if (uploadParams != null && uploadParams.size() > 0 && executeType == METHOD_POST) {
                PostRequest r = (PostRequest) request;
                ArrayList l = new ArrayList();
                l.add(uploadParams.get(uploadParams.keyAt(0)));
                r.addFileParams(uploadParams.keyAt(0), l);
            }
            request.execute(new e_2() {
                @Override
                public void a(Progress progress) {
                    super.a(progress);
                }

                @Override
                public void b(com.lzy.okgo.model.b_2<String> response) {
                    // Each settle is guarded by pending, because a caller may already have
                    // cancelled the promise.
                    if (deferred.w()) {
                        deferred.b(new RequestFail(3,
                                BaseLib.getInstance().application.getResources().getString(R.string.no_result)));
                    }
                }

                @Override
                public void c(com.lzy.okgo.model.b_2<String> response) {

                    try {
                        JSONObject j = new JSONObject(response.a());
                        RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                        if (format.isDataSuccess(j)) {
                            if (deferred.w()) {
                                if (deferred.w()) {
                                    deferred.a(new RequestSuccess(j));
                                }
                            }
                        } else {
                            String msg = format.getErrorMsg(j);
                            // A failed response without a message still gives the user the
                            // no-result text.
                            if (StringUtils.isEmpty(msg)) {
                                msg = BaseLib.getInstance().application.getResources().getString(R.string.no_result);
                            }
                            if (deferred.w()) {
                                deferred.b(new RequestFail(1, msg));
                            }
                        }
                    } catch (Exception e) {
                        Helper.log("response.body():" + response.a());
                        Helper.log(e.getMessage());
                        if (deferred.w()) {
                            deferred.b(new RequestFail(1,
                                    BaseLib.getInstance().application.getResources().getString(R.string.no_result)));
                        }
                    }
                }

                @Override
                public void e(Progress progress) {
                    super.e(progress);
                }
            });
        } else {
            if (deferred.w()) {
                deferred.b(new RequestFail(3,
                        BaseLib.getInstance().application.getResources().getString(R.string.no_network)));
            }
        }
        return deferred;
    }

    public static d_2 getObject(String url,
            ArrayMap<String, String> params,
            final Class clazz) {
        return requestObject(url, params, clazz, METHOD_GET);
    }

    public static d_2 postObject(String url,
            ArrayMap<String, String> params,
            final Class clazz) {
        return requestObject(url, params, clazz, METHOD_POST);
    }

    /**
     * Wraps get or post and parses the format's success data into clazz. Settling the outer
     * promise from outside resolves the inner one with null so its HTTP request is cancelled.
     */
    public static d_2 requestObject(String url,
            ArrayMap<String, String> params,
            final Class clazz,
            int executeType) {
        final d_2 deferred = new k<>();
        if (params == null) {
            params = new ArrayMap<>();
        }
        final d_2<RequestSuccess, RequestFail, Integer> source;
        if (executeType == METHOD_GET) {
            source = get(url, params);
        } else {
            source = post(url, params);
        }
        deferred.j(new org.jdeferred2.a_2() {
            @Override
            public void a(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                if (source.w()) {
                    source.a(null);
                }
            }
        });
        source.u(new h() {
            @Override
            public void a(Object result) {
                // 处理返回数据
                JSONObject data = ((RequestSuccess) result).getData();
                JSONObject payload = BaseLib.getInstance().handler.getRequestFormat().getSuccessData(data);
                Object dataObject = null;
                // A null class or missing payload still resolves, with a null object.
                if (clazz != null && payload != null) {
                    try {
                        dataObject = JSON.parseObject(payload.toString(), clazz);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                        // After this reject the pending check below skips the resolve, so the
                        // caller sees only the failure.
                        deferred.b(new RequestFail(1));
                    }
                }
                if (deferred.w()) {
                    deferred.a(new RequestSuccess(11, data, dataObject));
                }
            }
        }).v(new org.jdeferred2.k() {
            @Override
            public void a(Object result) {
                if (deferred.w()) {
                    deferred.b(result);
                }
            }
        });
        return deferred;
    }

    public static ArrayMap<String, String> getCommonParams() {
        return BaseLib.getInstance().handler.getCommonParams();
    }

    /**
     * Each pair is prefixed with "&", e.g. a=1 and b=2 give "&a=1&b=2"; an empty or null map gives
     * "".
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
     * Paged GET. Resolves 13 when the first page is empty, 12 on the last page or an empty later
     * page, otherwise 11 with the parsed list.
     */
    public static d_2 getPage(String url,
            ArrayMap<String, String> params,
            final int page,
            final Class clazz) {
        final d_2 deferred = new k<>();
        if (params == null) {
            params = new ArrayMap<>();
        }
        // This writes into the caller's map, so a reused map keeps the last page number.
        params.put(BaseLib.getInstance().handler.getRequestFormat().PARAMS_PAGE_STRING, String.valueOf(page));
        final d_2<RequestSuccess, RequestFail, Integer> source = get(url, params);
        deferred.j(new org.jdeferred2.a_2() {
            @Override
            public void a(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                if (source.w()) {
                    source.a(null);
                }
            }
        });
        source.u(new h() {
            @Override
            public void a(Object result) {
                // 处理返回数据
                JSONObject data = ((RequestSuccess) result).getData();
                RequestFormat format = BaseLib.getInstance().handler.getRequestFormat();
                JSONArray array = format.getSuccessList(data);
                ArrayList arrayList = new ArrayList();
                if (clazz != null && array != null && array.length() > 0) {
                    try {
                        // A parse failure is only logged and leaves the empty list, so the result
                        // reads as empty or last page.
                        arrayList = (ArrayList) JSON.parseArray(array.toString(), clazz);
                    } catch (Exception e) {
                        Helper.log(e.getMessage());
                    }
                }
                int maxPage = format.getMaxPage(data);
                if (page == format.PARAMS_FIRST_PAGE && (arrayList == null || arrayList.size() == 0)) {
                    if (deferred.w()) {
                        deferred.a(new RequestSuccess(13, data));
                    }
                    return;
                }
                // e.g. page 3 with max page 3 resolves 12 even when items came back, which signals
                // that there is no more to load.
                if (page >= maxPage || arrayList.size() == 0) {
                    if (deferred.w()) {
                        deferred.a(new RequestSuccess(12, data, arrayList));
                    }
                } else {
                    if (deferred.w()) {
                        deferred.a(new RequestSuccess(11, data, arrayList));
                    }
                }
            }
        }).v(new org.jdeferred2.k() {
            @Override
            public void a(Object result) {
                if (deferred.w()) {
                    deferred.b(result);
                }
            }
        });
        return deferred;
    }

    /**
     * Same paging and result types as getPage, sent as a POST.
     */
    public static d_2 postPage(String url,
            ArrayMap<String, String> params,
            final int page,
            final Class clazz) {
        final d_2 deferred = new k<>();
        if (params == null) {
            params = new ArrayMap<>();
        }
        params.put(BaseLib.getInstance().handler.getRequestFormat().PARAMS_PAGE_STRING, String.valueOf(page));
        final d_2<RequestSuccess, RequestFail, Integer> source = post(url, params);
        deferred.j(new org.jdeferred2.a_2() {
            @Override
            public void a(org.jdeferred2.Promise.State state, Object resolved, Object rejected) {
                if (source.w()) {
                    source.a(null);
                }
            }
        });
        source.u(new h() {
            @Override
            public void a(Object result) {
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
                    }
                }
                int maxPage = format.getMaxPage(data);
                if (page == format.PARAMS_FIRST_PAGE && (arrayList == null || arrayList.size() == 0)) {
                    if (deferred.w()) {
                        deferred.a(new RequestSuccess(13, data));
                    }
                    return;
                }
                if (page >= maxPage || arrayList.size() == 0) {
                    if (deferred.w()) {
                        deferred.a(new RequestSuccess(12, data, arrayList));
                    }
                } else {
                    if (deferred.w()) {
                        deferred.a(new RequestSuccess(11, data, arrayList));
                    }
                }
            }
        }).v(new org.jdeferred2.k() {
            @Override
            public void a(Object result) {
                if (deferred.w()) {
                    deferred.b(result);
                }
            }
        });
        return deferred;
    }

}
