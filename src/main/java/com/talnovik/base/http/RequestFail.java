package com.talnovik.base.http;

/**
 * What a request rejects with: the type (1 a failure result or bad response, 3 no network or no
 * result) and the text to show.
 */
public class RequestFail {

    private int type;
    private String title;

    public RequestFail(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    /**
     * May be null; LoaderLayout then shows its default error text.
     */
    public String getTitle() {
        return title;
    }
}
