/*
 * Lists transmit content types, each pairing a Chinese display name with a lowercase type key.
 */
package com.lornelor;

public enum TransmitTypeEnum {

    IMAGE("图片", "image"),
    TEXT("文字", "text"),
    VIDEO("视频语音", "video"),
    VOICE("语音", "voice"),
    LOCATION("位置", "location");

    private String zhName;
    private String type;

    public String getZhName() {
        return zhName;
    }

    /**
     * The setters change the shared enum constant, so a new value is seen everywhere that constant
     * is used.
     */
    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private TransmitTypeEnum(String zhName, String type) {
        this.zhName = zhName;
        this.type = type;
    }

}
