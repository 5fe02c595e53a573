/*
 * Records one claim entry: who created it, which WeChat ID was used, a status string and who
 * claimed it, keyed by a Long id. It is a Serializable bean of plain getters and setters; every
 * value but the id is a string, and none is checked or defaulted beyond id starting at null.
 */
package com.lornelor.entity.observer;

import java.io.Serializable;

public class AldemexOBClaimEntity implements Serializable {
    private static final long serialVersionUID = -1563535778415351553L;
    private Long id =null;
    private String createQAUserID;//创建人ID
    private String wechatID;//创建时使用的微信ID
    private String qaStatus;//在线状态
    private String claimQAUserID;//认领人ID

    public AldemexOBClaimEntity() {
    }

    /**
     * Takes id, creator, WeChat ID, status and claimer in that order; the accessors list status
     * last, so follow the parameter names rather than the accessor order.
     */
    public AldemexOBClaimEntity(Long id, String createQAUserID, String wechatID, String qaStatus, String claimQAUserID) {
        this.id = id;
        this.createQAUserID = createQAUserID;
        this.wechatID = wechatID;
        this.qaStatus = qaStatus;
        this.claimQAUserID = claimQAUserID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreateQAUserID() {
        return createQAUserID;
    }

    public void setCreateQAUserID(String createQAUserID) {
        this.createQAUserID = createQAUserID;
    }

    public String getWechatID() {
        return wechatID;
    }

    public void setWechatID(String wechatID) {
        this.wechatID = wechatID;
    }

    public String getClaimQAUserID() {
        return claimQAUserID;
    }

    public void setClaimQAUserID(String claimQAUserID) {
        this.claimQAUserID = claimQAUserID;
    }

    public String getQaStatus() {
        return qaStatus;
    }

    public void setQaStatus(String qaStatus) {
        this.qaStatus = qaStatus;
    }
}
