/*
 * Holds the signed-in user's profile in one object: identity (id, userId, userName, photo), a
 * session token, enterprise data, an authentication status code and the user's positions. The
 * positions are held twice, as the typed originalPositionList and as the projectListString text,
 * and the setters keep no link between them, so code that changes one must update the other to
 * keep them matching. Every field is a plain slot with a getter and setter and no checks.
 */
package com.lornelor.entity.user;

import java.util.List;

/**
 * The logged-in user as the user record (business/userCenter/user) gives it, kept by
 * AldemexUserLoginEntityDao under id = userId. originalPositionList is stored through
 * ProjectPropertyConverter; projectListString keeps the same list as the JSON text the screens read.
 */
public class AldemexUserLoginEntity {
    /**
     * Row key; nothing here copies userId into it, so both must be set before storing.
     */
    private String id;
    private String userId;
    private String userName;
    private String photo;
    private String token;
    private String enterpriseId;
    private String enterpriseName;
    /**
     * The accessors keep this exact spelling, entrpriseofficeId, so any mapping by name must use
     * it as written.
     */
    private String entrpriseofficeId;//企业组织ID
    /**
     * As an int it is 0 when never set, never null; nothing in this class compares or checks the
     * value.
     */
    private int authenticationStatus;//2 已实名认证
    /**
     * Text form of the position list; no code here parses it or builds it from
     * originalPositionList.
     */
    private String projectListString;
    /**
     * Null until set; the getter returns the same list object, so changes made through it change
     * this entity.
     */
    private List<ProjectPositionListBean> originalPositionList;//岗位列表

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Stored as given; nothing here checks its format or expiry.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEntrpriseofficeId() {
        return entrpriseofficeId;
    }

    public void setEntrpriseofficeId(String entrpriseofficeId) {
        this.entrpriseofficeId = entrpriseofficeId;
    }

    public int getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(int authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public String getProjectListString() {
        return projectListString;
    }

    public void setProjectListString(String projectListString) {
        this.projectListString = projectListString;
    }

    public List<ProjectPositionListBean> getOriginalPositionList() {
        return originalPositionList;
    }

    public void setOriginalPositionList(List<ProjectPositionListBean> originalPositionList) {
        this.originalPositionList = originalPositionList;
    }

    /**
     * One position the user holds in a project: the project, the position and office ids and
     * names, data scope, role code and position type, all plain strings with no checks. Static, so
     * entries stand alone without an outer entity.
     */
    public static class ProjectPositionListBean {
        private String projectName;
        private String positionId;
        private String positionName;
        private String dataScope;
        /**
         * officeId, projectItemOfficeId and projectOfficeId are three separate slots; nothing ties
         * one to another.
         */
        private String officeId;
        private String projectItemOfficeId;
        private String projectItemName;
        private String projectOfficeId;
        private String roleCode;
        private String positionType;
        private String officeName;

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getDataScope() {
            return dataScope;
        }

        public void setDataScope(String dataScope) {
            this.dataScope = dataScope;
        }

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getProjectItemOfficeId() {
            return projectItemOfficeId;
        }

        public void setProjectItemOfficeId(String projectItemOfficeId) {
            this.projectItemOfficeId = projectItemOfficeId;
        }

        public String getProjectItemName() {
            return projectItemName;
        }

        public void setProjectItemName(String projectItemName) {
            this.projectItemName = projectItemName;
        }

        public String getProjectOfficeId() {
            return projectOfficeId;
        }

        public void setProjectOfficeId(String projectOfficeId) {
            this.projectOfficeId = projectOfficeId;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public String getPositionType() {
            return positionType;
        }

        public void setPositionType(String positionType) {
            this.positionType = positionType;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }
    }
}
