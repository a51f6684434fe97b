/*
 * Stand-in for the Tencent push SDK (com.tencent.android.tpush.XGPushClickedResult), which no
 * registry here serves: a notification that was opened or cleared, with its custom content (JSON
 * text).
 */
package com.tencent.android.tpush;

public class XGPushClickedResult {
    /** The notification was opened. */
    public static final long NOTIFACTION_CLICKED_TYPE = 0;
    /** The notification was cleared. */
    public static final long NOTIFACTION_DELETED_TYPE = 2;

    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long actionType, String customContent) {
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
