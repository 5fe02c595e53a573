/*
 * Declares an empty class with no constants or other members.
 */
package com.aldemex.weex.util;

public class WXConstants {
}
