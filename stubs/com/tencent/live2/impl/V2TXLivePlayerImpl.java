/*
 * Stand-in for the Tencent live SDK (com.tencent.live2.impl.V2TXLivePlayerImpl), which no registry
 * here serves. The live streaming service is not available here: startLivePlay answers
 * V2TXLIVE_ERROR_FAILED and reports the error to the observer (on the main thread), and the other
 * playback calls are refused since nothing plays.
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private final Context context;
    private V2TXLivePlayerObserver observer;
    private SurfaceView renderView;
    private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;
    private float minCacheTime = 1f;
    private float maxCacheTime = 5f;

    public V2TXLivePlayerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(SurfaceView view) {
        this.renderView = view;
        return V2TXLIVE_OK;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        if (mode != null) {
            this.fillMode = mode;
        }
        return V2TXLIVE_OK;
    }

    /**
     * Stored but never read in this stub, whereas the SDK sizes its playback cache from them.
     */
    @Override
    public int setCacheParams(float minTime, float maxTime) {
        this.minCacheTime = minTime;
        this.maxCacheTime = maxTime;
        return V2TXLIVE_OK;
    }

    /**
     * Unlike the SDK, this never plays: whatever the URL, it posts onError to the main thread and
     * returns V2TXLIVE_ERROR_FAILED.
     */
    @Override
    public int startLivePlay(final String url) {
        final V2TXLivePlayerObserver o = observer;
        if (o != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    o.onError(V2TXLivePlayerImpl.this, V2TXLIVE_ERROR_FAILED, "live service not available", new Bundle());
                }
            });
        }
        return V2TXLIVE_ERROR_FAILED;
    }

    @Override
    public int stopPlay() {
        return V2TXLIVE_OK;
    }

    /**
     * The SDK acts on a playing stream; here this and the later calls are always refused.
     */
    @Override
    public int pauseAudio() {
        return V2TXLIVE_ERROR_REFUSED;
    }

    @Override
    public int resumeAudio() {
        return V2TXLIVE_ERROR_REFUSED;
    }

    @Override
    public int pauseVideo() {
        return V2TXLIVE_ERROR_REFUSED;
    }

    @Override
    public int resumeVideo() {
        return V2TXLIVE_ERROR_REFUSED;
    }

    @Override
    public int snapshot() {
        return V2TXLIVE_ERROR_REFUSED;
    }
}
