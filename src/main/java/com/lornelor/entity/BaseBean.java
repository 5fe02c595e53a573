package com.lornelor.entity;

/**
 * Common head of the business answers: resultCode (200 for success) and message.
 */
public class BaseBean {
    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
