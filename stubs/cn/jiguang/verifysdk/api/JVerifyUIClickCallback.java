/*
 * Stand-in for the JiGuang one-tap login SDK (cn.jiguang.verifysdk.api.JVerifyUIClickCallback),
 * which no registry here serves: the click listener of a custom view on the authorisation page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
