/*
 * Stand-in for the Tencent live SDK (com.tencent.live2.V2TXLivePlayer), which no registry here
 * serves: a player of a live stream, shown in a render view. Methods answer 0 when done, or a
 * negative code.
 */
package com.tencent.live2;

import android.view.SurfaceView;

public interface V2TXLivePlayer {
    /** Done. */
    int V2TXLIVE_OK = 0;
    /** Failed: the live service is not available. */
    int V2TXLIVE_ERROR_FAILED = -1;
    /** Refused: nothing is playing. */
    int V2TXLIVE_ERROR_REFUSED = -5;

    void setObserver(V2TXLivePlayerObserver observer);

    int setRenderView(SurfaceView view);

    int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    int setCacheParams(float minTime, float maxTime);

    int startLivePlay(String url);

    int stopPlay();

    int pauseAudio();

    int resumeAudio();

    int pauseVideo();

    int resumeVideo();

    int snapshot();
}
