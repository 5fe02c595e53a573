/*
 * Receives a list of photo paths when they are confirmed or discarded.
 */
package org.solmera.plugin.jxcascrawl.listener;

import java.util.List;

/**
 * 处理已拍照片列表（完成或放弃）
 */
public interface RightResultClickListener {
    void onResultClick(List<String> paths);
}
