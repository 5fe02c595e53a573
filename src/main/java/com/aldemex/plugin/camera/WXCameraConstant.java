/*
 * Declares an empty class with no fields or methods.
 */
package com.aldemex.plugin.camera;

public class WXCameraConstant {
}
