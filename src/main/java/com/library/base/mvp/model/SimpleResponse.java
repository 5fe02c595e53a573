package com.library.base.mvp.model;

import java.io.Serializable;

/**
 * A reply that carries only a result code (200 when the call succeeded) and a message.
 */
public class SimpleResponse implements Serializable {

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
