package org.solmera.plugin.wechat;

public final class BuildConfig {
}
