/*
 * Singleton that times main-thread frames with Choreographer and records long gaps between them.
 * b() posts the frame callback on the main looper and calls e_3.a with t.h() divided by e.a. c()
 * removes the callback and calls e_3.c(). Both return early below API 16 or when t.a(i.i().I()) is
 * false. The inner class a re-posts itself each frame, and when a gap exceeds t.h() milliseconds
 * it stores the gap in f and calls a.a(this).
 */
package com.networkbench.agent.impl.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.networkbench.agent.impl.util.i;
import com.networkbench.agent.impl.util.t;

import java.util.concurrent.TimeUnit;

public class d {
    /**
     * volatile, so the double-checked locking in a() hands other threads a fully built instance.
     */
    private static volatile d b;
    private static com.networkbench.agent.impl.g.c c = com.networkbench.agent.impl.g.d.a();

    b a = new f();

    private long f = 0L;
    private long g = 0L;
    private long h = 0L;

    private a d_3;

    private e e_3;

    private d() {
        // Below API 16, d_3 and e_3 stay null; b(), c() and d() check the API level first and
        // return before touching them.
        if (Build.VERSION.SDK_INT >= 16) {
            d_3 = new a();
            e_3 = e.b();
        }
    }

    public static d a() {
        if (b == null) {
            synchronized (d.class) {
                if (b == null) {
                    b = new d();
                }
            }
        }
        return b;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void i() {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting g before posting means the first frame after a start has no
                        // previous timestamp, so no gap is measured across the stopped period.
                        g = 0L;
                        Choreographer.getInstance().postFrameCallback(d_3);
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void j() {
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        Choreographer.getInstance().removeFrameCallback(d_3);
                    }
                });
    }

    private void k() {
        a.a(this);
    }

    /**
     * 开始收集FPS数据
     */
    public void b() {
        if (Build.VERSION.SDK_INT < 16 || !t.a(i.i().I())) {
            return;
        }

        i();
        e_3.a(t.h() / e.a);
    }

    /**
     * 结束收集FPS数据
     */
    public void c() {
        if (Build.VERSION.SDK_INT < 16 || !t.a(i.i().I())) {
            return;
        }

        // Cleared right away on the calling thread, while the callback removal in j() runs later
        // on the main thread.
        g = 0L;
        j();
        e_3.c();
    }

    public void d() {
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        // Clears the collection from e_3.d() without stopping the frame callback.
        e_3.d().clear();
    }

    public long e() {
        // Last reported gap in nanoseconds, since it is the difference of two frame timestamps.
        return f;
    }

    public long f() {
        // Wall-clock milliseconds of the latest frame handled while i.h was 0.
        return h;
    }

    public e g() {
        return e_3;
    }

    @TargetApi(16)
    private class a
            implements Choreographer.FrameCallback {
        private a() {
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            try {
                // Frames that arrive while i.h is non-zero update nothing, but the callback is
                // still re-posted below.
                if (i.h == 0) {
                    h = System.currentTimeMillis();
                    if (g > 0L) {
                        long duration = frameTimeNanos - g;
                        // Example: frames at 1,000,000,000 ns and 1,016,900,000 ns give 16,900,000
                        // ns; the conversion truncates this to 16 ms, so it is reported only if
                        // t.h() is below 16.
                        long durationMs = TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS);
                        if (durationMs > t.h()) {
                            // f keeps the nanosecond value, not durationMs.
                            f = duration;
                            k();
                        }
                    }
                    // Updated on every handled frame, reported or not, so each gap is measured
                    // from the frame just before it.
                    g = frameTimeNanos;
                }
                // A Choreographer frame callback fires only once, so it is posted again to keep
                // sampling until j() removes it.
                Choreographer.getInstance().postFrameCallback(this);
            } catch (Exception e) {
                // Only the exception message is logged, not its stack trace.
                c.d("error happened in doFrame:" + e.getMessage());
            }
        }
    }


}
