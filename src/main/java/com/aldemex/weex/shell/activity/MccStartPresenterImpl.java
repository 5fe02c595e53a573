/*
 * Carries out the start-screen steps: it records a pending update's version, checks storage
 * permission, prepares the Weex bundle and picks the bundle URL. prepareWeexBundle marks
 * WeexConfig initialised at once when the cache is newer and the bundle file exists. Otherwise it
 * copies the bundled assets on a background thread and marks WeexConfig afterwards, and
 * MccProjectManager's update thread waits for that mark. The view is held weakly so the presenter
 * does not keep the activity alive, while the application context is kept strongly.
 */
package com.aldemex.weex.shell.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.aldemex.plugin.update.manager.MCCUpdateManager;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.weex.shell.MccProjectConfig;
import com.aldemex.weex.shell.util.FileIOUtils;
import com.aldemex.weex.shell.util.WeexConfig;
import com.aldemex.weex.shell.util.WeexInstallHelper;
import com.aldemex.weex.util.FileCache;

import java.io.File;
import java.lang.ref.WeakReference;

// MVP: Presenter Implementation
class MccStartPresenterImpl implements IMccStartPresenter {

    private WeakReference<IMccStartView> viewRef;
    private Context context;

    /**
     * Both permissions must be granted for storage access to count as granted.
     */
    private final String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * view and its activity must be non-null here, because the application context is taken at
     * once.
     */
    public MccStartPresenterImpl(IMccStartView view){
        this.viewRef = new WeakReference<>(view);
        this.context = view.getActivity().getApplicationContext();
    }

    /**
     * A pending update found at startup has its version saved as the main-app version.
     */
    @Override
    public void applyPendingUpdate() {
        if (getContext() != null) {
            UpdateLocalInfo pendingInsInfo = MCCUpdateManager.checkPendingUpdate(getContext());
            if (pendingInsInfo != null){
                WeexInstallHelper.saveMainAppVersion(getContext(), pendingInsInfo.getVersion());
            }
        }
    }

    /**
     * Returns false, and shows a message asking the user to restart, when the permission is
     * missing or no activity is available.
     */
    @Override
    public boolean checkStoragePermission() {
        boolean isReady = true;
        if (!hasOrRequestStoragePermission()){
            isReady = false;
            if (getView() != null) {
                getView().showMessage("SD卡调试，请授予SD卡读写权限，然后退出重新启动App");
            }
        }

        return isReady;
    }

    @Override
    public boolean prepareWeexBundle() {
        copyAssetsIfNeeded();
        return true;
    }

    @Override
    public boolean isReadyToStart() {
        return true;
    }

    /**
     * Debug level two loads the bundle path from storage, and level three uses the project name as
     * a remote URL; both levels apply only in the "dev" environment. Otherwise the normal bundle
     * path is used.
     */
    @Override
    public String getWeexUrl() {
        String url;
        if (MccProjectConfig.isDevDebugLevelTwo()) {
            url = WeexConfig.getInstance().getCoreBundlePath();

            if (getView() != null) {
                getView().showMessage("使用SD卡的Weex文件，仅供调试使用!!!\nurl："+url);
            }
        } else if (MccProjectConfig.isDevDebugLevelThree()){
            url = WeexConfig.getInstance().getProjectName();

            if (getView() != null){
                getView().showMessage("使用远程调试!!!\nurl：" + url);
            }
        } else {
            url = WeexConfig.getInstance().getBundlePath(this.getContext());
        }

        return url;
    }

    /**
     * Returns false when the view or its activity is gone. Below KITKAT the permission counts as
     * granted without a check. A missing permission starts a request with code 101, and false is
     * returned without waiting for the answer.
     */
    private boolean hasOrRequestStoragePermission(){
        boolean hasPermission = false;
        if (getActivity() != null) {
            hasPermission = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean hasRequestPermission = true;
                for (String tmpPerm : permissions) {
                    if (ContextCompat.checkSelfPermission(getActivity(), tmpPerm) != PackageManager.PERMISSION_GRANTED) {
                        hasRequestPermission = false;
                        break;
                    }
                }
                if (!hasRequestPermission) {
                    hasPermission = false;

                    if (getActivity() != null) {
                        ActivityCompat.requestPermissions(getActivity(), permissions, 101);
                    }
                }
            }
        }

        return hasPermission;
    }

    private void copyAssetsIfNeeded() {
        boolean shouldCopyAssets = !WeexInstallHelper.isCacheNewer(getContext());
        if (!shouldCopyAssets) {
            String pathSb = WeexConfig.getInstance().getProjectBundlePath(getContext());

            if (pathSb.startsWith("storage://")){
                pathSb = pathSb.substring("storage://".length());
            }

            File file = new File(pathSb);
            if (!file.exists()){
                shouldCopyAssets = true;
            }
        }
        WeexConfig.getInstance().setLoadMode(shouldCopyAssets);

        if (shouldCopyAssets) {
            copyAssetsInBackground();
        } else {
            WeexConfig.getInstance().setInitialized();
        }
    }

    /**
     * Waits 100 ms, then clears the cache, extracts the assets and saves the app's version name as
     * the main-app version. WeexConfig is marked initialised only after all three steps.
     */
    private void copyAssetsInBackground(){
        new Thread(){
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (getContext() != null) {
                    long start = System.currentTimeMillis();
                    Logger.i("拷贝 Assets，开始++++++");
                    WeexInstallHelper.clearWidgetCache(getContext(), MccProjectConfig.getMccId());
                    WeexInstallHelper.extractDistToCache(getContext(), MccProjectConfig.getMccId());
                    WeexInstallHelper.saveMainAppVersion(getContext(), WeexInstallHelper.getAppVersionName(getContext()));
                    Logger.i("拷贝 Assets，结束------ " + (System.currentTimeMillis() - start));

                    WeexConfig.getInstance().setInitialized();
                }
            }
        }.start();
    }

    /**
     * Returns null once the activity behind the view has been garbage-collected, so each caller
     * checks for null.
     */
    private IMccStartView getView() {
        return viewRef == null ? null : viewRef.get();
    }
    private Activity getActivity() {
       return getView() == null ? null : getView().getActivity();
    }

    private Context getContext(){
        return context;
    }
}
