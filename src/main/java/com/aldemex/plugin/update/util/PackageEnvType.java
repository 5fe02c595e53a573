/*
 * Six package environment constants: two prefixes, each covering dev, test and release.
 */
package com.aldemex.plugin.update.util;

/**
 * 安装包环境：开发(dev)、测试(test)、正式(prod)
 */
public enum PackageEnvType {
    ENV_DEV,
    ENV_TEST,
    ENV_RELEASE,
    PACKAGE_DEV,
    PACKAGE_TEST,
    PACKAGE_RELEASE
}
