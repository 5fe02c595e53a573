/*
 * Fills an outgoing parameter map in place with the session token, fixed client fields and a
 * signature. addSign hashes whatever the map holds at the moment it is called, so the token and
 * common parameters must be added first; anything put into the map afterwards is not covered by
 * the sign.
 */
package com.aldemex.weexframe.api

import android.support.v4.util.ArrayMap
import com.aldemex.weexframe.app.MMKVHelper
import java.security.MessageDigest

/**
 * Api请求参数与签名处理
 */
object Apis {

    fun addToken(mParams: ArrayMap<String, String>) {
        mParams.put("token", MMKVHelper.getToken())
    }


    fun addSign(mParams: ArrayMap<String, String>) {
        val SIGN_KEY = "YOUR_SIGN_KEY"
        mParams.put("sign", buildSign(mParams, SIGN_KEY))
    }

    fun addCommonParams(map: ArrayMap<String, String>?) {
        if (map != null) {
            map.put("appID", "001")
            map.put("os", "android")
            map.put("userID", MMKVHelper.getUserId())
        }
    }

    private fun buildSign(map: ArrayMap<String, String>, signKey: String): String {
        val keys = ArrayList<String>()
        keys.addAll(map.keys)
        keys.sort()
        val sb = StringBuffer()
        // Joins the entries in sorted key order as k=v pairs separated by &, then appends the key
        // and takes the MD5. For {b=2, a=1} the hashed text is a=1&b=2 followed by the key, and an
        // empty map hashes the key alone.
        for (i in 0 until map.size) {
            val k = keys[i]
            if (i == map.size - 1) {
                sb.append(k).append("=").append(map[k])
            } else {
                sb.append(k).append("=").append(map[k]).append("&")
            }
        }
        sb.append(signKey)

        try {
            val md5 = MessageDigest.getInstance("MD5")
            val bytes = md5.digest(sb.toString().toByteArray(charset("UTF-8")))

            val sb2 = StringBuilder()

            for (b in bytes) {
                // Masking to 0..255 and zero-padding single digits gives two lowercase hex
                // characters per byte, 32 in all; for example, byte 10 becomes 0a.
                val value = b.toInt() and 0xFF
                val hex = Integer.toHexString(value.toInt())
                when (hex.length) {
                    1 -> sb2.append("0").append(hex)
                    else -> sb2.append(hex)
                }
            }

            return sb2.toString()

        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
