/*
 * Declares a click callback that receives a country entity and its group position.
 */
package com.aldemex.weexframe.ui.adapter.country.helper;

import com.lornelor.entity.user.CountryInnerListEntity;

public interface OnCountryClickListener {
    void onCountryClick(CountryInnerListEntity mainEntity, int groupPosition);
}
