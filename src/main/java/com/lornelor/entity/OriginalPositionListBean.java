/*
 * Holds one user position record with its project, project item, office and company ids and names,
 * as plain mutable fields behind getters and setters. It has no logic: every value stays exactly
 * as a caller sets it. Most fields are Strings, so ids and codes keep whatever text they were
 * given and are never parsed or checked here. Compared with the nested position beans in
 * ProjectBean and ProjectListBean, it adds isManager and types officeName as String rather than
 * Object.
 */
package com.lornelor.entity;

/**
 * No constructor is declared, so Java supplies a public no-argument one and each String field
 * starts null.
 */
public class OriginalPositionListBean {

    private String projectName;
    private String projectItemName;
    private String projectOfficeId;
    private String projectObjectId;
    private String positionId;
    private String positionName;
    private String officeName;
    private String roleCode;
    /**
     * dataScope is kept as text; nothing here limits which values it may take.
     */
    private String dataScope;
    /**
     * treePath is stored as given; no splitting or validation happens here.
     */
    private String treePath;
    private String officeId;
    private String positionType;
    /**
     * isManager is a String, not a boolean, so callers compare its text and must allow for null.
     */
    private String isManager;
    private String projectItemObjectId;
    private String projectItemOfficeId;
    private String companyId;
    private String companyName;
    /**
     * officeGrade is the one primitive field: it can never be null and reads 0 until set, so 0
     * cannot be told apart from unset.
     */
    private int officeGrade;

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

    public String getProjectItemObjectId() {
        return projectItemObjectId;
    }

    public void setProjectItemObjectId(String projectItemObjectId) {
        this.projectItemObjectId = projectItemObjectId;
    }

    public String getProjectItemName() {
        return projectItemName;
    }

    public void setProjectItemName(String projectItemName) {
        this.projectItemName = projectItemName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectOfficeId() {
        return projectOfficeId;
    }

    public void setProjectOfficeId(String projectOfficeId) {
        this.projectOfficeId = projectOfficeId;
    }

    public String getProjectObjectId() {
        return projectObjectId;
    }

    public void setProjectObjectId(String projectObjectId) {
        this.projectObjectId = projectObjectId;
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

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public String getTreePath() {
        return treePath;
    }

    public void setTreePath(String treePath) {
        this.treePath = treePath;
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

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getOfficeGrade() {
        return officeGrade;
    }

    public void setOfficeGrade(int officeGrade) {
        this.officeGrade = officeGrade;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }
}
