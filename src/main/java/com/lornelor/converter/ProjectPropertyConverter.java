/*
 * Lets greenDAO store a list of ProjectPositionListBean objects in one string column. Reading
 * parses the JSON array straight into beans, while writing builds each array element by hand from
 * eleven getters instead of serializing the bean as a whole.
 */
package com.lornelor.converter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ProjectPropertyConverter implements PropertyConverter<List<AldemexUserLoginEntity.ProjectPositionListBean>, String> {

    @Override
    public List<AldemexUserLoginEntity.ProjectPositionListBean> convertToEntityProperty(String databaseValue) {
        // JSONObject.parseArray is the same static parse the other converters reach through
        // JSONArray, inherited from the shared JSON base class; a null column gives a null list.
        return databaseValue == null ? null : JSONObject.parseArray(databaseValue, AldemexUserLoginEntity.ProjectPositionListBean.class);
    }

    @Override
    public String convertToDatabaseValue(List<AldemexUserLoginEntity.ProjectPositionListBean> entityProperty) {
        if (entityProperty == null) {
            return null;
        } else {
            JSONArray jsonArray = new JSONArray();
            for (AldemexUserLoginEntity.ProjectPositionListBean listBean : entityProperty) {
                // Only the keys put here are saved, so a bean property not listed does not survive
                // a save and load and comes back at its default.
                JSONObject object = new JSONObject();
                object.put("projectName", listBean.getProjectName());
                object.put("positionId", listBean.getPositionId());
                object.put("positionName", listBean.getPositionName());
                object.put("dataScope", listBean.getDataScope());
                object.put("officeId", listBean.getOfficeId());
                object.put("projectItemOfficeId", listBean.getProjectItemOfficeId());
                object.put("projectItemName", listBean.getProjectItemName());
                object.put("projectOfficeId", listBean.getProjectOfficeId());
                object.put("roleCode", listBean.getRoleCode());
                object.put("positionType", listBean.getPositionType());
                object.put("officeName", listBean.getOfficeName());
                jsonArray.add(object);
            }
            return jsonArray.toJSONString();
        }
    }
}
