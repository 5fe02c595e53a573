package org.solmera.plugin.filemgr;

public final class BuildConfig {
}
