/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams), which no registry here serves:
 * the parameters of one HttpUtils request. Query-string parameters go into the URL; body
 * parameters go into the body of a POST, as a url-encoded form, or as multipart/form-data when a
 * file is among them.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * xUtils also takes headers and other body kinds; this stub takes only names, values and files.
 */
public class RequestParams {

    /** One name/value pair, or a file part (file != null) of the body. */
    public static final class Param {
        public final String name;
        public final String value;
        public final File file;
        public final String mimeType;

        Param(String name, String value, File file, String mimeType) {
            this.name = name;
            this.value = value;
            this.file = file;
            this.mimeType = mimeType;
        }
    }

    private final List<Param> queryParams = new ArrayList<>();
    private final List<Param> bodyParams = new ArrayList<>();

    public RequestParams() {
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new Param(name, value, null, null));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value, null, null));
    }

    /** Adds a file part, sent with the given content type. */
    public void addBodyParameter(String name, File file, String mimeType) {
        bodyParams.add(new Param(name, null, file, mimeType));
    }

    public List<Param> getQueryStringParams() {
        return Collections.unmodifiableList(queryParams);
    }

    public List<Param> getBodyParams() {
        return Collections.unmodifiableList(bodyParams);
    }
}
