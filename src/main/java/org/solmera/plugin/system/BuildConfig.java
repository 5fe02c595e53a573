package org.solmera.plugin.system;

public final class BuildConfig {
}
