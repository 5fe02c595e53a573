package org.solmera.plugin.pdfreader;

public final class BuildConfig {
}
