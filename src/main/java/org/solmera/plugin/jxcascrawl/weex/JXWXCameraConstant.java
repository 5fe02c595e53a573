/*
 * Declares a public class with no fields, constants or methods.
 */
package org.solmera.plugin.jxcascrawl.weex;

public class JXWXCameraConstant {

}
