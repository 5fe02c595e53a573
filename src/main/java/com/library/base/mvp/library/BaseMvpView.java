/*
 * Empty marker interface that view types in this MVP layer can implement.
 */
package com.library.base.mvp.library;

public interface BaseMvpView {

}
