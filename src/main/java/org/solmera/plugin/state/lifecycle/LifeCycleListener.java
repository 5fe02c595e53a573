/*
 * A marker type with no methods; LifeCycleManager stores one instance of it.
 */
package org.solmera.plugin.state.lifecycle;

public interface LifeCycleListener {

}
