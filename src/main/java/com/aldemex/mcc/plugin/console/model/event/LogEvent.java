/*
 * Wraps a button id in an Event whose type is always EVENT_LOG.
 */
package com.aldemex.mcc.plugin.console.model.event;

public class LogEvent extends Event {

    public LogEvent(int btnId) {
        super(btnId, Event.EVENT_LOG);
    }


}
