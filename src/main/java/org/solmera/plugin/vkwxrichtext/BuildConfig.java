package org.solmera.plugin.vkwxrichtext;

public final class BuildConfig {
}
