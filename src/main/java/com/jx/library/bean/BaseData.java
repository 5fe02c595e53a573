package com.jx.library.bean;

import java.io.Serializable;

/**
 * The back end's common reply: a result code (200 when the call succeeded), a message and the data.
 */
public class BaseData<T> implements Serializable {

    private int resultCode;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
