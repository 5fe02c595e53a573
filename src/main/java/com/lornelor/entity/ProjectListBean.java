/*
 * Describes one project with its id and name, an optional project item, one item-level position
 * and a list of positions, in the same shape as ProjectBean. Its two nested static classes,
 * ItemUserPositionVOBean and UserPositionVOsBean, each declare the same seventeen fields: the
 * sixteen of ProjectBean's nested beans plus an int officeGrade. These are separate types from
 * ProjectBean's nested classes even where the fields match, so moving data between them needs a
 * field-by-field copy. Everything is plain mutable state with getters and setters and no checks.
 */
package com.lornelor.entity;

import java.util.List;

public class ProjectListBean {

    private String projectId;
    private String projectName;
    /**
     * Typed Object, so the stored value can be of any type or null; read it with an instanceof
     * check before casting.
     */
    private Object projectItemId;
    /**
     * Same Object typing as projectItemId; no link between the two is kept.
     */
    private Object projectItemName;
    /**
     * Null until set; the getter hands out the stored instance, so changes to it alter this bean.
     */
    private ItemUserPositionVOBean itemUserPositionVO;
    /**
     * Null, not an empty list, until set, so callers iterating it must check for null first.
     */
    private List<UserPositionVOsBean> userPositionVOs;

    public String getProjectId() {
        return projectId;
    }

    /**
     * Stored as given; there is no format check, and null or empty is accepted.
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

    public Object getProjectItemId() {
        return projectItemId;
    }

    public void setProjectItemId(Object projectItemId) {
        this.projectItemId = projectItemId;
    }

    public Object getProjectItemName() {
        return projectItemName;
    }

    public void setProjectItemName(Object projectItemName) {
        this.projectItemName = projectItemName;
    }

    public ItemUserPositionVOBean getItemUserPositionVO() {
        return itemUserPositionVO;
    }

    public void setItemUserPositionVO(ItemUserPositionVOBean itemUserPositionVO) {
        this.itemUserPositionVO = itemUserPositionVO;
    }

    public List<UserPositionVOsBean> getUserPositionVOs() {
        return userPositionVOs;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller and this bean share one
     * list.
     */
    public void setUserPositionVOs(List<UserPositionVOsBean> userPositionVOs) {
        this.userPositionVOs = userPositionVOs;
    }

    /**
     * Static, so it needs no enclosing ProjectListBean instance; it is not interchangeable with
     * ProjectBean.ItemUserPositionVOBean despite the shared name.
     */
    public static class ItemUserPositionVOBean {

        private String projectName;
        private String projectItemName;
        private String projectObjectId;
        private String projectItemObjectId;
        /**
         * projectOfficeId and projectItemOfficeId are separate, so the project and its item may
         * carry different office ids.
         */
        private String projectOfficeId;
        private String projectItemOfficeId;
        /**
         * positionId and positionName are independent fields; nothing keeps them consistent.
         */
        private String positionId;
        private String positionName;
        /**
         * roleCode and dataScope are free text; no set of allowed values is enforced here.
         */
        private String roleCode;
        private String dataScope;
        private String officeId;
        private String treePath;
        private String positionType;
        /**
         * officeName is typed Object, unlike the String fields around it.
         */
        private Object officeName;
        private String companyId;
        private String companyName;
        /**
         * The only primitive field: it reads 0 until set and can never be null, so an unset grade
         * and a grade of 0 look the same.
         */
        private int officeGrade;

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
         * Returns whatever was set without conversion; cast only after checking for String.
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

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Returns the int directly, so no null check is needed here, unlike the String getters.
         */
        public int getOfficeGrade() {
            return officeGrade;
        }

        /**
         * Any int is accepted, negatives included; no range is enforced.
         */
        public void setOfficeGrade(int officeGrade) {
            this.officeGrade = officeGrade;
        }
    }

    /**
     * Static element type of userPositionVOs, with the same seventeen fields as
     * ItemUserPositionVOBean.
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
        /**
         * treePath is held as a single string; nothing here splits or validates it.
         */
        private String treePath;
        private String positionType;
        /**
         * Object-typed like officeName in ItemUserPositionVOBean, so the same cast check is
         * needed.
         */
        private Object officeName;
        private String companyId;
        private String companyName;
        /**
         * Primitive, so it starts at 0 in each new element and is never null.
         */
        private int officeGrade;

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
         * Returns the stored object unchanged, which may be null or a non-String.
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
         * companyName is not derived from companyId; each is set on its own.
         */
        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        /**
         * Unlike every other getter in this class, it cannot return null.
         */
        public int getOfficeGrade() {
            return officeGrade;
        }

        /**
         * No range check; whatever int is passed is kept.
         */
        public void setOfficeGrade(int officeGrade) {
            this.officeGrade = officeGrade;
        }
    }
}
