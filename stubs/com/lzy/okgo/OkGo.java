/*
 * Stand-in for OkGo (com.lzy.okgo.OkGo), which no registry here serves: makes GET and POST
 * requests, runs them on a small pool of background threads, and cancels the running ones by tag.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final List<Request<?, ?>> running = new ArrayList<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "OkGo #" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels every running request whose tag equals this one. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Request<?, ?>> matching = new ArrayList<>();
        synchronized (running) {
            for (Request<?, ?> r : running) {
                if (tag.equals(r.getTag())) {
                    matching.add(r);
                }
            }
            running.removeAll(matching);
        }
        for (Request<?, ?> r : matching) {
            r.cancel();
        }
    }

    /** Runs the request on the pool (called by Request.execute). */
    public void enqueue(Request<?, ?> request) {
        synchronized (running) {
            running.add(request);
        }
        executor.execute(request);
    }

    /** Forgets a request that ended (called by Request). */
    public void finished(Request<?, ?> request) {
        synchronized (running) {
            running.remove(request);
        }
    }
}
