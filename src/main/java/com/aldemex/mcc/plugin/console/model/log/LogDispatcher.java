/*
 * Keeps three static in-memory log lists (normal, error and crash), each capped near MAX_ITEM
 * entries. After every append it posts a LogEvent carrying EVENT_NEW_LOG to the default EventBus.
 * Callers route lines by type through addLog and read them by type through getLogList. The getters
 * return the list fields themselves, so a later append or clear shows up in any list a caller
 * already holds.
 */
package com.aldemex.mcc.plugin.console.model.log;

import com.aldemex.mcc.plugin.console.model.event.Event;
import com.aldemex.mcc.plugin.console.model.event.LogEvent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogDispatcher {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_CRASH = 3;
    /**
     * Public and not final, so other code can change the cap at runtime; realAddLog reads it on
     * every append.
     */
    public static int MAX_ITEM = 1000;
    private static List<String> normalLogList = new LinkedList<>();
    private static List<String> errorLogList = new LinkedList<>();
    private static List<String> crushLogList = new LinkedList<>();

    public static void addNormalLog(String log) {
        realAddLog(normalLogList, log);
    }

    public static void addErrorLog(String log) {
        realAddLog(errorLogList, log);
    }

    public static void addCrushLog(String log) {
        realAddLog(crushLogList, log);
    }

    public static void clearNormalLog() {
        normalLogList.clear();
    }

    public static void clearErrorLog() {
        errorLogList.clear();
    }

    public static void clearCrushLog() {
        crushLogList.clear();
    }

    public static List<String> getNormalLogList() {
        return normalLogList;
    }

    public static List<String> getErrorLogList() {
        return errorLogList;
    }

    public static List<String> getCrushLogList() {
        return crushLogList;
    }

    /**
     * An unknown logType is dropped silently: no list changes and no event is posted.
     */
    public static void addLog(int logType, String log) {
        switch (logType) {
            case TYPE_NORMAL:
                addNormalLog(log);
                break;
            case TYPE_ERROR:
                addErrorLog(log);
                break;
            case TYPE_CRASH:
                addCrushLog(log);
                break;
        }
    }

    /**
     * The literal cases 1, 2 and 3 match TYPE_NORMAL, TYPE_ERROR and TYPE_CRASH. Any other id,
     * including 0, falls back to the normal list.
     */
    public static List<String> getLogList(int typeId) {
        List<String> result = normalLogList;
        switch (typeId) {
            case 1:
                result = normalLogList;
                break;
            case 2:
                result = errorLogList;
                break;
            case 3:
                result = crushLogList;
                break;
        }

        return result;
    }

    private static void realAddLog(List<String> loglist, String log) {
        // The size check runs before the add, so a list can hold MAX_ITEM + 1 entries. With
        // MAX_ITEM at 1000, a list of 1001 drops its oldest entry and then adds, so it stays at
        // 1001.
        if (loglist.size() > MAX_ITEM) {
            loglist.remove(0);
        }
        loglist.add(log);
        // Posted for every list alike, so a subscriber can't tell from the event which list
        // changed.
        EventBus.getDefault().post(new LogEvent(Event.EVENT_NEW_LOG));
    }
}
