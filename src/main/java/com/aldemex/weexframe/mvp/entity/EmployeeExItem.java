/*
 * Holds the parsed answer that lists a stage's duty positions and their people, shaped as rows for
 * an expandable, multi-type list of the BaseRecyclerViewAdapterHelper library. A ListBean row
 * reports item type 2 and level 2 and, as an AbstractExpandableItem, can expand into UserListBean
 * rows of item type 3. Such an adapter picks each row's layout from getItemType, so these
 * constants decide how positions and people are drawn.
 */
package com.aldemex.weexframe.mvp.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The duty positions of a stage and their people (project/position/user/list):
 * {resultCode, message, list: [{positionId, positionName, userList}]}.
 */
public class EmployeeExItem {

    /**
     * resultCode and message are stored as parsed; nothing here checks them, so callers decide
     * what a failing code means.
     */
    private int resultCode;
    private String message;
    private List<ListBean> list;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** A duty position: item type 2, level 2; its people are its sub items. userType 3 = chosen, 4 = not. */
    public static class ListBean extends AbstractExpandableItem<ListBean.UserListBean> implements MultiItemEntity {
        private String positionId;
        private String positionName;
        private int userType;
        private List<UserListBean> userList;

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

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * Sets only this field; the rows shown on expanding are AbstractExpandableItem's sub
         * items, which this setter does not fill.
         */
        public void setUserList(List<UserListBean> userList) {
            this.userList = userList;
        }

        /**
         * Every position reports the same depth, 2, which the library reads when it expands or
         * collapses rows.
         */
        @Override
        public int getLevel() {
            return 2;
        }

        /**
         * Every position reports type 2, apart from the people's type 3, so the two kinds of row
         * get different layouts.
         */
        @Override
        public int getItemType() {
            return 2;
        }

        /** A person of the position: item type 3. userType 3 = chosen, 4 = not. */
        public static class UserListBean implements MultiItemEntity {
            private String userId;
            private String userName;
            private String photo;
            private String phone;
            private int userType;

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            /**
             * Every person row reports 3, whatever its userType, so chosen and unchosen people
             * share one layout type.
             */
            @Override
            public int getItemType() {
                return 3;
            }
        }
    }
}
