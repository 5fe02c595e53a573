/*
 * Wraps a button id in an Event whose type is always EVENT_CRASH.
 */
package com.aldemex.mcc.plugin.console.model.event;

public class CrashEvent extends Event {
    public CrashEvent(int btnId) {
        super(btnId, Event.EVENT_CRASH);
    }
}
