package com.aldemex.weex.shell;

public final class BuildConfig {

}
