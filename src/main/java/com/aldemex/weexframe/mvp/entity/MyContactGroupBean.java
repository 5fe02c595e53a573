package com.aldemex.weexframe.mvp.entity;

import com.aldemex.weexframe.R;
import com.velrario.uikit.widget.treeview.LayoutItemType;

import java.util.List;

/**
 * The user's contact groups (contactGroup/list): {resultCode, message, data: {list: [{groupId,
 * groupName, contactUserList}]}}; a contact's userType 3 = chosen, 4 = not.
 */
public class MyContactGroupBean {

    private int resultCode;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GroupListBean> list;

        public List<GroupListBean> getList() {
            return list;
        }

        public void setList(List<GroupListBean> list) {
            this.list = list;
        }

        public static class GroupListBean implements LayoutItemType {
            private int groupId;
            private String groupName;
            private List<ContactUserListBean> contactUserList;

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            /** The tree row of a contact group. */
            @Override
            public int getLayoutId() {
                return R.layout.item_groupchat_business_parentlayout;
            }

            public List<ContactUserListBean> getContactUserList() {
                return contactUserList;
            }

            public void setContactUserList(List<ContactUserListBean> contactUserList) {
                this.contactUserList = contactUserList;
            }

            public static class ContactUserListBean implements LayoutItemType {
                private String userId;
                private String userName;
                private String photo;

                /** The tree row of a contact in a group. */
                @Override
                public int getLayoutId() {
                    return R.layout.item_groupchat_contacts_sublayout;
                }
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
            }
        }
    }
}
