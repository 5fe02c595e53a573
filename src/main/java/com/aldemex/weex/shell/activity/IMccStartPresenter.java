package com.aldemex.weex.shell.activity;

// MVP: Presenter Interface
public interface IMccStartPresenter {

    /**
     * app启动的时候，检测是否有有安装好的插件，如果有就安装
     */
    void applyPendingUpdate();

    /**
     * 检查文件访问权限
     */
    boolean checkStoragePermission();

    /**
     * 处理Weex包内容，包括拷贝、删除等
     */
    boolean prepareWeexBundle();

    /**
     * 是否已经准备好
     */
    boolean isReadyToStart();

    /**
     * 获得weex根地址
     */
    String getWeexUrl();
}
