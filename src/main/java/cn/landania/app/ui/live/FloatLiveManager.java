package cn.landania.app.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.impl.V2TXLivePlayerImpl;

/**
 * The floating live window. When the live screen goes to the background with its stream playing,
 * the stream goes on in a small window over other screens (overlay permission). A tap on the
 * window brings the live screen back; its close mark stops the stream. One window at a time.
 */
public class FloatLiveManager {

    private static FloatLiveManager instance;

    private WindowManager windowManager;
    private View floatView;
    private V2TXLivePlayer player;

    /**
     * Lazily created once and shared, so only one floating window and player exist.
     */
    public static synchronized FloatLiveManager getInstance() {
        if (instance == null) {
            instance = new FloatLiveManager();
        }
        return instance;
    }

    /**
     * Moves the live screen to the background; the screen then hands its stream to showPlayer.
     */
    public void show(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).moveTaskToBack(true);
        }
    }

    /** Plays url in the floating window, replacing any window already shown. */
    public void showPlayer(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // Removes any earlier window and player first, so two streams never play at once.
        dismiss();
        // The window and player hold only the application context, so the live screen can be
        // destroyed while the stream goes on.
        final Context app = context.getApplicationContext();
        // The window remembers which screen to reopen on a tap.
        final Class<?> screen = context.getClass();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);

        FrameLayout window = new FrameLayout(app);
        SurfaceView renderView = new SurfaceView(app);
        window.addView(renderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(app);
        close.setText("×");
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        window.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the live screen closes this window again when it comes back (onResume)
                Intent intent = new Intent(app, screen);
                // NEW_TASK is required to start from a non-activity context; REORDER_TO_FRONT
                // brings back the existing screen instead of a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                app.startActivity(intent);
            }
        });

        // Two fifths of the screen width, with a 16:9 portrait height, e.g. 1080 px gives 432 ×
        // 768.
        int width = app.getResources().getDisplayMetrics().widthPixels * 2 / 5;
        // TYPE_PHONE is not allowed for app overlays from Android O on.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // NOT_FOCUSABLE leaves keys and input to the screen underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 16 / 9, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        try {
            windowManager.addView(window, params);
        } catch (Exception e) {
            // no overlay permission: nothing is shown
            windowManager = null;
            return;
        }
        // floatView is set only once the window is really added, so dismiss never removes a view
        // that was never added.
        floatView = window;

        // The player starts only after the window is shown, so a failed overlay never leaves a
        // stream playing unseen.
        player = new V2TXLivePlayerImpl(app);
        player.setRenderView(renderView);
        player.startLivePlay(url);
    }

    /** Stops the floating stream and removes its window; nothing happens when none is shown. */
    public void dismiss() {
        // The stream stops before its render view's window goes away.
        if (player != null) {
            player.stopPlay();
            player = null;
        }
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception ignore) {
            }
        }
        floatView = null;
        windowManager = null;
    }
}
