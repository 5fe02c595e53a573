/*
 * Plain holder for a parsed reply: a result code and message wrapped around DataBean. DataBean
 * holds the whole payload as one flat list of ListBean entries, each with id, parentId, a display
 * value and remarks. No method here checks, sorts or links the entries, so the reader of the list
 * has to work out any nesting by parentId.
 */
package com.lornelor.entity;

import java.util.List;

/**
 * Answer of the dictionary list (business/common/dict/list): entries with parentId "0" are the first
 * menu level, the others hang under the entry whose id they name.
 */
public class ProjectCycleMenu {
    /**
     * Repeats BaseBean's code-and-message head instead of extending it, so changes made to
     * BaseBean do not reach this class.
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
        /**
         * Stays null until setList runs. getList hands back the same list object, so edits made
         * through it change this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Ids and parentId are strings, so matching a parentId against another entry's id must
             * use equals, not ==.
             */
            private String id;
            private String parentId;
            private String value;
            private String remarks;//图标名

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
