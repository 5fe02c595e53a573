/*
 * Empty class; it declares no fields, constants or methods.
 */
package com.aldemex.plugin.update.util;

public class MCCUpateConstant {
}
