/*
 * Carries one country or region record between the app and the AldemexCountriesData table. It has
 * fourteen fields with getters and setters, a full constructor whose argument order the DAO's
 * readEntity follows column by column, and a short name-plus-pinyin constructor. It is
 * Serializable, and lists of it are held in CountryOuterEntity.countryList.
 */
package com.lornelor.entity.user;

/**
 * One row of the AldemexCountriesData table. The field order matches the DAO's column order 0 to 13.
 */
public class CountryInnerListEntity implements java.io.Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7334497400787761054L;

    private String id;
    private String createBy;
    /**
     * Primitive long, so it can never be null; the DAO maps it to an INTEGER NOT NULL column and
     * binds it on every write, as 0 when unset.
     */
    private long createDate;
    private String updateBy;
    private long updateDate;
    private String delFlag;
    /**
     * Exposed through two getters, isIsAutoGenerateId and getIsAutoGenerateId, that return the
     * same value; the DAO stores it as 1 or 0.
     */
    private boolean isAutoGenerateId;
    private int type;
    private String countryRegionEn;
    private String countryRegionCn;
    private String pinyin;
    private String pinyinAbb;
    private String telephoneCode;
    private String pinyinFirst;

    /**
     * Sets only the Chinese name and pinyin. The other strings stay null, the two dates and type
     * stay 0, and the flag stays false, so a DAO insert of such an object writes NULL text columns
     * and zeros.
     */
    public CountryInnerListEntity(String countryRegionCn, String pinyin) {
        this.countryRegionCn = countryRegionCn;
        this.pinyin = pinyin;
    }

    /**
     * Argument order equals the DAO column order, since readEntity passes cursor columns offset+0
     * to offset+13 positionally; reordering parameters here silently swaps fields on read.
     */
    public CountryInnerListEntity(String id, String createBy, long createDate, String updateBy, long updateDate, String delFlag, boolean isAutoGenerateId, int type, String countryRegionEn, String countryRegionCn, String pinyin, String pinyinAbb, String telephoneCode, String pinyinFirst) {
        this.id = id;
        this.createBy = createBy;
        this.createDate = createDate;
        this.updateBy = updateBy;
        this.updateDate = updateDate;
        this.delFlag = delFlag;
        this.isAutoGenerateId = isAutoGenerateId;
        this.type = type;
        this.countryRegionEn = countryRegionEn;
        this.countryRegionCn = countryRegionCn;
        this.pinyin = pinyin;
        this.pinyinAbb = pinyinAbb;
        this.telephoneCode = telephoneCode;
        this.pinyinFirst = pinyinFirst;
    }

    public CountryInnerListEntity() {
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public boolean isIsAutoGenerateId() {
        return isAutoGenerateId;
    }

    public void setIsAutoGenerateId(boolean isAutoGenerateId) {
        this.isAutoGenerateId = isAutoGenerateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCountryRegionEn() {
        return countryRegionEn;
    }

    public void setCountryRegionEn(String countryRegionEn) {
        this.countryRegionEn = countryRegionEn;
    }

    public String getCountryRegionCn() {
        return countryRegionCn;
    }

    public void setCountryRegionCn(String countryRegionCn) {
        this.countryRegionCn = countryRegionCn;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinAbb() {
        return pinyinAbb;
    }

    public void setPinyinAbb(String pinyinAbb) {
        this.pinyinAbb = pinyinAbb;
    }

    public String getTelephoneCode() {
        return telephoneCode;
    }

    public void setTelephoneCode(String telephoneCode) {
        this.telephoneCode = telephoneCode;
    }

    /**
     * Returns the same field as isIsAutoGenerateId; this is the getter the DAO's bindValues calls.
     */
    public boolean getIsAutoGenerateId() {
        return isAutoGenerateId;
    }


}
