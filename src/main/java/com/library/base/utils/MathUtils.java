/*
 * Declares a utility class that has no fields or methods.
 */
package com.library.base.utils;

public class MathUtils {
}
