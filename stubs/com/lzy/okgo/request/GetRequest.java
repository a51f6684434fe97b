/*
 * Stand-in for OkGo (com.lzy.okgo.request.GetRequest), which no registry here serves: a GET, its
 * parameters sent in the URL.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "GET";
    }

    @Override
    protected boolean hasBody() {
        return false;
    }
}
