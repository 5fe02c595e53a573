/*
 * Wraps a button id in an Event whose type is always EVENT_ERROR.
 */
package com.aldemex.mcc.plugin.console.model.event;

public class ErrorEvent extends Event {
    public ErrorEvent(int btnId) {
        super(btnId, Event.EVENT_ERROR);
    }
}
