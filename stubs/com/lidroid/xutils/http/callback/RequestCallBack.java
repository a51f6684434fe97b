/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack), which no registry here
 * serves: the callbacks of HttpUtils.send, all called on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Called before the request is sent. */
    public void onStart() {
    }

    /** Progress of the upload (isUploading) or of the download of the answer, in bytes. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** The server answered with a 2xx status. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** The request failed or the server answered with an error status. */
    public abstract void onFailure(HttpException error, String msg);
}
