package org.solmera.plugin.wx;

public final class BuildConfig {
}
