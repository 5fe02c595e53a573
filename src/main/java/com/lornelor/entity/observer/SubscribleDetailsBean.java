/*
 * Wraps the reply for one account's details: a result string, a reason string beside it, and a
 * single ObserverInfoEntity rather than a list.
 */
package com.lornelor.entity.observer;

/**
 * Answer of findOfficialAccountDetail: one account, with whether the user follows it.
 */
public class SubscribleDetailsBean {
    private String result;
    /**
     * Kept as given; no accessor reads it or checks it against result.
     */
    private String reason;
    private ObserverInfoEntity data;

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

    public ObserverInfoEntity getData() {
        return data;
    }

    public void setData(ObserverInfoEntity data) {
        this.data = data;
    }
}
