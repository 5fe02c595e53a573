/*
 * Describes one project with its id and name, an optional project item, one item-level position
 * and a list of further positions. The two nested static classes, ItemUserPositionVOBean and
 * UserPositionVOsBean, declare the same sixteen fields with the same types, so a value read from
 * one can be copied field by field into the other. All state is plain mutable fields with getters
 * and setters and no validation, so any field may be null. It matches ProjectListBean in shape
 * except that its nested beans have no officeGrade.
 */
package com.lornelor.entity;

import java.util.List;

public class ProjectBean {

    private String projectId;
    private String projectName;
    /**
     * projectItemId and projectItemName are typed Object, so they accept a value of any type;
     * callers must check the runtime type before casting.
     */
    private Object projectItemId;
    private Object projectItemName;
    /**
     * A single position object, separate from the list below; it is null until set.
     */
    private ItemUserPositionVOBean itemUserPositionVO;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * this bean; it is null, not empty, until set.
     */
    private List<UserPositionVOsBean> userPositionVOs;

    public String getProjectId() {
        return projectId;
    }

    /**
     * No format check; an empty or null id is stored as given.
     */
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Returns the stored Object unchanged; a cast to String fails with ClassCastException if a
     * non-String value was set.
     */
    public Object getProjectItemId() {
        return projectItemId;
    }

    public void setProjectItemId(Object projectItemId) {
        this.projectItemId = projectItemId;
    }

    /**
     * Same contract as getProjectItemId: the value may be of any type or null.
     */
    public Object getProjectItemName() {
        return projectItemName;
    }

    public void setProjectItemName(Object projectItemName) {
        this.projectItemName = projectItemName;
    }

    /**
     * Returns the same instance on each call, so edits to it change this bean's state.
     */
    public ItemUserPositionVOBean getItemUserPositionVO() {
        return itemUserPositionVO;
    }

    public void setItemUserPositionVO(ItemUserPositionVOBean itemUserPositionVO) {
        this.itemUserPositionVO = itemUserPositionVO;
    }

    public List<UserPositionVOsBean> getUserPositionVOs() {
        return userPositionVOs;
    }

    public void setUserPositionVOs(List<UserPositionVOsBean> userPositionVOs) {
        this.userPositionVOs = userPositionVOs;
    }

    /**
     * Static, so it can be created without a ProjectBean instance; it holds one position's
     * project, office and company details.
     */
    public static class ItemUserPositionVOBean {

        private String projectName;
        private String projectItemName;
        private String projectObjectId;
        private String projectItemObjectId;
        private String projectOfficeId;
        /**
         * projectOfficeId and projectItemOfficeId are separate fields, so the project and its item
         * can hold different office ids.
         */
        private String projectItemOfficeId;
        private String positionId;
        private String positionName;
        private String roleCode;
        /**
         * dataScope, roleCode and positionType are free text here; no allowed values are enforced.
         */
        private String dataScope;
        private String officeId;
        private String treePath;
        private String positionType;
        /**
         * officeName is typed Object, unlike the other fields, so it may hold a non-String value.
         */
        private Object officeName;
        private String companyId;
        private String companyName;

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectItemName() {
            return projectItemName;
        }

        public void setProjectItemName(String projectItemName) {
            this.projectItemName = projectItemName;
        }

        public String getProjectObjectId() {
            return projectObjectId;
        }

        public void setProjectObjectId(String projectObjectId) {
            this.projectObjectId = projectObjectId;
        }

        public String getProjectItemObjectId() {
            return projectItemObjectId;
        }

        public void setProjectItemObjectId(String projectItemObjectId) {
            this.projectItemObjectId = projectItemObjectId;
        }

        public String getProjectOfficeId() {
            return projectOfficeId;
        }

        public void setProjectOfficeId(String projectOfficeId) {
            this.projectOfficeId = projectOfficeId;
        }

        public String getProjectItemOfficeId() {
            return projectItemOfficeId;
        }

        public void setProjectItemOfficeId(String projectItemOfficeId) {
            this.projectItemOfficeId = projectItemOfficeId;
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

        /**
         * Returns Object; callers needing text must check for String before casting, and allow for
         * null.
         */
        public Object getOfficeName() {
            return officeName;
        }

        public void setOfficeName(Object officeName) {
            this.officeName = officeName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        /**
         * Every getter in this class returns the field as stored, with no default filled in for
         * null.
         */
        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }

    /**
     * Static, with exactly the same fields and types as ItemUserPositionVOBean; it is the element
     * type of userPositionVOs.
     */
    public static class UserPositionVOsBean {

        private String projectName;
        private String projectItemName;
        private String projectObjectId;
        private String projectItemObjectId;
        private String projectOfficeId;
        private String projectItemOfficeId;
        private String positionId;
        private String positionName;
        private String roleCode;
        private String dataScope;
        private String officeId;
        private String treePath;
        private String positionType;
        /**
         * Typed Object as in ItemUserPositionVOBean, so the same cast check applies when reading
         * it.
         */
        private Object officeName;
        private String companyId;
        private String companyName;

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getProjectItemName() {
            return projectItemName;
        }

        public void setProjectItemName(String projectItemName) {
            this.projectItemName = projectItemName;
        }

        public String getProjectObjectId() {
            return projectObjectId;
        }

        public void setProjectObjectId(String projectObjectId) {
            this.projectObjectId = projectObjectId;
        }

        /**
         * Separate from projectObjectId; the two ids are never compared or derived from one
         * another here.
         */
        public String getProjectItemObjectId() {
            return projectItemObjectId;
        }

        public void setProjectItemObjectId(String projectItemObjectId) {
            this.projectItemObjectId = projectItemObjectId;
        }

        public String getProjectOfficeId() {
            return projectOfficeId;
        }

        public void setProjectOfficeId(String projectOfficeId) {
            this.projectOfficeId = projectOfficeId;
        }

        public String getProjectItemOfficeId() {
            return projectItemOfficeId;
        }

        public void setProjectItemOfficeId(String projectItemOfficeId) {
            this.projectItemOfficeId = projectItemOfficeId;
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

        /**
         * Returns whatever was set, String or otherwise, without conversion.
         */
        public Object getOfficeName() {
            return officeName;
        }

        public void setOfficeName(Object officeName) {
            this.officeName = officeName;
        }

        /**
         * companyId and companyName are independent fields; setting one does not touch the other.
         */
        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        /**
         * Like every setter here, it accepts null and does no checks.
         */
        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}
