package org.solmera.plugin.timePicker;

public final class BuildConfig {
}
