/*
 * Posts any Event to the default EventBus through a single enum instance.
 */
package com.aldemex.mcc.plugin.console.model.event;

import org.greenrobot.eventbus.EventBus;

public enum  EventDispatcher {
    INSTANCE;

    public void doStart(Event event){
        EventBus.getDefault().post(event);
    }
}
