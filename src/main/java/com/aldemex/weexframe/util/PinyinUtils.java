/*
 * Maps a string's first character to an index heading.
 */
package com.aldemex.weexframe.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    public static StringBuffer buffer = new StringBuffer();

    /**
     * 取首字符作为索引：英文字母转为大写，"1" 为热门，其余为定位
     *
     * @param chinese 字符串
     * @return 索引标题
     */
    public static String getInitial(String chinese) {

        if (TextUtils.isEmpty(chinese)) {
            return "定位";
        }
        // Only the first char is checked: "beijing" gives "B", "1abc" gives "热门", and an empty
        // string, "0" or a non-Latin character all give "定位".
        String s = chinese.substring(0, 1);
        if (Pattern.compile("^[A-Za-z]+$").matcher(s).matches()) {
            return s.toUpperCase();
        } else if ("0".equals(s)) {
            return "定位";
        } else if ("1".equals(s)) {
            return "热门";
        } else {
            return "定位";
        }
    }

}
