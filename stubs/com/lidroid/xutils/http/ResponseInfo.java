/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo), which no registry here serves:
 * a successful answer as handed to RequestCallBack.onSuccess.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    /** The response body (the text of the answer for RequestCallBack<String>). */
    public final T result;
    /** The HTTP status code. */
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
