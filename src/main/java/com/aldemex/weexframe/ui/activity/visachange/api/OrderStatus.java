/*
 * Fixed set of three states an order can be in.
 */
package com.aldemex.weexframe.ui.activity.visachange.api;

public enum OrderStatus {
    COMPLETED, ACTIVE, INACTIVE
}
