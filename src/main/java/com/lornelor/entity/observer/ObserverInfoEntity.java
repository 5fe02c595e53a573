/*
 * Describes a subscription as seen by one user: its IDs, name and icon, its range and permission
 * flags (isInitiative, isDiscussAllowed, isReplyAllowed, isForwardAllowed, isESAllowed,
 * islSAllowed), the user's ID, name, role and icon, counters and dates, and a list of
 * SubscriptionMember entries. The outer bean and the inner member class are both Serializable data
 * holders. The member list is held by reference, and each SubscriptionMember is tied to an
 * enclosing ObserverInfoEntity because it is a non-static inner class.
 */
package com.lornelor.entity.observer;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ObserverInfoEntity implements Serializable {
    /**
     * Serialization version for the outer class only; SubscriptionMember has its own.
     */
    private static final long serialVersionUID = -8703847807021395185L;
    private Long id;
    private String appID;
    private String subscriptionID;
    private String subscriptionName;
    private String subscriptionIcon;
    /**
     * The range and permission flags are boxed Integers, so each can be null when never set,
     * unlike the int counters below.
     */
    private Integer userRange;
    private Integer isInitiative;
    private Integer isDiscussAllowed;
    private Integer isReplyAllowed;
    private Integer isForwardAllowed;
    private Integer isESAllowed;
    private Integer islSAllowed;
    private String belongTo;
    private String user;
    /**
     * This and the other int fields (subCount, noPushing) default to 0, so an unset value cannot
     * be told apart from an explicit 0.
     */
    private int subFlag;
    private String userID;
    private String userName;
    private Integer userRole;
    private String userIcon;
    /**
     * java.util.Date kept as the given reference, so a caller that mutates its Date afterwards
     * changes this entity's value too.
     */
    private Date createTime;
    /**
     * String field named Date; Java keeps field and type names apart, so createTime still uses
     * java.util.Date while getDate and setDate read and write this string.
     */
    private String Date;
    private String subDate;
    private int subCount;
    private int noPushing;
    public int getSubFlag() {
        return subFlag;
    }

    public void setSubFlag(int subFlag) {
        this.subFlag = subFlag;
    }

    public String getSubDate() {
        return subDate;
    }

    public void setSubDate(String subDate) {
        this.subDate = subDate;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getNoPushing() {
        return noPushing;
    }

    public void setNoPushing(int noPushing) {
        this.noPushing = noPushing;
    }

    /**
     * Declared after several accessors; field position has no effect, and the constructor still
     * sets it.
     */
    private Integer systemTips;
    /**
     * Member entries held by reference; the getter returns the same list, so adding to it changes
     * this entity.
     */
    private List<SubscriptionMember> list;

    /**
     * Sets all twenty-six fields positionally, with the parameter date going into the Date field;
     * subFlag, subCount and noPushing are int parameters, so passing a null Integer to them throws
     * a NullPointerException when it is unboxed.
     */
    public ObserverInfoEntity(Long id, String appID, String subscriptionID, String subscriptionName, String subscriptionIcon, Integer userRange, Integer isInitiative, Integer isDiscussAllowed, Integer isReplyAllowed, Integer isForwardAllowed, Integer isESAllowed, Integer islSAllowed, String belongTo, String user, int subFlag, String userID, String userName, Integer userRole, String userIcon, Date createTime, String date, String subDate, int subCount, int noPushing, Integer systemTips, List<SubscriptionMember> list) {
        this.id = id;
        this.appID = appID;
        this.subscriptionID = subscriptionID;
        this.subscriptionName = subscriptionName;
        this.subscriptionIcon = subscriptionIcon;
        this.userRange = userRange;
        this.isInitiative = isInitiative;
        this.isDiscussAllowed = isDiscussAllowed;
        this.isReplyAllowed = isReplyAllowed;
        this.isForwardAllowed = isForwardAllowed;
        this.isESAllowed = isESAllowed;
        this.islSAllowed = islSAllowed;
        this.belongTo = belongTo;
        this.user = user;
        this.subFlag = subFlag;
        this.userID = userID;
        this.userName = userName;
        this.userRole = userRole;
        this.userIcon = userIcon;
        this.createTime = createTime;
        this.Date = date;
        this.subDate = subDate;
        this.subCount = subCount;
        this.noPushing = noPushing;
        this.systemTips = systemTips;
        this.list = list;
    }

    /**
     * Leaves every reference field null and the int fields at 0.
     */
    public ObserverInfoEntity() {
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getSubscriptionIcon() {
        return subscriptionIcon;
    }

    public void setSubscriptionIcon(String subscriptionIcon) {
        this.subscriptionIcon = subscriptionIcon;
    }

    public Integer getUserRange() {
        return userRange;
    }

    public void setUserRange(Integer userRange) {
        this.userRange = userRange;
    }

    public Integer getIsInitiative() {
        return isInitiative;
    }

    public void setIsInitiative(Integer isInitiative) {
        this.isInitiative = isInitiative;
    }

    public Integer getIsDiscussAllowed() {
        return isDiscussAllowed;
    }

    public void setIsDiscussAllowed(Integer isDiscussAllowed) {
        this.isDiscussAllowed = isDiscussAllowed;
    }

    public Integer getIsReplyAllowed() {
        return isReplyAllowed;
    }

    public void setIsReplyAllowed(Integer isReplyAllowed) {
        this.isReplyAllowed = isReplyAllowed;
    }

    public Integer getIsForwardAllowed() {
        return isForwardAllowed;
    }

    public void setIsForwardAllowed(Integer isForwardAllowed) {
        this.isForwardAllowed = isForwardAllowed;
    }

    public Integer getIsESAllowed() {
        return isESAllowed;
    }

    public void setIsESAllowed(Integer isESAllowed) {
        this.isESAllowed = isESAllowed;
    }

    public Integer getIslSAllowed() {
        return islSAllowed;
    }

    public void setIslSAllowed(Integer islSAllowed) {
        this.islSAllowed = islSAllowed;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public void setUserRole(Integer userRole) {
        this.userRole = userRole;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getSystemTips() {
        return systemTips;
    }

    public void setSystemTips(Integer systemTips) {
        this.systemTips = systemTips;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<SubscriptionMember> getList() {
        return list;
    }

    public void setList(List<SubscriptionMember> list) {
        this.list = list;
    }

    /**
     * Returns the String Date field, not createTime; the two are set separately and nothing keeps
     * them consistent.
     */
    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    /**
     * Non-static inner class: creating one needs an enclosing instance, as in entity.new
     * SubscriptionMember(), and each member holds a hidden reference to it, so serializing a
     * member also serializes the whole enclosing ObserverInfoEntity.
     */
    public class SubscriptionMember implements Serializable {
        private static final long serialVersionUID = -5036056968179696168L;
        private String userID;
        /**
         * Role is a String here while the outer class keeps userRole as an Integer, so copying
         * between them needs a conversion.
         */
        private String userRole;
        private String userName;
        private String userIcon;
        /**
         * Same String field named Date as in the outer class, reached through this class's own
         * getDate and setDate.
         */
        private String Date;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            this.Date = date;
        }
    }

}
