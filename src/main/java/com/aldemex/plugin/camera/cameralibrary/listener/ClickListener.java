package com.aldemex.plugin.camera.cameralibrary.listener;

/**
 * The custom camera's back button.
 */
public interface ClickListener {

    void onBackClick();
}
