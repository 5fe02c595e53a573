/*
 * View side of the start screen, giving the presenter its activity and a way to show text.
 */
package com.aldemex.weex.shell.activity;

import android.app.Activity;

// MVP: View Interface
public interface IMccStartView {
    Activity getActivity();
    void showMessage(String message);
}
