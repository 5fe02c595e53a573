/*
 * Single-method callback that receives a result of the generic type.
 */
package org.solmera.plugin.wechat;

public interface IFeedBack<T> {

    void onFeedback(T result);

}
