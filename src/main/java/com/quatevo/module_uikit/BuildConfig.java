package com.quatevo.module_uikit;

public final class BuildConfig {
}
