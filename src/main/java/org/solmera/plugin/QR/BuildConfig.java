package org.solmera.plugin.QR;

public final class BuildConfig {}
