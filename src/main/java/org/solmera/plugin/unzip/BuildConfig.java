package org.solmera.plugin.unzip;

public final class BuildConfig {
}
