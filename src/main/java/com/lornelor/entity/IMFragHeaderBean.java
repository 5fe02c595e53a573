/*
 * Carries a name and an int drawable id set at construction, plus message text, a count and a time
 * that callers fill in through setters; it can be Java-serialized.
 */
package com.lornelor.entity;

import java.io.Serializable;

public class IMFragHeaderBean implements Serializable {

    /**
     * An explicit id keeps the serialized form's id fixed when fields change, instead of one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1446994934515805020L;

    private String msgContent;

    private int msgCount;

    private String msgTime;

    private String chineseName;

    private int drawableID;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    /**
     * This is the only constructor, so there is no no-arg one; msgContent and msgTime start null
     * and msgCount starts at 0.
     */
    public IMFragHeaderBean(String chineseName, int drawableID) {
        this.chineseName = chineseName;
        this.drawableID = drawableID;
    }
}
