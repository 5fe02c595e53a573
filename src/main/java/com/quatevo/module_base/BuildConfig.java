package com.quatevo.module_base;

public final class BuildConfig {
}
