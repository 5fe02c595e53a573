/*
 * Lets greenDAO store a list of group member entities in one string column, as a fastjson array
 * string written on save and parsed back into entities on load.
 */
package com.lornelor.converter;

import com.alibaba.fastjson.JSONArray;
import com.lornelor.entity.im.AldemexGroupMemberEntity;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 集合类型自定义转换器
 */

public class AldemexGroupMemberConverter implements PropertyConverter<List<AldemexGroupMemberEntity>, String> {

    @Override
    public List<AldemexGroupMemberEntity> convertToEntityProperty(String databaseValue) {
        // A null column gives a null list rather than an empty one.
        return databaseValue == null ? null : JSONArray.parseArray(databaseValue, AldemexGroupMemberEntity.class);
    }

    @Override
    public String convertToDatabaseValue(List<AldemexGroupMemberEntity> entityProperty) {
        return entityProperty == null ? null : JSONArray.toJSONString(entityProperty);
    }

}
