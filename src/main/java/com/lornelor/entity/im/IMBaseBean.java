package com.lornelor.entity.im;

/**
 * Plain IM answer: result ("success" or not) and the reason when not.
 */
public class IMBaseBean {
    private String result;
    private String reason;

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
}
