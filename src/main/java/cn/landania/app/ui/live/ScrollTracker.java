package cn.landania.app.ui.live;

import android.os.SystemClock;

/**
 * Remembers when the live chat list was last scrolled by hand.
 */
public class ScrollTracker {

    private static final ScrollTracker INSTANCE = new ScrollTracker();

    private long lastScrollTime;

    public static ScrollTracker getInstance() {
        return INSTANCE;
    }

    public void onScroll() {
        // elapsedRealtime keeps running through sleep and ignores wall-clock changes, so time
        // differences stay right.
        lastScrollTime = SystemClock.elapsedRealtime();
    }
}
