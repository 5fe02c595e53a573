/*
 * Deprecated class holding only one private static flag, set true.
 */
package com.aldemex.plugin.update.util;

@Deprecated
public class KLog {

    @Deprecated
    private static boolean enabled = true;

}
