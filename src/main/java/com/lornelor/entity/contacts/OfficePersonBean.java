/*
 * The outer class has no fields and only groups two nested holders. DataBean is one first-letter
 * bucket with its list of people. PersonListBean is one person, with string id, name and photo and
 * a numeric type.
 */
package com.lornelor.entity.contacts;

import java.util.List;

/**
 * The people of an enterprise grouped by first letter (business/userCenter/office/personlist).
 */
public class OfficePersonBean {

    public static class DataBean {
        /**
         * The field and its accessors all spell it fistLetter. Renaming any of them changes the
         * bean's property name.
         */
        private String fistLetter;
        private List<PersonListBean> personList;

        public String getFistLetter() {
            return fistLetter;
        }

        public void setFistLetter(String fistLetter) {
            this.fistLetter = fistLetter;
        }

        public List<PersonListBean> getPersonList() {
            return personList;
        }

        public void setPersonList(List<PersonListBean> personList) {
            this.personList = personList;
        }

        public static class PersonListBean {
            private String userId;
            private String userName;
            private String photo;
            /**
             * A primitive int, so a person that was never set reads 0, which is neither of the two
             * codes listed beside it.
             */
            private int userType;//3 选中 4 未选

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

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }
    }
}
