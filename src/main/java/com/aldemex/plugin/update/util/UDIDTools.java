/*
 * Produces an ID made of the current epoch milliseconds followed by eight random digits, and
 * stores it under "UDID" so later calls reuse it.
 */
package com.aldemex.plugin.update.util;

import android.content.Context;
import android.text.TextUtils;

public class UDIDTools {

    public static String generateUdid() {
        // Zeros are prefixed and the last eight characters kept: a random value of 12345 gives
        // "000000012345", which becomes "00012345".
        String num = "0000000" + (int) (Math.random() * 10000000);
        String randomNum = num.substring(num.length() - 8);
        String timeStamp = System.currentTimeMillis() + "";
        return timeStamp + randomNum;
    }

    public static String getUdid(Context con) {
        String udid = SharedPreferencesHelper.getInstance(con).getString("UDID");
        if (TextUtils.isEmpty(udid)) {
            udid = generateUdid();
            SharedPreferencesHelper.getInstance(con).putString2("UDID", udid);
        }
        return udid;
    }
}
