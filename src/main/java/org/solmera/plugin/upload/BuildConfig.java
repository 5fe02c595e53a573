package org.solmera.plugin.upload;

public final class BuildConfig {
}
