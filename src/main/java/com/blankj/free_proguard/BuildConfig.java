package com.blankj.free_proguard;

public final class BuildConfig {
}
