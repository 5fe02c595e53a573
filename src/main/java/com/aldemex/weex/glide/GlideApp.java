/*
 * Has no members, and its private constructor prevents any instance.
 */
package com.aldemex.weex.glide;

public final class GlideApp {
    private GlideApp() {
    }
}
