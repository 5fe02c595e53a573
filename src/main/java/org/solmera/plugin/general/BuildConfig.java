package org.solmera.plugin.general;

public final class BuildConfig {
}
