/*
 * Immutable label of one bottom button in the console dialog, shown as its text.
 */
package com.aldemex.mcc.plugin.console.view.console;

/**
 * 控制台底部按钮（名称）
 */
public class HTab {
    private final String name;

    public HTab(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
