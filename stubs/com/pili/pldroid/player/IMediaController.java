/*
 * Stand-in for the Qiniu player SDK (com.pili.pldroid.player.IMediaController), which no registry
 * here serves: a playback control bar that a PLVideoView drives, and the player calls it uses.
 */
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** The player as the control bar sees it. Times are in milliseconds. */
    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void show(int timeout);

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);
}
