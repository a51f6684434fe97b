/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler), which no registry here serves: one
 * request of HttpUtils.send, run with java.net.HttpURLConnection on a background thread. Its
 * RequestCallBack is called on the main thread; after cancel() it is not called any more.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public class HttpHandler<T> implements Runnable {
    private static final String TAG = "HttpHandler";

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;
    private final int connectTimeout;
    private final int readTimeout;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params,
            RequestCallBack<T> callBack, int connectTimeout, int readTimeout) {
        this.method = method == null ? HttpRequest.HttpMethod.GET : method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        this.callBack = callBack;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /** Stops the request; no callback is called after this. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Called on the main thread by HttpUtils before the request is queued. */
    public void notifyStart() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        // Each request is sent once. xUtils 2 instead retries a failed request through the retry
        // handler of its HttpUtils, so a network error reaches onFailure sooner here than it would
        // there.
        try {
            boolean body = method.hasBody();
            StringBuilder query = new StringBuilder();
            appendEncoded(query, params.getQueryStringParams());
            if (!body) {
                for (RequestParams.Param p : params.getBodyParams()) {
                    if (p.file != null) {
                        Log.w(TAG, "file parameter " + p.name + " is not sent with " + method);
                    }
                }
                appendEncoded(query, params.getBodyParams());
            }
            String target = url;
            if (query.length() > 0) {
                target = url + (url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&")) + query;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(asciiUrl(target)).openConnection();
            connection = c;
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);
            c.setRequestMethod(method.name());
            c.setUseCaches(false);
            if (body) {
                writeBody(c);
            }
            int status = c.getResponseCode();
            if (cancelled) {
                return;
            }
            String reason = c.getResponseMessage();
            // xUtils 2 follows 301 and 302 answers with its own redirect handler. Here only
            // HttpURLConnection's redirect following applies, and it does not cross between http
            // and https, so such a redirect ends in onFailure with its status code, as does any
            // other status outside 200 to 299.
            if (status < 200 || status >= 300) {
                c.disconnect();
                fail(new HttpException(status, reason), reason == null ? String.valueOf(status) : reason);
                return;
            }
            String text = readText(c);
            c.disconnect();
            if (cancelled) {
                return;
            }
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> info = new ResponseInfo<>((T) text, status);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(info);
                }
            });
        } catch (Exception e) {
            if (!cancelled) {
                String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                fail(new HttpException(e), msg);
            }
        } finally {
            connection = null;
        }
    }

    private void fail(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void loading(final long total, final long current, final boolean uploading) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, uploading);
            }
        });
    }

    private void post(final Runnable r) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    r.run();
                }
            }
        });
    }

    /** Non-ASCII characters of the url (e.g. cate=资讯) percent-encoded as UTF-8, as xUtils' URIBuilder sends them. */
    private static String asciiUrl(String url) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char ch = url.charAt(i);
            if (ch < 0x80) {
                out.append(ch);
            } else {
                int end = Character.isHighSurrogate(ch) && i + 1 < url.length() ? i + 2 : i + 1;
                out.append(URLEncoder.encode(url.substring(i, end), "UTF-8"));
                i = end - 1;
            }
        }
        return out.toString();
    }

    private static void appendEncoded(StringBuilder out, List<RequestParams.Param> list)
            throws UnsupportedEncodingException {
        for (RequestParams.Param p : list) {
            if (p.file != null || p.name == null) {
                continue;
            }
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(p.name, "UTF-8")).append('=');
            if (p.value != null) {
                out.append(URLEncoder.encode(p.value, "UTF-8"));
            }
        }
    }

    private void writeBody(HttpURLConnection c) throws IOException {
        List<RequestParams.Param> list = params.getBodyParams();
        boolean multipart = false;
        for (RequestParams.Param p : list) {
            multipart |= p.file != null;
        }
        c.setDoOutput(true);
        if (!multipart) {
            StringBuilder form = new StringBuilder();
            appendEncoded(form, list);
            byte[] bytes = form.toString().getBytes(StandardCharsets.UTF_8);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes);
            }
            return;
        }
        String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        long total = 0;
        for (RequestParams.Param p : list) {
            if (p.file != null) {
                total += p.file.length();
            }
        }
        c.setChunkedStreamingMode(0);
        long sent = 0;
        try (OutputStream out = c.getOutputStream()) {
            for (RequestParams.Param p : list) {
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append("\r\n");
                head.append("Content-Disposition: form-data; name=\"").append(p.name).append('"');
                if (p.file != null) {
                    head.append("; filename=\"").append(p.file.getName()).append("\"\r\n");
                    String type = p.mimeType == null ? "application/octet-stream" : p.mimeType;
                    head.append("Content-Type: ").append(type).append("\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    sent = copyFile(p.file, out, total, sent);
                } else {
                    head.append("\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    if (p.value != null) {
                        out.write(p.value.getBytes(StandardCharsets.UTF_8));
                    }
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private long copyFile(File file, OutputStream out, long total, long sent) throws IOException {
        byte[] buf = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf)) > 0) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                out.write(buf, 0, n);
                sent += n;
                loading(total, sent, true);
            }
        }
        return sent;
    }

    private String readText(HttpURLConnection c) throws IOException {
        long total = c.getContentLengthLong();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        long read = 0;
        try (InputStream in = c.getInputStream()) {
            int n;
            while ((n = in.read(buf)) > 0) {
                if (cancelled) {
                    throw new IOException("cancelled");
                }
                bytes.write(buf, 0, n);
                read += n;
                // onLoading is posted once for every buffer read, each up to 8192 bytes, with no
                // pause between calls. xUtils 2 spaces its progress calls by the rate set on its
                // RequestCallBack.
                loading(total, read, false);
            }
        }
        return new String(bytes.toByteArray(), charsetOf(c.getContentType()));
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).trim().replace("\"", ""));
                    } catch (RuntimeException ignored) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
