package cn.landania.app.ui;

import android.os.Handler;
import android.os.Looper;

import cn.landania.app.event.EventBean;
import cn.landania.app.event.EventsEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * Refresh timer of an auction phase's list: on the main thread it posts its event every minute,
 * after a first wait of five seconds, with an empty start time, which asks the list to refresh all
 * its auctions. One timer runs per instance;
 * restart starts it over for another phase (the phase and its status are taken, but every tick
 * refreshes the whole list).
 */
public class RefreshTimer {
    private static final long DELAY = 5000L;
    private static final long PERIOD = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventsEnum event;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick schedules itself again, so posts continue until cancel.
            EventBus.getDefault().post(new EventBean(event, ""));
            handler.postDelayed(this, PERIOD);
        }
    };

    public RefreshTimer(EventsEnum event, int phaseId, long status) {
        restart(event, phaseId, status);
    }

    public void restart(EventsEnum event, int phaseId, long status) {
        // Cancelling first means a restart never leaves two tick chains running.
        cancel();
        this.event = event;
        // The first tick comes after 5 s, then every 60 s. For example: at 5 s, 65 s, 125 s.
        handler.postDelayed(tick, DELAY);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
