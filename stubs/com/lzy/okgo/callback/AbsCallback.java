/*
 * Stand-in for OkGo (com.lzy.okgo.callback.AbsCallback), which no registry here serves: the
 * callbacks of Request.execute, all called on the main thread. convertResponse turns the text of
 * the answer into the body type.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> {

    /** Turns the answer's text into the body (called on the background thread). */
    public abstract T convertResponse(String text) throws Exception;

    /** The server answered with a 2xx status and the body was converted. */
    public abstract void onSuccess(Response<T> response);

    /** The request failed, the server answered with an error status, or the body did not convert. */
    public void onError(Response<T> response) {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }
}
