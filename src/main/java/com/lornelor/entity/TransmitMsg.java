package com.lornelor.entity;

import java.io.Serializable;

/**
 * Content handed to the forward screen: its type (TransmitTypeEnum's key) and value.
 */
public class TransmitMsg implements Serializable {
    private static final long serialVersionUID = 7364028849307781946L;
    private String type;
    private String value;

    public TransmitMsg(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
