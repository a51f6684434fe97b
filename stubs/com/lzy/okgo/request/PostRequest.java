/*
 * Stand-in for OkGo (com.lzy.okgo.request.PostRequest), which no registry here serves: a POST, its
 * parameters sent as a url-encoded form, or as multipart/form-data once files are added.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    /** Adds files sent as parts named key. */
    public PostRequest<T> addFileParams(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            List<File> list = fileParams.get(key);
            if (list == null) {
                list = new ArrayList<>();
                fileParams.put(key, list);
            }
            list.addAll(files);
        }
        return this;
    }

    @Override
    protected String method() {
        return "POST";
    }

    @Override
    protected boolean hasBody() {
        return true;
    }
}
