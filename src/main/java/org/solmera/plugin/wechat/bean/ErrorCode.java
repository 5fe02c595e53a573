/*
 * Declares an empty interface with no constants or methods.
 */
package org.solmera.plugin.wechat.bean;

public interface ErrorCode {
}
