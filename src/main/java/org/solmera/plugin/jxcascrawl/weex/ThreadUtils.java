/*
 * Runs Task work on a shared pool of background threads and posts its outcome to the main thread
 * through a Handler on the main looper.
 */
package org.solmera.plugin.jxcascrawl.weex;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台执行任务，结果回到主线程
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Threads are made on demand and reused when idle; being daemons, they do not keep the JVM
     * from exiting.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadUtils-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Runs task.doInBackground on a worker thread, then on the main thread onSuccess with its
     * result, onCancel when the work was interrupted, or onFail with what it threw.
     */
    public static <T> void execute(final Task<T> task) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The callbacks run later on the main thread, so they may not have run when
                    // execute returns.
                    final T result = task.doInBackground();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess(result);
                        }
                    });
                } catch (final InterruptedException e) {
                    // This catch comes before the Throwable one, so an interrupt reaches onCancel
                    // and not onFail.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onCancel();
                        }
                    });
                } catch (final Throwable t) {
                    // Everything else thrown by doInBackground, Errors included, goes to onFail.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onFail(t);
                        }
                    });
                }
            }
        });
    }

    /**
     * doInBackground runs on a pool thread; the other three methods run on the main thread.
     */
    public abstract static class Task<T> {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);
    }
}
