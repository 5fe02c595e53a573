/*
 * Weex module that lets JavaScript create, test, delete, write, read and open files by path. Each
 * JS method builds a JSON reply whose "res" is 1 on success and 0 on failure. It adds a "message"
 * or "data" entry where relevant and invokes the callback only when one was passed. Reading and
 * writing go through two private helpers, which copy text in 1024-char chunks and turn I/O
 * failures into null or false. Opening hands the file to another app through an intent from
 * OpenFileUtil.
 */
package org.solmera.plugin.filemgr;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;

import org.solmera.plugin.filemgr.util.OpenFileUtil;

@WeexModule
public class FileMgrModule extends WXModule {
    /**
     * Chunk size in chars, shared by the read and write copy loops.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    @JSMethod
    public void createFile(String filePath, JSCallback jsCallback) {

        File file = new File(filePath);

        JSONObject obj = new JSONObject();

        // An existing file is never overwritten: the reply is res 0 with a message, and
        // createNewFile is only tried for a missing path.
        if (!file.exists()) {
            try {

                boolean res = file.createNewFile();

                // createNewFile returns false if the path already exists by then, which also
                // yields res 0.
                obj.put("res", res ? 1 : 0);
            } catch (IOException e) {
                obj.put("res", 0);
                obj.put("message", e.getMessage());
                e.printStackTrace();
            }
        } else {

            obj.put("res", 0);
            obj.put("message", "文件已存在");

        }

        if (jsCallback != null) {

            jsCallback.invoke(obj);

        }

    }

    @JSMethod
    public void isExist(String filePath, JSCallback jsCallback) {

        File file = new File(filePath);

        JSONObject obj = new JSONObject();

        boolean res = file.exists();

        // res is set to 1 whatever the outcome; the answer itself is carried in isExist.
        obj.put("res", 1);
        obj.put("isExist", res);

        if (jsCallback != null) {

            jsCallback.invoke(obj);

        }

    }

    @JSMethod
    public void deleteFile(String filePath, JSCallback jsCallback) {

        File file = new File(filePath);

        JSONObject obj = new JSONObject();

        // A missing path gives res 0 with a message; otherwise res mirrors File.delete, which
        // returns false for a non-empty directory.
        if (file.exists()) {

            boolean res = file.delete();

            obj.put("res", res ? 1 : 0);

        } else {

            obj.put("res", 0);
            obj.put("message", "文件不存在");

        }

        if (jsCallback != null) {

            jsCallback.invoke(obj);

        }

    }

    @JSMethod
    public void writeFile(String filePath, String data, boolean append, JSCallback jsCallback) {

        JSONObject obj = new JSONObject();

        // Only existing files are written; string2File truncates them when append is false and
        // adds data at the end when it is true.
        if (new File(filePath).exists()) {
            boolean written = string2File(filePath, data, append);

            obj.put("res", written ? 1 : 0);
        } else {
            obj.put("res", 0);
            obj.put("message", "文件不存在");
        }

        if (jsCallback != null) {

            jsCallback.invoke(obj);
        }

    }

    @JSMethod
    public void readFile(String filePath, JSCallback jsCallback) {

        File file = new File(filePath);

        JSONObject obj = new JSONObject();

        if (file.exists()) {

            // Decoded as UTF-8. A read failure makes file2String return null, so res becomes 0 and
            // data is null.
            String res = file2String(file, "utf-8");

            obj.put("res", res != null ? 1 : 0);
            obj.put("data", res);

        } else {

            obj.put("res", 0);
            obj.put("message", "文件不存在");

        }

        if (jsCallback != null) {

            jsCallback.invoke(obj);
        }

    }

    @JSMethod
    public void openFile(String filePath, JSCallback jsCallback) {

        File file = new File(filePath);

        JSONObject obj = new JSONObject();

        if (file.exists()) {

            // res is 1 as soon as the file exists, even when OpenFileUtil returns no intent and
            // nothing is launched.
            obj.put("res", 1);

            Intent intent = OpenFileUtil.getOpenFileIntent(filePath, mWXSDKInstance.getContext());

            if(intent!=null){
                //授予目标应用读写该文件URI的权限
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mWXSDKInstance.getContext().startActivity(intent);
            }

        } else {

            obj.put("res", 0);
            obj.put("message", "文件不存在");

        }

        if (jsCallback != null) {

            jsCallback.invoke(obj);

        }

    }

    /**
     * Reads the whole file into a String with the given charset, or with the platform default when
     * encoding is null or blank. Chars are copied in DEFAULT_BUFFER_SIZE chunks; a 2500-char file
     * takes reads of 1024, 1024 and 452 before read returns -1. Any exception, such as a missing
     * file or an unknown charset name, is printed and yields null. The reader is closed in finally
     * either way.
     */
    private static String file2String(File file, String encoding) {
        StringWriter writer = new StringWriter();
        InputStreamReader in = null;
        try {
            if (null == encoding || "".equals(encoding.trim())) {
                in = new InputStreamReader(new FileInputStream(file));
            } else {
                in = new InputStreamReader(new FileInputStream(file), encoding);
            }
            // 将输入流写入输出流
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            int n = 0;
            while (-1 != (n = in.read(buffer))) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {// 关闭资源
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        if (null != writer) {
            return writer.toString();
        } else {
            return null;
        }
    }

    /**
     * Creates missing parent directories, then copies content into the file with FileWriter, which
     * uses the platform default charset. append true keeps the existing bytes, and append false
     * truncates first. Any IOException yields false. The second close in finally has no effect on
     * streams already closed, per the Closeable contract.
     */
    private static boolean string2File(String desFileName, String content, boolean append) {
        boolean flag = true;

        BufferedReader bufferedReader = null;
        BufferedWriter bufferedWriter = null;

        try {

            File distFile = new File(desFileName);
            if (!distFile.getParentFile().exists())
                distFile.getParentFile().mkdirs();
            bufferedReader = new BufferedReader(new StringReader(content));
            bufferedWriter = new BufferedWriter(new FileWriter(distFile, append));
            char[] buf = new char[DEFAULT_BUFFER_SIZE];
            int len;
            while ((len = bufferedReader.read(buf)) != -1) {
                bufferedWriter.write(buf, 0, len);
            }

            bufferedWriter.flush();

            bufferedReader.close();

            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return flag;
    }

}
