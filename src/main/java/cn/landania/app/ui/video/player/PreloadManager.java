package cn.landania.app.ui.video.player;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Reads the first bytes of the videos next to the shown page ahead of time, so that playback can
 * start sooner. One task per video url; removing a task cancels it if it still runs.
 */
public class PreloadManager {

    private static final PreloadManager INSTANCE = new PreloadManager();

    /**
     * One thread: preloads run one at a time, in the order they were added.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Future<?>> tasks = new HashMap<>();

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts reading up to size bytes of the video at url; position is the pager page it belongs to.
     */
    public synchronized void addPreloadTask(final String url, int position, final int size) {
        // Keyed by url, so a url already queued, running or finished is not read again until
        // removePreloadTask drops its entry.
        if (url == null || tasks.containsKey(url)) {
            return;
        }
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // With a size of 524288 this asks for bytes 0-524287. A server that ignores
                    // Range sends the whole file; the loop still stops once size bytes have been
                    // read.
                    connection.setRequestProperty("Range", "bytes=0-" + (size - 1));
                    InputStream in = connection.getInputStream();
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    int read;
                    // The interrupt check lets cancel(true) stop the read between two buffers.
                    while (total < size && !Thread.currentThread().isInterrupted()
                            && (read = in.read(buffer)) != -1) {
                        total += read;
                    }
                    in.close();
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }));
    }

    public synchronized void removePreloadTask(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            // cancel(true) interrupts a running task; a task still waiting in the queue never
            // starts.
            task.cancel(true);
        }
    }
}
