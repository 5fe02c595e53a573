package org.solmera.plugin.jxcascrawl;

public final class BuildConfig {
}
