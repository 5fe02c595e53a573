// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.WXSDKInstance, which no registry
// serves: one page. It runs no JavaScript. renderByUrl reads the bundle (assets://[assets/]<path>,
// file:///android_asset/<path>, storage://<path>, file://<path> and plain paths from assets or disk;
// http(s) with okhttp3 on a worker thread), keeps the URL and the bundle text, builds a plain root view
// (a FrameLayout holding a TextView with the page's URL) and reports it to the IWXRenderListener
// (onViewCreated, then onRenderSuccess); an unreadable bundle reports onException. Local bundles
// render at once when called on the main looper; otherwise the result is posted to the main looper.
// Events that would reach the page's script (component fireEvent, fireGlobalEventCallback) are kept
// in order for the host: getHostEvents(), addHostEventListener().
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.weex.bridge.WXModuleManager;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WXSDKInstance {
    /** Error code reported through IWXRenderListener.onException when the bundle cannot be read. */
    public static final String ERROR_BUNDLE_UNREADABLE = "wx_network_error";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Context mContext;
    private final String mInstanceId;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private IWXRenderListener mRenderListener;
    private String mPageName;
    private String mBundleUrl;
    private String mTemplate;
    private View mRootView;
    private boolean mCreated;
    private volatile boolean mDestroyed;

    private final List<HostEvent> mHostEvents = new CopyOnWriteArrayList<>();
    private final List<HostEventListener> mHostEventListeners = new CopyOnWriteArrayList<>();

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    /** The bundle text of the last render. */
    public String getTemplate() {
        return mTemplate;
    }

    /** The root view of the last render, or null before it. */
    public View getContainerView() {
        return mRootView;
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        renderByUrl(pageName, url, options, jsonInitData, -1, -1, flag);
    }

    /**
     * The options, jsonInitData and flag arguments are ignored in this stub, while the Weex SDK
     * passes the init data to the page's script and renders by the strategy.
     */
    public void renderByUrl(String pageName, final String url, Map<String, Object> options, String jsonInitData,
                            final int width, final int height, WXRenderStrategy flag) {
        mPageName = pageName;
        mBundleUrl = url;
        if (url == null || url.isEmpty()) {
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    reportException("empty bundle url");
                }
            });
            return;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String template = null;
                    String error = null;
                    try {
                        template = readHttp(url);
                    } catch (IOException e) {
                        error = String.valueOf(e);
                    }
                    postResult(url, template, error, width, height);
                }
            }, "weex-bundle-loader").start();
            return;
        }
        String template = null;
        String error = null;
        try {
            template = readLocal(url);
        } catch (IOException e) {
            error = String.valueOf(e);
        }
        postResult(url, template, error, width, height);
    }

    public void render(String template) {
        render("default", template, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        render(pageName, template, options, jsonInitData, -1, -1, flag);
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       int width, int height, WXRenderStrategy flag) {
        mPageName = pageName;
        if (options != null && options.get("bundleUrl") != null) {
            mBundleUrl = String.valueOf(options.get("bundleUrl"));
        }
        postResult(mBundleUrl, template, template == null ? "empty template" : null, width, height);
    }

    private void postResult(final String url, final String template, final String error,
                            final int width, final int height) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || (url != null && !url.equals(mBundleUrl))) {
                    return; // destroyed, or a later render has replaced this one
                }
                if (error != null) {
                    reportException(error);
                } else {
                    showPage(template, width, height);
                }
            }
        });
    }

    private void showPage(String template, int width, int height) {
        mTemplate = template;
        if (!mCreated) {
            mCreated = true;
            WXSDKManager.getInstance().notifyInstanceCreated(mInstanceId);
        }
        FrameLayout root = new FrameLayout(mContext);
        TextView label = new TextView(mContext);
        label.setText(mBundleUrl != null ? mBundleUrl : mPageName);
        root.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        mRootView = root;
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        IWXRenderListener listener = mRenderListener;
        if (listener != null) {
            listener.onViewCreated(this, root);
            // The size reported here is the requested width or height, or the screen's when that
            // is not positive, not a measured page layout as in the Weex SDK.
            listener.onRenderSuccess(this, width > 0 ? width : metrics.widthPixels,
                    height > 0 ? height : metrics.heightPixels);
        }
    }

    /**
     * Every failure here, whether an empty url, a null template or an unreadable bundle, gets the
     * same error code, unlike the Weex SDK, whose codes vary by cause.
     */
    private void reportException(String msg) {
        mTemplate = null;
        IWXRenderListener listener = mRenderListener;
        if (listener != null) {
            listener.onException(this, ERROR_BUNDLE_UNREADABLE, msg);
        }
    }

    private String readLocal(String url) throws IOException {
        String path = stripQuery(url);
        if (path.startsWith("assets://")) {
            String asset = path.substring("assets://".length());
            if (asset.startsWith("assets/")) {
                asset = asset.substring("assets/".length());
            }
            return readStream(mContext.getAssets().open(asset));
        }
        if (path.startsWith("file:///android_asset/")) {
            return readStream(mContext.getAssets().open(path.substring("file:///android_asset/".length())));
        }
        if (path.startsWith("storage://")) {
            path = path.substring("storage://".length());
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        } else if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        return readStream(new FileInputStream(new File(path)));
    }

    /**
     * Builds a new OkHttpClient on each call instead of going through the IWXHttpAdapter that the
     * Weex SDK uses to download bundles.
     */
    private static String readHttp(String url) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return body.string();
        } finally {
            response.close();
        }
    }

    private static String stripQuery(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    private static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    private void onUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mUiHandler.post(runnable);
        }
    }

    /** Delivers a component's event (what WXComponent.fireEvent sends to the page's script). */
    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        deliver(new HostEvent(elementRef, type, data));
    }

    /** Delivers a global event (what the page's globalEvent listeners receive). */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        deliver(new HostEvent(null, eventName, params));
    }

    private void deliver(HostEvent event) {
        mHostEvents.add(event);
        for (HostEventListener listener : mHostEventListeners) {
            listener.onEvent(this, event);
        }
    }

    /** Host API (stand-in only): the events delivered to this page so far, oldest first. */
    public List<HostEvent> getHostEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mHostEvents));
    }

    /** Host API (stand-in only): hears each event as it is delivered. */
    public void addHostEventListener(HostEventListener listener) {
        mHostEventListeners.add(listener);
    }

    public void removeHostEventListener(HostEventListener listener) {
        mHostEventListeners.remove(listener);
    }

    public void onActivityCreate() {
        WXModuleManager.onActivityCreate(mInstanceId);
    }

    public void onActivityStart() {
        WXModuleManager.onActivityStart(mInstanceId);
    }

    public void onActivityResume() {
        WXModuleManager.onActivityResume(mInstanceId);
    }

    public void onActivityPause() {
        WXModuleManager.onActivityPause(mInstanceId);
    }

    public void onActivityStop() {
        WXModuleManager.onActivityStop(mInstanceId);
    }

    public void onActivityDestroy() {
        WXModuleManager.onActivityDestroy(mInstanceId);
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WXModuleManager.onActivityResult(mInstanceId, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WXModuleManager.onRequestPermissionsResult(mInstanceId, requestCode, permissions, grantResults);
    }

    /** Returns true when a module handled the back key. */
    public boolean onBackPressed() {
        return WXModuleManager.onActivityBack(mInstanceId);
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        WXModuleManager.destroyInstanceModules(mInstanceId);
        WXSDKManager.getInstance().getWXRenderManager().removeRenderStatement(mInstanceId);
        WXSDKManager.getInstance().destroyInstance(mInstanceId);
        mRenderListener = null;
        mRootView = null;
    }

    /** One event delivered to the page: ref is the component's ref, or null for a global event. */
    public static final class HostEvent {
        public final String ref;
        public final String type;
        public final Map<String, Object> params;

        HostEvent(String ref, String type, Map<String, Object> params) {
            this.ref = ref;
            this.type = type;
            this.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        }

        @Override
        public String toString() {
            return (ref == null ? "global" : ref) + ":" + type + params;
        }
    }

    public interface HostEventListener {
        void onEvent(WXSDKInstance instance, HostEvent event);
    }
}
