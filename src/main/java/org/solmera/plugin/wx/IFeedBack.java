/*
 * Single-method callback interface that delivers one result of type T.
 */
package org.solmera.plugin.wx;

public interface IFeedBack<T> {
    void onFeedback(T t);
}
