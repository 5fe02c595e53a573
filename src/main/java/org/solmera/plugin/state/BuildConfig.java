package org.solmera.plugin.state;

public final class BuildConfig {
}
