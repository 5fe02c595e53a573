/*
 * Builds a device code by feeding a Wi-Fi MAC address, the telephony device id and the CPU serial,
 * in that order, into one MD5 digest. The lowercase hex result is stored in private shared
 * preferences, so later calls return it without recomputing. Each source is read in its own try,
 * and a failed one is hashed as an empty string.
 */
package org.solmera.plugin.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceModuleTools {
  private static String getMacAddress2(Context context) {
    String macAddress = null;
    // 默认使用wifi全局的mac地址
    try {
      WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifi.getConnectionInfo();
      macAddress = wifiInfo.getMacAddress();
    } catch (Exception ex) {
    }

    // When the Wi-Fi service gives no address or the fixed string compared here, the wlan0 sysfs
    // file is read instead. readFile yields "" on failure, so this method never returns null.
    if ((macAddress == null) || "02:00:00:00:00:00".equals(macAddress)) {
      String mac = readFile("/sys/class/net/wlan0/address");
      macAddress = mac.trim();
    }

    return macAddress;
  }

  private static String readFile(String path) {
    String data = "";
    try {
      File file = new File(path);
      if (file.exists()) {
        FileInputStream fin = new FileInputStream(path);
        byte[] bdata = new byte[8192];
        // Only this one read is used, so at most 8192 bytes are kept; a missing file, zero bytes
        // or any error leaves the empty string.
        int l = fin.read(bdata);
        if (l > 0) {
          data = new String(bdata, 0, l, "utf-8");
        }
        fin.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }

  private static String getCpuSerial() {
    String result = "0000000000000000";

    try {
      String data = readFile("/proc/cpuinfo");

      if ((null != data) && (data.length() > 0)) {
        String[] arr = data.split("\n");

        for (int i = 0; i < arr.length; i++) {
          if (arr[i]
            .startsWith("Serial")) {
            // Keeps the text after the first colon, trimmed; for example, "Serial : abc123" gives
            // "abc123". With no colon, indexOf returns -1 and the whole line is kept.
            result = arr[i].substring(arr[i].indexOf(":") + 1,
              arr[i].length()).trim();
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * 功能：取字符串的MD5散列值（十六进制）
   */
  private static String md5Hash(String[] msg) {
    String result = null;

    // A null or empty array yields null without hashing.
    if ((null == msg) || (msg.length == 0)) {
      return result;
    }

    try {
      MessageDigest md5 = MessageDigest.getInstance("MD5");

      md5.reset();

      for (String i : msg) {
        if (null == i) {
          i = "";
        }

        // getBytes uses the platform default charset, and the parts are digested back to back with
        // nothing between them.
        md5.update(i.getBytes());
      }

      byte[] m = md5.digest();
      // 把散列值转换成十六进制的字符串形式
      StringBuffer buf = new StringBuffer();

      for (int i = 0; i < m.length; i++) {
        // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints "ff". Padding
        // below 0x10 keeps two digits per byte, giving 32 hex characters.
        int bt = m[i] & 0xff;

        if (bt < 0x10) {
          buf.append("0");
        }

        buf.append(Integer.toHexString(bt));
      }

      result = buf.toString();

    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return result;
  }


  public static String getDeviceCode(Context context) {
    SharedPreferences sp = context.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE);
    String defaultValue = null;
    String value = sp.getString("DEVICE_CODE", defaultValue);
    if (value == null) {
      String[] msg = new String[3];
      try {
        msg[0] = getMacAddress2(context);// mac_address
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        // getDeviceId can throw, for example SecurityException without phone-state permission; the
        // slot then stays null.
        msg[1] = ((TelephonyManager) context.getSystemService(
          Context.TELEPHONY_SERVICE)).getDeviceId();// phone_info_id
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        msg[2] = getCpuSerial();// CPU_serial
      } catch (Exception e) {
        e.printStackTrace();
      }

      value = DeviceModuleTools.md5Hash(msg);

      SharedPreferences.Editor editor = sp.edit();
      editor.putString("DEVICE_CODE", value);
      // commit writes synchronously before returning.
      editor.commit();
    }

    return value;
  }
}
