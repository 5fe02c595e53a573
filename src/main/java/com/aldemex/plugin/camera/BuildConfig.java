package com.aldemex.plugin.camera;

public final class BuildConfig {
}
