/*
 * Declares an empty class with no fields or methods.
 */
package com.aldemex.plugin.update.module;

public class VersionInfoList {
}
