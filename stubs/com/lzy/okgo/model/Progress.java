/*
 * Stand-in for OkGo (com.lzy.okgo.model.Progress), which no registry here serves: how far an
 * upload or a download has gone.
 */
package com.lzy.okgo.model;

public final class Progress {
    /** Bytes sent or received so far. */
    public final long currentSize;
    /** All bytes to send or receive, or -1 when unknown. */
    public final long totalSize;
    /** currentSize / totalSize, or 0 when the total is unknown. */
    public final float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }
}
