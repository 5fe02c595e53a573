/*
 * Declares showError(code, error), the error callback presenters call on their views.
 */
package com.aldemex.weexframe.mvp.view;

public abstract interface IBaseView {
    void showError(int code, String error);
}
