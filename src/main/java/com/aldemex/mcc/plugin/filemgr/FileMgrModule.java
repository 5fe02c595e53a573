/*
 * Exposes file operations to Weex JavaScript as callback-based methods. Most entry points take a
 * JSON string that getFile turns into a File: the "root" alias (APP, CACHE, SDCARD, or a literal
 * directory) is resolved by getPath and then joined with "path" and "fileName". Results go back as
 * JSON objects with "code", "msg" and sometimes "data", and a caught exception becomes code 1000
 * through invokeError. writeFile, readFile and openFile take plain path strings and report a "res"
 * flag of 1 or 0 instead. The Android Context comes from an injected value if one is set,
 * otherwise from the Weex instance.
 */
package com.aldemex.mcc.plugin.filemgr;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.mcc.plugin.filemgr.util.FileUtils;
import com.aldemex.mcc.plugin.filemgr.util.OpenFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.json.JSONException;

@WeexModule
@NBSInstrumented
public class FileMgrModule extends WXModule{

    /**
     * Root aliases recognised by getPath; any other "root" value passes through unchanged and is
     * used as a directory path.
     */
    private final static String APP = "APP";
    private final static String CACHE = "CACHE";
    private final static String SDCARD = "SDCARD";

    /**
     * Size in chars of the chunk buffers used by file2String and string2File.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;


    /**
     * Optional override; when null, getContext falls back to the Weex instance context, so
     * setContext lets callers use the module without a Weex instance.
     */
    private Context mContext;
    public Context getContext(){
        return mContext != null ? mContext : mWXSDKInstance.getContext();
    }

    public void setContext(Context context){
        mContext = context;
    }
    /**
     * 获取指定根目录（APP、CACHE、SDCARD）的路径
     *
     * @param jsonSetting 包含 root 的 JSON 参数
     * @param callBack 回调对象
     */
    @JSMethod
    public void getCachePath(String jsonSetting, JSCallback callBack) {
        try {
            // The argument must be a JSON object, or the cast throws and the error path reports
            // code 1000. A missing "root" gives null, and getPath returns null unchanged, so
            // data.path is then null.
            JSONObject jb = (JSONObject) JSON.parse(jsonSetting);
            String path = this.getPath(jb.getString("root"));
            JSONObject res = new JSONObject();
            res.put("code", "0");
            res.put("msg", "success");
            JSONObject data = new JSONObject();
            data.put("path", path);
            res.put("data", data);
            Logger.e(res.toJSONString());
            callBack.invoke(res);
        }catch (Exception e) {
            e.printStackTrace();
            invokeError(callBack, e);
        }
    }
    /**
     * 获取某个目录下的所有文件
     */
    @JSMethod
    public void listFile(String path, final JSCallback callBack){
        try {
            JSONObject res = new JSONObject();
            res.put("code", "0");
            res.put("msg", "success");
            // FileUtils.listFile receives the File resolved from the JSON location, e.g.
            // {"root":"APP","path":"docs"} resolves to the app data directory plus "/docs".
            res.put("data",FileUtils.listFile(getFile(path)));
            Logger.e(res.toJSONString());
            callBack.invoke(res);
        }catch (Exception e) {
            e.printStackTrace();
            invokeError(callBack, e);
        }
    }

    @JSMethod
    public void isExist(String params, final JSCallback callBack) {
        JSONObject result = new JSONObject();
        try {
            // If params is not valid JSON, getFile returns null and exists() throws; the catch
            // below then fills in code 1000 rather than calling invokeError.
            File file = getFile(params);
            boolean isExist = file.exists();

            result.put("code","0");
            result.put("msg","success");

            JSONObject data = new JSONObject();
            data.put("exist",isExist);
            data.put("path",file.getPath());
            result.put("data",data);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("code",1000);
            result.put("msg",e.getMessage());
        }
        // Errors are written into the same result object, so the callback fires once on both
        // paths.
        if(callBack != null) {
            callBack.invoke(result);
        }
    }


    /**
     * 获取文件的属性信息
     */
    @JSMethod
    public void getFileAttributes(String path, final JSCallback callBack){
        try {
            JSONObject result = new JSONObject();
            File file = getFile(path);
            // A missing file is reported as code "1000" without throwing, so the callback still
            // receives a result.
            if (file.exists()){
                result.put("code", "0");
                result.put("msg", "success");
                result.put("data",FileUtils.getFileAttributes(file));
            }else{
                result.put("code", "1000");
                result.put("msg", "file doesn't exist");
            }
            callBack.invoke(result);
        }catch (Exception e) {
            e.printStackTrace();
            invokeError(callBack, e);
        }
    }


    @JSMethod
    public void removeFile(String path, final JSCallback callBack) {
        try {
            JSONObject result = new JSONObject();
            File file = getFile(path);

            if (file.exists()) {
                // delete() only removes empty directories, so a non-empty directory reports
                // failure here.
                boolean isSuccess = file.delete();
                result.put("code", isSuccess ? 0 : 1000);
                result.put("msg", isSuccess ? "success" : "failure");
            } else {
                result.put("code", 1000);
                result.put("message", "file doesn't exist");
            }
            // callback
            if (callBack != null) {
                callBack.invoke(result);
            }
        }catch (Exception e) {
            e.printStackTrace();
            invokeError(callBack, e);
        }
    }


    @JSMethod
    public void createFile(String path, JSCallback callback) {
        JSONObject result = new JSONObject();
        try {
            File mFile = getFile(path);
            boolean exists = mFile.exists();

            JSONObject data = new JSONObject();
            data.put("path", mFile.getAbsolutePath());
            result.put("data", data);

            // An existing path is not touched; data.path is still returned so the caller learns
            // where it is.
            if (exists) {
                result.put("code", 1000);
                result.put("msg", "file exist");
            } else {
                boolean success;
                // 名称带扩展名时创建文件，否则创建目录
                if (mFile.getName().contains(".")) {
                    // The result of mkdirs is not checked; if the parents cannot be made,
                    // createNewFile throws and the catch reports code 1000.
                    mFile.getParentFile().mkdirs();
                    success = mFile.createNewFile();
                } else {
                    success = mFile.mkdirs();
                }
                result.put("code", success ? 0 : 1000);
                result.put("msg", success ? "success" : "failure");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.put("code", 1000);
            result.put("msg", e.getMessage());
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }


    @JSMethod
    public void copyFile(String params, final JSCallback callBack) {
        try {
            // Unlike most methods, "fileName" and "newFileName" here are used directly as
            // filesystem paths; roots are not resolved.
            JSONObject obj = (JSONObject) JSON.parse(params);
            String filePath = obj.getString("fileName");
            String newFilePath = obj.getString("newFileName");
            JSONObject data = new JSONObject();
            boolean isSuccess = false;
            // java.nio.file is only available from API 26, so on older devices nothing is copied
            // and the result is code 1000 "failure".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // REPLACE_EXISTING overwrites the target; a missing source throws and goes to
                // invokeError.
                Files.copy(Paths.get(filePath), Paths.get(newFilePath), StandardCopyOption.REPLACE_EXISTING);
                isSuccess = true;
            }

            JSONObject res2 = new JSONObject();
            res2.put("code", isSuccess ? 0 : 1000);
            res2.put("msg", isSuccess ? "success" : "failure");
            if(callBack != null) {
                callBack.invoke(res2);
            }
        }catch (Exception e) {
            e.printStackTrace();
            invokeError(callBack, e);
        }

    }

    @JSMethod
    public void moveFile(String params, final JSCallback callBack) {
        try {
            JSONObject obj = (JSONObject) JSON.parse(params);
            String filePath = obj.getString("fileName");
            String newFilePath = obj.getString("newFileName");
            JSONObject data = new JSONObject();
            boolean isSuccess = false;
            // Same API 26 gate as copyFile: below it the file stays in place and failure is
            // reported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Replaces an existing target.
                Files.move(Paths.get(filePath), Paths.get(newFilePath), StandardCopyOption.REPLACE_EXISTING);
                isSuccess = true;
            }

            JSONObject res2 = new JSONObject();
            res2.put("code", isSuccess ? 0 : 1000);
            res2.put("msg", isSuccess ? "success" : "failure");
            if(callBack != null) {
                callBack.invoke(res2);
            }
        }catch (Exception e) {
            e.printStackTrace();
            invokeError(callBack, e);
        }
    }

    /**
     * 写文件
     * @param file 文件路径
     * @param content 写入内容
     * @param append 追加方式
     */
    @JSMethod
    public void writeFile(String file, String content, boolean append, final JSCallback callBack){
        JSONObject res = new JSONObject();
        File f = new File(file);
        // Only an existing file is written; a missing one is reported as res 0 instead of being
        // created.
        if(f.exists()){
            boolean ok = string2File(file, content, append);
            res.put("res", ok ? 1 : 0);
        }else{
            res.put("res",0);
            res.put("message","file doesn't exist");
        }

        if(callBack != null) {
            callBack.invoke(res);
        }
    }

    /**
     * 读取文件
     * @param file 文件路径
     */
    @JSMethod
    public void readFile(String file, final JSCallback callBack){
        File f = new File(file);
        JSONObject res = new JSONObject();
        if(f.exists()){
            // The content is always decoded as UTF-8; a read failure makes file2String return
            // null, which becomes res 0 with no data.
            String result = file2String(f, "utf-8");
            res.put("res", result != null ? 1 : 0);
            res.put("data",result);
        }else{
            res.put("res",0);
            res.put("message","file doesn't exist");
        }

        if(callBack != null) {
            callBack.invoke(res);
        }
    }


    /**
     * 打开文件
     * @param file 文件路径
     */
    @JSMethod
    public void openFile(String file, final JSCallback callBack){
        File f = new File(file);
        JSONObject res = new JSONObject();
        if(f.exists()){
            // res is set to 1 as soon as the file exists, even if OpenFileUtil returns no intent
            // and nothing is launched.
            res.put("res",1);
            Intent intent = OpenFileUtil.openFile(file, mWXSDKInstance.getContext());
            if (intent != null) {
                // Grants the receiving activity read and write access to the URI carried in the
                // intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mWXSDKInstance.getContext().startActivity(intent);
            }
        }else{
            res.put("res",0);
            res.put("message","file doesn't exist");
        }

        if(callBack != null) {
            callBack.invoke(res);
        }
    }

    /**
     * 读取文件内容
     * @param file 文件
     * @param charsetName 字符集名
     * @return 成功返回文件内容，否则返回null
     */
    private static String file2String(File file, String charsetName) {
        StringWriter sw = new StringWriter();
        InputStreamReader in = null;
        try {
            // A null or blank charset falls back to the platform default encoding.
            if (charsetName == null || "".equals(charsetName.trim()))
                in = new InputStreamReader(new FileInputStream(file));
            else
                in = new InputStreamReader(new FileInputStream(file), charsetName);
            char[] buffer = new char[DEFAULT_BUFFER_SIZE];
            int len = 0;
            // read returns -1 at end of stream; each chunk of up to 1024 chars is appended to the
            // in-memory writer, so the whole file is held in memory.
            while (-1 != (len = in.read(buffer))) {
                sw.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an unknown charset name, yields null rather than partial
            // content.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sw != null ? sw.toString() : null;
    }
    /**
     * 将字符串写入文件中
     * @param file 文件路径
     * @param str 字符串
     * @param append 是否追加
     * @return {@code true}: 写入成功<br>{@code false}: 写入失败
     */
    private static boolean string2File(String file, String str, boolean append) {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            File filePath = new File(file);
            // Creates missing parent directories so that FileWriter can open the file.
            if (!filePath.getParentFile().exists()){
                filePath.getParentFile().mkdirs();
            }


            reader = new BufferedReader(new StringReader(str));
            // append true adds to the end of the file; false truncates it first.
            writer = new BufferedWriter(new FileWriter(filePath, append));
            int len = 0;
            char[] cbuf = new char[DEFAULT_BUFFER_SIZE];
            while ((len = reader.read(cbuf)) != -1) {
                writer.write(cbuf, 0, len);
            }
            // Flush before returning true so that buffered chars reach the file; the finally block
            // closes both streams again, and for these readers and writers a second close has no
            // effect.
            writer.flush();
            reader.close();
            writer.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds a File from JSON such as {"root":"CACHE","path":"logs","fileName":"a.txt"}: root
     * becomes the parent of the external cache dir, path becomes root + "/logs", and the result is
     * that directory plus "a.txt". Missing root defaults to APP, and a missing path gives root +
     * "/". Returns null if the JSON cannot be parsed.
     */
    private File getFile(String params){
        File file = null;
        try {
            org.json.JSONObject param = NBSJSONObjectInstrumentation.init(params);
            String root = param.optString("root");
            String path = param.optString("path");
            String fileName = param.optString("fileName");
            root = getPath(TextUtils.isEmpty(root) ? APP : root);
            path = TextUtils.isEmpty(path) ? "" : path;
            // Adds a separator only when path lacks a leading slash, so "logs" and "/logs" resolve
            // alike.
            path = root + (path.startsWith("/") ? path:"/" + path);
            if (TextUtils.isEmpty(fileName)){
                file = new File(path);
            }else{
                file = new File(path, fileName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Maps an alias to an absolute directory: CACHE gives the parent of the app's external cache
     * dir, APP gives the parent of its internal cache dir, and SDCARD gives the external storage
     * root. Other strings, and null, are returned as given.
     */
    private String getPath(String str){
        try {
            if (str != null) {
                switch (str) {
                    case CACHE:
                        str = this.getContext().getExternalCacheDir().getParent();
                        break;
                    case APP:
                        str = this.getContext().getCacheDir().getParent();
                        break;
                    case SDCARD:
                        str = Environment.getExternalStorageDirectory().getAbsolutePath();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures such as a null external cache dir are rethrown unchecked, so the calling JS
            // method reaches its own catch and reports code 1000.
            throw new IllegalStateException(e);
        }
        return str;
    }

    /**
     * Shared error reply: code 1000 with the exception message, skipped when there is no callback.
     */
    private static void invokeError(JSCallback callBack, Exception e) {
        if (callBack == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("code", 1000);
        result.put("msg", e.getMessage());
        callBack.invoke(result);
    }



}
