package org.solmera.plugin.sms;

public final class BuildConfig {
}
