/*
 * Declares an empty public class with no fields or methods.
 */
package com.aldemex.weexframe.util;

public class KeywordUtil {
}
