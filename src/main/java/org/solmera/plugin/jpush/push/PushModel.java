/*
 * Holds one push notification record for NotificationHelper to fill from a JPush bundle and hand
 * to PushDao. It keeps the notification id, message id, title, alert text and its type, and the
 * raw extra string, plus a type marking it as received or opened.
 */
package org.solmera.plugin.jpush.push;

/**
 * @desc 推送消息集合
 */
public class PushModel {

  private int type;//1 - 推送，2 - 点开

  private int notificationId;
  private String title;
  private String msgId;
  /**
   * Raw JSON text from the bundle, stored unparsed.
   */
  private String extra;
  private String alert;
  private String alertType;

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
