package org.solmera.plugin.jpush;

public final class BuildConfig {
}
