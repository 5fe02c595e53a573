/*
 * Plain holder that links one message, by messageID, to its conversation and user, with a status
 * string and a nullable Long id.
 */
package com.lornelor.entity.im;

/**
 * A pending "@me" in a conversation: status "Y" until the user has seen it.
 */
public class AldemexAtMeEntity {
    /**
     * A boxed Long, so a row that has not been stored yet can carry null here instead of 0.
     */
    private Long id;
    private String conversationID;
    private String messageID;
    private String userID;
    /**
     * A String compared by value. This class does not reject any text other than the two listed
     * letters.
     */
    private String status;//Y/N

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
