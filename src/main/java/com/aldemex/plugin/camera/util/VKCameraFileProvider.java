/*
 * Subclasses the support library FileProvider without adding or overriding any behavior.
 */
package com.aldemex.plugin.camera.util;

import android.support.v4.content.FileProvider;

public class VKCameraFileProvider extends FileProvider {

}
