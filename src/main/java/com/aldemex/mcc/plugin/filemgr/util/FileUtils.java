/*
 * Reads directory listings and file contents into fastjson values and writes strings to disk.
 * listFile turns each child of a directory into an attribute object through getFileAttributes,
 * which formats sizes with conversionUnit and times as local date strings. The Weex-annotated
 * writeFile and readFile first check that the path exists. They then delegate to the private
 * string2File and file2String helpers and report a res flag of 1 or 0 through an optional
 * callback. openFile hands the path to OpenFileUtil and starts the returned intent. No state is
 * shared between calls.
 */
package com.aldemex.mcc.plugin.filemgr.util;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {

    /**
     * Chunk size, in chars, for the read loop in file2String.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /**
     * Returns an empty array, not null, when the path is not a directory, cannot be listed, or any
     * step throws. Children come in whatever order File.listFiles gives.
     */
    public static JSONArray listFile(String path) {
        JSONArray fileList = new JSONArray();
        try {
            Logger.e("  路径" + path);
            File file = new File(path);
            File[] fileArr = file.listFiles();
            if (fileArr != null) {
                for (File f : fileArr) {
                    fileList.add(getFileAttributes(f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }

    /**
     * Same as the path overload but takes the File directly; a null file ends in the caught
     * exception and an empty array.
     */
    public static JSONArray listFile(File file) {
        JSONArray fileList = new JSONArray();
        try {
            Logger.e("  路径" + file.getPath());
            File[] fileArr = file.listFiles();
            if (fileArr != null) {
                for (File f : fileArr) {
                    fileList.add(getFileAttributes(f));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileList;
    }


    /**
     * A new SimpleDateFormat is made per call, so no formatter instance is shared between threads.
     * Both time fields are read from lastModified, and size is the text produced by conversionUnit
     * rather than a number.
     */
    public static JSONObject getFileAttributes(File file) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject fileAtt = new JSONObject();
        fileAtt.put("name", file.getName());
        fileAtt.put("size", conversionUnit(file.length()));
        fileAtt.put("updateTime", sdf.format(new Date(file.lastModified())));
        fileAtt.put("createTime", sdf.format(new Date(file.lastModified())));
        fileAtt.put("isReadable", file.canRead());
        fileAtt.put("isWritable", file.canWrite());
        fileAtt.put("isExecutable", file.canExecute());
        //不知道"isDeletable"是什么意思 先和可写的属性相同
        fileAtt.put("isDeletable", file.canWrite());
        return fileAtt;
    }

    /**
     * Picks the largest of G, M or K whose shifted value is above zero, then adds two truncated
     * decimal digits from the next lower 1024 step, zero-padded below 10. Example: 1,572,864 gives
     * 1 M with remainder 512, and 512*100/1024 = 50, so the result is "1.50 M". For 1100, 1 K
     * remains 76, and 7600/1024 = 7, giving "1.07 K". Zero, negatives and values under 1024 take
     * the plain form, e.g. "512 byte".
     */
    public static String conversionUnit(long l) {
        StringBuilder retStr = new StringBuilder();
        String p = "";
        if (l >> 30 > 0) {
            p = (int) ((l >> 20) % 1024) * 100 / 1024 >= 10 ? "" + (int) ((l >> 20) % 1024) * 100 / 1024
                    : "0" + (int) ((l >> 20) % 1024) * 100 / 1024;
            retStr.append((l >> 30)).append(".").append(p).append(" G");
        } else if (l >> 20 > 0) {
            p = (int) ((l >> 10) % 1024) * 100 / 1024 >= 10 ? "" + (int) ((l >> 10) % 1024) * 100 / 1024
                    : "0" + (int) ((l >> 10) % 1024) * 100 / 1024;
            retStr.append((l >> 20)).append(".").append(p).append(" M");
        } else if (l >> 10 > 0) {
            p = (int) ((l) % 1024) * 100 / 1024 >= 10 ? "" + (int) ((l) % 1024) * 100 / 1024
                    : "0" + (int) ((l) % 1024) * 100 / 1024;
            retStr.append((l >> 10)).append(".").append(p).append(" K");
        } else {
            retStr.append(l).append(" byte");
        }
        return retStr.toString();
    }

    /**
     * Writes only over an existing file; a missing path gives res 0 with a message and creates
     * nothing. isAppend chooses append versus overwrite, and res is 1 only when string2File
     * returned true.
     */
    @JSMethod
    public void writeFile(String filePath, String fileData, boolean isAppend, JSCallback callback) {
        File f = new File(filePath);
        JSONObject map = new JSONObject();
        if (f.exists()) {
            map.put("res", string2File(filePath, fileData, isAppend) ? 1 : 0);
        } else {
            map.put("res", 0);
            map.put("message", "文件不存在");
        }
        if (callback != null) {
            callback.invoke(map);
        }
    }

    /**
     * Reads the whole file as UTF-8 into data. If the read fails, res is 0 and data is null even
     * though the file exists.
     */
    @JSMethod
    public void readFile(String filePath, JSCallback callback) {
        File f = new File(filePath);
        JSONObject map = new JSONObject();
        if (f.exists()) {
            String result = file2String(f, "utf-8");
            map.put("res", result != null ? 1 : 0);
            map.put("data", result);
        } else {
            map.put("res", 0);
            map.put("message", "文件不存在");
        }
        if (callback != null) {
            callback.invoke(map);
        }
    }

    /**
     * Starts an external viewer from the given context when OpenFileUtil returns an intent for the
     * path; the grant flags let the receiving app read and write the shared URI.
     */
    @JSMethod
    public void openFile(Context mContext, String filePath) {
        File f = new File(filePath);
        JSONObject map = new JSONObject();
        if (f.exists()) {
            map.put("res", 1);
            Intent intent = OpenFileUtil.openFile(filePath, mContext);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mContext.startActivity(intent);
            }
        } else {
            map.put("res", 0);
            map.put("message", "文件不存在");
        }
    }

    /**
     * A null or blank encoding falls back to the platform default charset. Any exception,
     * including an unknown encoding name, is printed and yields null, while an empty file yields
     * "", which is how readFile tells the two apart.
     */
    private static String file2String(final File file, final String encoding) {
        StringWriter writer = new StringWriter();
        InputStreamReader in = null;
        String result = null;
        try {
            if (encoding == null || "".equals(encoding.trim())) {
                in = new InputStreamReader(new FileInputStream(file));
            } else {
                in = new InputStreamReader(new FileInputStream(file), encoding);
            }
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            int n;
            while (-1 != (n = in.read(buffer))) {
                writer.write(buffer, 0, n);
            }
            result = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //写文件操作
    private static boolean string2File(String filePath, String fileData, boolean isAppend) {
        // Creates missing parent directories first, then copies fileData in 1024-char chunks into
        // a FileWriter opened in append or overwrite mode. It returns true after flush and close,
        // and any IOException is printed and gives false. The finally block closes both streams a
        // second time, which has no effect on streams that are already closed.
        File f = new File(filePath);
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            br = new BufferedReader(new StringReader(fileData));
            bw = new BufferedWriter(new FileWriter(f, isAppend));
            char[] buf = new char[1024];         //字符缓冲区
            int len;
            while ((len = br.read(buf)) != -1) {
                bw.write(buf, 0, len);
            }
            bw.flush();
            br.close();
            bw.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
