/*
 * Stand-in for OkGo (com.lzy.okgo.callback.StringCallback), which no registry here serves: a
 * callback whose body is the text of the answer.
 */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(String text) {
        return text;
    }
}
