/*
 * Serializable response wrapper with a numeric result code, a message and a generic payload, plus
 * a multi-line toString that prints all three.
 */
package com.library.base.mvp.model;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    public int resultCode;
    public String message;
    public T data;

    public BaseResponse() {

    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "\n\tcode=" + resultCode +
                "\n\tmsg='" + message + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }

}
