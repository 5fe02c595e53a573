package com.lornelor.entity.im;

import java.util.List;

/**
 * Answer of a file upload: the addresses of the stored files, in upload order.
 */
public class OSSResultX {
    private int resultCode;
    private String message;
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
