package com.aldemex.mcc.plugin.log;

/** Packaging class for resources
 */
public final class R {
    public static final class drawable {
        public static final int error = 2131231724;
    }

    public static final class string {
        public static final int app_name = 2131689505;
    }
}
