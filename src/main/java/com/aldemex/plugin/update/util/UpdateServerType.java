/*
 * Six update server constants: two prefixes, each covering test, prep and release.
 */
package com.aldemex.plugin.update.util;

/**
 * 升级服务器环境：测试(test)、预发布(prep)、正式(prod)
 */
public enum UpdateServerType {
    MCC_TEST,
    MCC_PREP,
    MCC_RELEASE,
    SERVER_TEST,
    SERVER_PREP,
    SERVER_RELEASE
}
