package org.solmera.plugin.databasemgr;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
