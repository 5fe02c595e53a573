/*
 * Holds an enterprise search reply: an int resultCode and a list of ListBean, each naming one
 * enterprise by id and name.
 */
package com.lornelor.entity.user;

import java.util.List;

/**
 * data of the enterprise search: the enterprises whose name matches.
 */
public class EnterpriceBean {
    /**
     * Primitive int, so it reads 0 until set and is never null.
     */
    private int resultCode;
    private List<ListBean> list;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested entry; both fields are strings and null until set.
     */
    public static class ListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
