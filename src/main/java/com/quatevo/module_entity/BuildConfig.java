package com.quatevo.module_entity;

public final class BuildConfig {
}
