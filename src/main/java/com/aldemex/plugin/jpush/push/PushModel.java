/*
 * Plain data holder for one stored push, mapped column for column by PushDao's toValues and
 * readModel. The pair of type and notificationId is the key PushDao uses to choose between insert
 * and update, and NotificationHelper sets the type to 1, 2 or 3 according to the event.
 */
package com.aldemex.plugin.jpush.push;

public class PushModel {

    private int type;               //1：通知栏接收的消息 2：通知栏打开的通知  3：消息
    private int notificationId;     //通知Id
    private String title;           //标题
    private String msgId;           //消息Id
    private String extra;           //额外字段
    /**
     * For type 3 rows this holds the custom message text rather than a notification alert.
     */
    private String alert;           //消息的内容
    private String alertType;       //内容的类型

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }
}
