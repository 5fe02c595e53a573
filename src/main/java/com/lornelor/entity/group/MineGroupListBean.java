/*
 * Holds a group-membership reply as a result string and a list of AldemexGroupEntity. Both stay
 * null until set, and getGroups returns the stored list itself.
 */
package com.lornelor.entity.group;

import com.lornelor.entity.im.AldemexGroupEntity;

import java.util.List;

/**
 * Answer of getUserGroupInfo: the groups the user belongs to.
 */
public class MineGroupListBean {
    private String result;
    private List<AldemexGroupEntity> groups;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<AldemexGroupEntity> getGroups() {
        return groups;
    }

    public void setGroups(List<AldemexGroupEntity> groups) {
        this.groups = groups;
    }
}
