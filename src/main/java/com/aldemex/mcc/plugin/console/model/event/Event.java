/*
 * A mutable pair of a button id and a type id, posted through the event bus. The EVENT_LOG,
 * EVENT_ERROR and EVENT_CRASH constants are the type ids, and each subclass fixes one of them in
 * its constructor.
 */
package com.aldemex.mcc.plugin.console.model.event;

public class Event {

    public static final int EVENT_LOG = 0;
    public static final int EVENT_ERROR = 1;
    public static final int EVENT_CRASH = 2;

    /**
     * LogDispatcher passes this value as the button id, not as a type id, to mark that a log line
     * was appended.
     */
    public static final int EVENT_NEW_LOG = 10000;


    //=== opt code
    public static final int OPT_REFRESH = 0;
    public static final int OPT_CLEAN = 1;
    private int btnId;
    private int typeId;

    public Event(int btnId, int typeId) {
        this.btnId = btnId;
        this.typeId = typeId;
    }

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
