/*
 * Declares an empty interface with no constants or methods.
 */
package com.aldemex.weexframe.oksocket;

public interface IMConstans {
}
