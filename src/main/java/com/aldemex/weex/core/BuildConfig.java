package com.aldemex.weex.core;

public final class BuildConfig {
}
