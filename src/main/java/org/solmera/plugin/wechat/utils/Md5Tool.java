/*
 * Declares an empty class with no members.
 */
package org.solmera.plugin.wechat.utils;

public class Md5Tool {
}
