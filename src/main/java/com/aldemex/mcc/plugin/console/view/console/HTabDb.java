/*
 * Holds one static list of three tabs, named refresh, clean and close in that order, shared by
 * every caller.
 */
package com.aldemex.mcc.plugin.console.view.console;

import java.util.ArrayList;
import java.util.List;

public class HTabDb {
    private static final List<HTab> Selected = new ArrayList<>();

    static {
        Selected.add(new HTab("refresh"));
        Selected.add(new HTab("clean"));
        Selected.add(new HTab("close"));
    }

    /**
     * Returns the shared list itself, so changes made through it affect every caller.
     */
    public static List<HTab> getSelected() {
        return Selected;
    }
}
