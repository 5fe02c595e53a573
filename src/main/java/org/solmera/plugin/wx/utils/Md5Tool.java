/*
 * Declares Md5Tool with no fields or methods, so it offers no behavior.
 */
package org.solmera.plugin.wx.utils;

public class Md5Tool {

}
