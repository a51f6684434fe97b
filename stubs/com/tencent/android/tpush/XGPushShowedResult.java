/*
 * Stand-in for the Tencent push SDK (com.tencent.android.tpush.XGPushShowedResult), which no
 * registry here serves: a notification that was shown, with its custom content (JSON text).
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String customContent;

    public XGPushShowedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
