package com.aldemex.plugin.jpush;

public final class BuildConfig {
}
