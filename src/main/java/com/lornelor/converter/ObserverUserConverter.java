/*
 * Lets greenDAO store a list of SubscriptionMember objects in one string column, serialized to a
 * fastjson array string on save and parsed back into a new list on load.
 */
package com.lornelor.converter;

import com.alibaba.fastjson.JSONArray;
import com.lornelor.entity.observer.ObserverInfoEntity;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ObserverUserConverter implements PropertyConverter<List<ObserverInfoEntity.SubscriptionMember>, String> {

    @Override
    public List<ObserverInfoEntity.SubscriptionMember> convertToEntityProperty(String databaseValue) {
        return databaseValue == null ? null : JSONArray.parseArray(databaseValue, ObserverInfoEntity.SubscriptionMember.class);
    }

    @Override
    public String convertToDatabaseValue(List<ObserverInfoEntity.SubscriptionMember> entityProperty) {
        // Null passes through both ways, so a null list and a null column map to each other.
        return entityProperty == null ? null : JSONArray.toJSONString(entityProperty);
    }
}
