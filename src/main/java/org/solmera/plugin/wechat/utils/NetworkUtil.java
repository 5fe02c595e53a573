/*
 * Runs an HTTP GET off the calling thread and hands the body to an Android Handler as UTF-8 text.
 * Each sendRequest call starts its own thread named wechat-request. That thread opens the
 * connection, accepts only status 200, reads the whole body through read, and posts one Message.
 * Callers therefore see either exactly one message or none, and cannot tell a failure from a reply
 * that has not arrived yet.
 */
package org.solmera.plugin.wechat.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    /**
     * GETs the url on a worker thread. The body goes to the handler as a Message with this what
     * and the Bundle key "result"; a failed request sends nothing and is only logged.
     */
    public static void sendRequest(final Handler handler, final String url, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Both timeouts are ten seconds, so a stalled server ends in an IOException
                    // that is logged, not in a thread that hangs forever.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        Log.e(TAG, "HTTP " + code + " for " + url);
                        return;
                    }
                    Bundle data = new Bundle();
                    data.putString("result", read(connection.getInputStream()));
                    // obtainMessage ties the message to this handler, so handleMessage runs on the
                    // handler's looper thread rather than on this worker.
                    Message msg = handler.obtainMessage(what);
                    msg.setData(data);
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Log.e(TAG, "request failed: " + e);
                } finally {
                    // connection is still null if building the URL or opening the connection
                    // threw, so the null check is needed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "wechat-request").start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are collected before decoding once, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
