// Stand-in for Bridge (com.livefront:bridge), not served by a registry: the members the project
// calls, under the library's own names.
package com.livefront.bridge;

import android.os.Bundle;

/** Saves a target's state into a Bundle and restores it from one (for example through a state saver). */
public interface SavedStateHandler {
    void saveInstanceState(Object target, Bundle state);

    void restoreInstanceState(Object target, Bundle state);
}
