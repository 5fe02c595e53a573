/*
 * Holds the full grouped country list as a BaseBean subclass whose only own state is a list of
 * CountryOuterEntity letter groups.
 */
package com.lornelor.entity.user;

import com.lornelor.entity.BaseBean;

import java.util.List;

public class CountryAllEntity extends BaseBean {

    private List<CountryOuterEntity> list;

    public List<CountryOuterEntity> getList() {
        return list;
    }

    public void setList(List<CountryOuterEntity> list) {
        this.list = list;
    }
}
