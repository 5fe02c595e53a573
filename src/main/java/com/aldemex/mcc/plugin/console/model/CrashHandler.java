/*
 * Installs itself as the JVM-wide handler for uncaught exceptions, writes each crash with time and
 * thread name into LogDispatcher's crash log, and then passes the exception on. The handler it
 * replaced is kept so the platform's own crash behaviour still runs; crashes are collected only
 * after init has been called.
 */
package com.aldemex.mcc.plugin.console.model;

import android.content.Context;

import com.aldemex.mcc.plugin.console.model.log.LogDispatcher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃收集：未捕获的异常记入控制台的崩溃日志，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler instance;

    private Context mContext;
    /**
     * The handler in place before init; null when none was set.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Becomes the default handler of uncaught exceptions; the one it replaces still gets each
     * exception afterwards. Calling it again only updates the context.
     */
    public synchronized void init(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold an
        // activity.
        mContext = context == null ? null : context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Stops a repeated init from storing itself as the previous handler, which would make
        // uncaughtException call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        // The full stack trace, causes included, becomes one text entry.
        ex.printStackTrace(printer);
        printer.flush();
        // Month-day and 24-hour time, with no year.
        String time = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        LogDispatcher.addCrushLog(time + " [" + thread.getName() + "] " + writer.toString());
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        }
    }
}
