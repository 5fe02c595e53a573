/*
 * Receives the position and path of a tapped preview photo.
 */
package org.solmera.plugin.jxcascrawl.listener;

/**
 * 点击预览图，进入涂鸦
 */
public interface ScrawlClickListener {
    void onScrawlClick(int position, String path);
}
