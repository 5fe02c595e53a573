/*
 * Plain holder of four strings from a QR-code reply: result, reason, groupID and qrCode, each null
 * until its setter runs.
 */
package com.lornelor.entity.group;

/**
 * Answer of getGroupQRCode: the URL of the group's QR code image.
 */
public class QRCodeResultBean {
    private String result;
    /**
     * Result and reason have the same shape as in IMBaseBean, but this class does not extend it.
     */
    private String reason;
    private String groupID;
    private String qrCode;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
