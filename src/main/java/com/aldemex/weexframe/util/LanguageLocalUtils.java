/*
 * Resolves the app locale from a stored "KEY_LOCALE" preference of the form language$country. It
 * falls back to the system locale when the preference is empty or malformed.
 */
package com.aldemex.weexframe.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

public class LanguageLocalUtils {

    /**
     * 获取App的语言设置
     */
    public static Locale getLocale() {
        Locale tempLocale;
        String curLan = SPUtils.getInstance().getString("KEY_LOCALE");
        if (TextUtils.isEmpty(curLan)) {
            Locale systemLocale = Resources.getSystem().getConfiguration().locale;
            String language = systemLocale.getLanguage();
            String country = systemLocale.getCountry();
            tempLocale = new Locale(language, country);
        } else {
            // The $ is escaped because split takes a regex. "zh$CN" gives two parts, while "en"
            // and "en$" give one, since trailing empty parts are dropped, so both fall back.
            String[] localeData = curLan.split("\\$");   //用"$"分割 语言$国家
            if (localeData.length != 2) {
                Log.e("LanguageUtils", "The string of " + curLan + " is not in the correct format.");
                tempLocale = Resources.getSystem().getConfiguration().locale;
            } else {
                tempLocale = new Locale(localeData[0], localeData[1]);
            }
        }
        return tempLocale;
    }
}
