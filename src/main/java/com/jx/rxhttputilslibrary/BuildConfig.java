package com.jx.rxhttputilslibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

}
