/*
 * Holds a parsed search reply: a result code and message around DataBean. Each ListBean entry in
 * DataBean's list carries a user id, name, photo and phone, all as strings. Nothing here filters
 * or checks the entries; the class only stores what is set.
 */
package com.lornelor.entity.im;

import java.util.List;

/**
 * Answer of the address-book search (by phone or name).
 */
public class AddressSearchResult {
    /**
     * A primitive int, so an unset bean reads 0 rather than any failure marker. The code and
     * message repeat BaseBean's fields without extending it.
     */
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String userId;
            private String userName;
            private String photo;
            /**
             * Kept as a String, so leading zeros and a plus sign survive as given.
             */
            private String phone;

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
        }
    }
}
