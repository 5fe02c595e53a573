package org.solmera.plugin.normalpicker;

public final class BuildConfig {
}
