/*
 * Groups a letter string with a list of CountryInnerListEntity rows; CountryAllEntity holds a list
 * of these groups.
 */
package com.lornelor.entity.user;

import java.io.Serializable;
import java.util.List;

public class CountryOuterEntity implements Serializable {
    private static final long serialVersionUID = -6136825124302919293L;
    private String letter;
    /**
     * Null until setCountryList is called; the getter hands back the stored reference.
     */
    private List<CountryInnerListEntity> countryList;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Static accessor for the serialization id, not tied to any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<CountryInnerListEntity> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<CountryInnerListEntity> countryList) {
        this.countryList = countryList;
    }
}
