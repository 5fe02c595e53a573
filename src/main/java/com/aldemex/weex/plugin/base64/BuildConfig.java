package com.aldemex.weex.plugin.base64;

public final class BuildConfig {
}
