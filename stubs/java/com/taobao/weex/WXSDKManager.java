// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.WXSDKManager, which no registry serves:
// holds the page instances (by id), the render manager (components by ref), the adapters from
// InitConfig and the instance life-cycle listeners.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXAccessibilityRoleAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.ui.WXRenderManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKManager {
    private static volatile WXSDKManager sManager;

    private final WXRenderManager mWXRenderManager = new WXRenderManager();
    private final Map<String, WXSDKInstance> mInstances = new ConcurrentHashMap<>();
    private final List<InstanceLifeCycleCallbacks> mLifeCycleCallbacks = new CopyOnWriteArrayList<>();
    private final AtomicInteger mInstanceIdGenerator = new AtomicInteger(0);
    private Handler mUiHandler;

    private IWXImgLoaderAdapter mIWXImgLoaderAdapter;
    private IWXJSExceptionAdapter mIWXJSExceptionAdapter;
    private IWXUserTrackAdapter mIWXUserTrackAdapter;
    private IWXAccessibilityRoleAdapter mRoleAdapter;

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        if (sManager == null) {
            synchronized (WXSDKManager.class) {
                if (sManager == null) {
                    sManager = new WXSDKManager();
                }
            }
        }
        return sManager;
    }

    public WXRenderManager getWXRenderManager() {
        return mWXRenderManager;
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : mInstances.get(instanceId);
    }

    public void registerInstanceLifeCycleCallbacks(InstanceLifeCycleCallbacks callbacks) {
        mLifeCycleCallbacks.add(callbacks);
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        synchronized (this) {
            if (mUiHandler == null) {
                mUiHandler = new Handler(Looper.getMainLooper());
            }
        }
        mUiHandler.postDelayed(runnable, delayMillis);
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return mIWXImgLoaderAdapter;
    }

    public IWXUserTrackAdapter getIWXUserTrackAdapter() {
        return mIWXUserTrackAdapter;
    }

    public IWXJSExceptionAdapter getIWXJSExceptionAdapter() {
        return mIWXJSExceptionAdapter;
    }

    public void setIWXJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
        mIWXJSExceptionAdapter = adapter;
    }

    public IWXAccessibilityRoleAdapter getAccessibilityRoleAdapter() {
        return mRoleAdapter;
    }

    public void setAccessibilityRoleAdapter(IWXAccessibilityRoleAdapter adapter) {
        mRoleAdapter = adapter;
    }

    /**
     * Only the image, script-error and user-track adapters are taken from the config here; the
     * SDK's own setInitConfig also takes others, such as the http adapter.
     */
    void setInitConfig(InitConfig config) {
        if (config == null) {
            return;
        }
        mIWXImgLoaderAdapter = config.getImgAdapter();
        mIWXJSExceptionAdapter = config.getJSExceptionAdapter();
        mIWXUserTrackAdapter = config.getUtAdapter();
    }

    String addInstance(WXSDKInstance instance) {
        String instanceId = String.valueOf(mInstanceIdGenerator.incrementAndGet());
        mInstances.put(instanceId, instance);
        return instanceId;
    }

    void notifyInstanceCreated(String instanceId) {
        for (InstanceLifeCycleCallbacks callbacks : mLifeCycleCallbacks) {
            callbacks.onInstanceCreated(instanceId);
        }
    }

    /**
     * Here the callbacks run and the id is dropped, nothing more; unlike the SDK's version, the
     * instance's module objects are not cleared, so WXModuleManager keeps them until
     * destroyInstanceModules is called.
     */
    void destroyInstance(String instanceId) {
        for (InstanceLifeCycleCallbacks callbacks : mLifeCycleCallbacks) {
            callbacks.onInstanceDestroyed(instanceId);
        }
        mInstances.remove(instanceId);
    }

    public interface InstanceLifeCycleCallbacks {
        void onInstanceDestroyed(String instanceId);

        void onInstanceCreated(String instanceId);
    }
}
