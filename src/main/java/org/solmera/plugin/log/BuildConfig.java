package org.solmera.plugin.log;

public final class BuildConfig {
}
