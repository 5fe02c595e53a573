/*
 * Holds the shared state of an update check and sends the version request. A single lazily created
 * instance keeps the prompter and install callback set by the latest check. requestVersionInfo
 * posts the initiator's JSON asynchronously and hands the outcome, success or failure, to
 * UpdateTools.handleUpdateResponse together with the prompter.
 */
package com.aldemex.plugin.update.manager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.orhanobut.logger.Logger;
import com.aldemex.plugin.update.entry.UpdateInitiator;
import com.aldemex.plugin.update.impl.IUpdatePrompter;
import com.aldemex.plugin.update.impl.MCCInstallCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：更新管理器
 * 该类是请求更新版本信息的入口
 */
@NBSInstrumented
public class UpdateManager {


    private static UpdateManager instance;


    private static final Object lock = new Object();

    private IUpdatePrompter prompter;

    private UpdateManager() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner one stops two threads that both passed the first check from each creating one.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each doCheckUpdate call replaces the prompter, so only the latest check's prompter receives
     * responses.
     */
    UpdateManager setPrompter(IUpdatePrompter prompter) {
        this.prompter = prompter;
        return this;
    }

    private MCCInstallCallback installCallback;

    public UpdateManager setInstallCallback(MCCInstallCallback callback) {
        this.installCallback = callback;
        return this;
    }

    public MCCInstallCallback getInstallCallback() {
        return installCallback;
    }


    /**
     * 请求更新信息
     *
     * @param taskInfo 自身label信息
     */
    void requestVersionInfo(UpdateInitiator taskInfo) {
        // A new client with 10-second connect, write and read timeouts is built for every request.
        OkHttpClient mOkHttpClient = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        //1/ 构建json post 参数
        String jsonStr = taskInfo.toJsonString();
        Logger.i("请求参数:" + jsonStr + "\nUrl:" + taskInfo.getUrl());
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        Request request = new Request.Builder()
                .url(taskInfo.getUrl())
                .post(formBody)
                .build();
        //3/ 异步发送请求
        NBSOkHttp3Instrumentation.newCall(mOkHttpClient, request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败
                e.printStackTrace();
                // A network failure is passed on with success false and no body.
                UpdateTools.handleUpdateResponse(false, null,
                        prompter);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Runs on an OkHttp background thread; the prompter field is read now rather
                    // than when the request was sent, so a check started in the meantime receives
                    // this response.
                    String responseStr = response.body().string();
                    Logger.i("check back:\n" + responseStr);
                    UpdateTools.handleUpdateResponse(true, responseStr,
                            prompter);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure to read the body is reported the same way as a network failure.
                    UpdateTools.handleUpdateResponse(false, null,
                            prompter);
                }
            }
        });

    }


}
