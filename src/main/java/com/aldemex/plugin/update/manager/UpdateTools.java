/*
 * Drives the update flow on the device. A server response is parsed into an UpdateServerInfo and
 * reported to an IUpdatePrompter, and downloaded packages are tracked as UpdateLocalInfo records
 * through UpdateLocalDao. installUpdate either unzips a package into its extract directory or
 * hands it to NativeInstaller. Each static helper builds its own short-lived UpdateLocalDao from
 * the passed Context, so no state is kept between calls. After any install attempt on a record
 * that is not yet installed, old cache files are pruned through UpdateFileCache.
 */
package com.aldemex.plugin.update.manager;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orhanobut.logger.Logger;
import com.aldemex.plugin.update.db.UpdateLocalDao;
import com.aldemex.plugin.update.entry.MCCUpdateBuilder;
import com.aldemex.plugin.update.impl.IUpdatePrompter;
import com.aldemex.plugin.update.impl.MCCInstallCallback;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.plugin.update.module.UpdateServerInfo;
import com.aldemex.plugin.update.util.FileIOUtils;
import com.aldemex.plugin.update.util.MCCUpdateUtils;
import com.aldemex.plugin.update.util.NativeInstaller;
import com.aldemex.plugin.update.util.UpdateFileCache;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class UpdateTools {

    /**
     * Reports onUpdateFound only when the request succeeded, the body's "data" object parsed, and
     * its updated flag is true. A failed request, a missing "data" object, a JSONException or
     * updated=false all end in onUpdateNotFound. With a null prompter the response is still
     * parsed, but no callback fires.
     */
    static void handleUpdateResponse(boolean success, String response, IUpdatePrompter prompter) {
        if (!success) {
            if (prompter != null) {
                prompter.onUpdateNotFound();
            }
        } else {
            UpdateServerInfo info = null;
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(response).optJSONObject("data");
                info = UpdateServerInfo.parseFromJson(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (prompter != null) {
                if (info != null && info.isUpdated()) {
                    prompter.onUpdateFound(info);
                } else {
                    prompter.onUpdateNotFound();
                }
            }
        }
    }

    public static UpdateLocalInfo getLocalInfo(Context context, String version) {
        UpdateLocalDao dao = new UpdateLocalDao(context);
        return dao.findByNewVersion(version);
    }

    /**
     * 保存某个指定的本地升级信息
     */
    public static void saveLocalInfo(Context context, UpdateLocalInfo info) {
        UpdateLocalDao dao = new UpdateLocalDao(context);
        dao.save(info);
    }

    /**
     * 获取最新的可用升级
     * 返回未安装记录中版本最高的一条，没有则返回 null
     */
    public static UpdateLocalInfo findLatestLocalInfo(Context context) {
        // Linear scan for the highest version: the first pending record seeds cur, and a later one
        // replaces it only when compareVersion returns a positive value, so on equal versions the
        // earlier record in the list wins; a null or empty pending list returns null.
        UpdateLocalInfo cur = null;
        UpdateLocalDao dao = new UpdateLocalDao(context);

        // The full list is read only to be logged beside the pending list; the choice below uses
        // the pending list alone.
        List<UpdateLocalInfo> allInfos = dao.findAll();
        logUpdateList("升级检查-全部", allInfos);

        List<UpdateLocalInfo> infos = dao.findPending();
        logUpdateList("升级检查-未安装", infos);

        if (infos != null) {
            for (UpdateLocalInfo item :
                    infos) {
                if (cur == null) {
                    cur = item;
                } else {
                    int apply = MCCUpdateUtils.compareVersion(item.getVersion(), cur.getVersion());

                    cur = apply > 0 ? item : cur;
                }
            }
        }

        return cur;
    }

    /**
     * 清除所有本地升级信息
     * 数据表清理
     */
    public static void clearLocalInfo(Context context) {
        UpdateLocalDao dao = new UpdateLocalDao(context);
        dao.deleteAll();
    }

    /**
     * 安装本地下载的可用升级包
     */
    public static void installUpdate(Context context, UpdateLocalInfo local, MCCInstallCallback callback) {

        // An already installed record only reports onInstallFinish. It is not saved again, and
        // cache cleanup is skipped.
        if (local.isInstalled()) {

            if (callback != null) {
                callback.onInstallFinish(local);
            }

        } else {

            // Only type 2 records are installed here; any other type skips straight to cache
            // cleanup, with no save and no callback.
            if (local.getType() == 2) {
                // The unzip path finishes at once, so the record is saved and onInstallFinish
                // fires. The other path hands the file to NativeInstaller and reports
                // onInstallStart, leaving installed false and the record unsaved.
                if (local.isUnzipRequired()) {
                    // 解压安装
                    boolean prepareSuccess = prepareInstallPackage(local);

                    // The result is false when the package file is missing or unzipping
                    // failed.
                    if (prepareSuccess) {
                        local.setInstalled(true);
                    } else {
                        local.setInstalled(false);
                        // With type -1 the record no longer matches the type 2 branch, so a later
                        // installUpdate call on it only prunes the cache.
                        local.setType(-1);
                    }

                    // The record is saved before onInstallFinish runs, so a callback that rereads
                    // it through UpdateLocalDao sees the new flag and type.
                    UpdateTools.saveLocalInfo(context, local);

                    if (callback != null) {
                        callback.onInstallFinish(local);
                    }

                } else {

                    NativeInstaller.install(context, local.getFilePath());

                    if (callback != null) {
                        callback.onInstallStart(local);
                    }

                }

            }

            // At the next start the launcher installs before the startup check has made the builder.
            MCCUpdateBuilder builder = MCCUpdateBuilder.getInstance();
            // When the builder is null, deleteOldCacheFiles gets a null cache path and build() is
            // never called.
            UpdateFileCache.deleteOldCacheFiles(context, builder == null ? null : builder.build().getCachePath());
        }

    }

    /**
     * 准备安装包：解压到本地记录的解压目录，安装包不存在时返回 false
     *
     * @param local 本地记录
     */
    private static boolean prepareInstallPackage(UpdateLocalInfo local) {
        File pkgFile = new File(local.getFilePath());
        boolean exists = pkgFile.exists();

        // An unzip exception is printed and makes the method return false.
        if (exists) {
            // Elapsed milliseconds for the log; for example, a start of 1000 and an end of 1250
            // log 250.
            long start = System.currentTimeMillis();
            // 执行解压
            try {
                unzip(local.getFilePath(), local.getExtractDir());
            } catch (Exception e) {
                e.printStackTrace();
                // Reusing exists as the result gives an unzip failure the same false return as a
                // missing file.
                exists = false;
            }

            long end = System.currentTimeMillis();

            Logger.i("解压安装包" + " size:" + pkgFile.length() + " 耗时：" + (end - start));
        }

        return exists;
    }

    /**
     * 解压下载好后的文件
     *
     * @throws Exception 创建目标文件夹失败或读写出错时
     */
    private static void unzip(String zipFileString, String outPutFilePath) throws Exception {
        // The target directory is made up front; a failed mkdirs aborts before the zip file is
        // opened.
        File desDir = new File(outPutFilePath);

        if (!desDir.exists()) {
            boolean success = desDir.mkdirs();
            if (!success) {
                throw new Exception("解压缩准备中，创建目标文件夹失败");
            }
        }

        ZipInputStream inZip = null;

        try {
            inZip = new ZipInputStream(new FileInputStream(zipFileString));
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();

                Logger.i("unzip", "name:" + szName);

                // 拒绝解压到目标目录之外的条目
                if (!new File(desDir, szName).getCanonicalPath().startsWith(desDir.getCanonicalPath() + File.separator)) {
                    // For a target /data/out, the entry ../out2/a resolves to /data/out2/a, which
                    // lacks the /data/out/ prefix and is rejected. The added separator keeps
                    // sibling folders like out2 from passing, and an entry that resolves to the
                    // target itself is rejected as well.
                    throw new Exception("unzip: entry outside target dir: " + szName);
                }

                // Directory entries only create folders. File entries are written by FileIOUtils
                // from inZip, which at that point yields the current entry's bytes until
                // getNextEntry moves on.
                if (zipEntry.isDirectory()) {
                    //获取部件的文件夹名
                    File folder = new File(outPutFilePath + File.separator + szName);

                    if (!folder.exists()) {
                        boolean success = folder.mkdirs();
                        if (!success) {
                            throw new Exception("解压缩进行中，创建目标文件夹失败 dir:" + folder.getAbsolutePath() + " exist:" + folder.exists());
                        }
                    }
                    System.out.println("+：" + szName);
                } else {
                    FileIOUtils.writeFile(false, inZip, desDir + File.separator + szName);
                }
            }
        } finally {
            // Closing in finally frees the file handle whether the loop ends normally or a check
            // throws.
            if (inZip != null) {
                inZip.close();
            }
        }
    }

    private static void logUpdateList(String tag, List<UpdateLocalInfo> infos) {
        // A null list logs size -1, which keeps it apart from an empty list's 0.
        Logger.i("++++++++++++++++++++++++++++  " + tag + "  ++++++++++++++++++++++++++++++  size:" + (infos == null ? -1 : infos.size()));
        if (infos != null)
            for (UpdateLocalInfo item :
                    infos) {
                Logger.i(item.getVersion() + " 是否已安装：" + item.isInstalled() + " status:" + item.getType());
            }

        Logger.i("----------------------------  " + tag + "  ------------------------------");
    }
}
