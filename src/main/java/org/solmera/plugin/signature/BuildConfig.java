package org.solmera.plugin.signature;

public final class BuildConfig {
}
