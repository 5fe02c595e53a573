/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldemex.plugin.camera.util;

public class Rom {
}
