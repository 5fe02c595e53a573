/*
 * Callback for a plain tap on the camera screen, used to close it.
 */
package org.solmera.plugin.jxcascrawl.listener;

/**
 * 相机界面上的普通点击（关闭）
 */
public interface ClickListener {
    void onClick();
}
