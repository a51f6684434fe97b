/*
 * Stand-in for the Tencent push SDK (com.tencent.android.tpush.XGIOperateCallback), which no
 * registry here serves: how XGPushManager.registerPush reports its outcome.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
