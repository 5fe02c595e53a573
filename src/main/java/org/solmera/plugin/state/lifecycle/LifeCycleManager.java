/*
 * An eagerly created process-wide singleton that holds at most one listener. The private
 * constructor leaves getInstance as the only access, and setListener overwrites the stored
 * listener.
 */
package org.solmera.plugin.state.lifecycle;

public class LifeCycleManager {

    private static final LifeCycleManager instance = new LifeCycleManager();

    LifeCycleListener listener;

    public static LifeCycleManager getInstance() {
        return instance;
    }

    private LifeCycleManager(){

    }

    public void setListener(LifeCycleListener listener) {
        this.listener = listener;
    }
}
