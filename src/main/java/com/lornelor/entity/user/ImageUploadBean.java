/*
 * Holds an image upload reply: a stateCode string, a message and the list of stored file
 * addresses.
 */
package com.lornelor.entity.user;

import java.util.List;

/**
 * Answer of the image upload (fileInterface/imgUpload): stateCode "200" and the file addresses.
 */
public class ImageUploadBean {
    /**
     * A String, not an int, so callers compare it as text, e.g. "200".equals(getStateCode());
     * comparing it to the number 200 does not compile.
     */
    private String stateCode;
    private String message;
    private List<String> data;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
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
