/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldemex.plugin.jpush;

public class JPushHelper {
}
