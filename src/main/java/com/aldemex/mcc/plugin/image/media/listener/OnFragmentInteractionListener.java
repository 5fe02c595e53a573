/*
 * Callback with one no-argument method that signals a click to whoever implements it.
 */
package com.aldemex.mcc.plugin.image.media.listener;

public interface OnFragmentInteractionListener {
    void onClick();
}
