/*
 * Parses a time string with a pattern into epoch milliseconds, using the default locale and time
 * zone.
 */
package com.aldemex.weexframe.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {
    public static long parseToMillis(String strTime, String pattern) {
        // Null, empty and unparseable input all return 0, which cannot be told apart from a parsed
        // epoch instant.
        if (strTime == null || strTime.equals("")) return 0;
        Date currentTime = new Date();
        DateFormat formatter = new SimpleDateFormat(pattern);
        long millSeconds = 0;
        try {
            Date date1 = formatter.parse(strTime);
            millSeconds = date1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millSeconds;
    }
}
