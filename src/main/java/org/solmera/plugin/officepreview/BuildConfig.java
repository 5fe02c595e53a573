package org.solmera.plugin.officepreview;

public final class BuildConfig {
}
