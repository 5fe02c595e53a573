package com.aldemex.plugin.update.impl;

import com.aldemex.plugin.update.module.UpdateServerInfo;

/**
 * 类描述：finds new version & not found version
 */
public interface IUpdatePrompter {

        /**
         * 未发现新版本
         */
            void onUpdateNotFound();
        /** 发现新版本 */
            void onUpdateFound(UpdateServerInfo updateInfo);

    }
