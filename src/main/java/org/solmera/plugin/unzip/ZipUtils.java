/*
 * Extracts zip archives into a folder, either by streaming entries with java.util.zip or, for
 * password-protected archives, through zip4j. Both paths resolve target files canonically against
 * the output folder. The plain path skips any entry that lands outside it, while the password path
 * rejects the whole archive before writing anything. Results come back as booleans, and exceptions
 * are printed rather than thrown.
 */
package org.solmera.plugin.unzip;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public final class ZipUtils {

    private ZipUtils() {
    }

    /**
     * 解压缩zip文件
     *
     * @param zipFilePath      zip文件绝对路径
     * @param outputFolderPath 解压目录绝对路径
     * @return false when the archive could not be read or written out
     */
    public static boolean unzip(String zipFilePath, String outputFolderPath) {
        // IOExceptions are printed, and the caller hears false.
        ZipInputStream inZip = null;
        try {
            inZip = new ZipInputStream(
                    new FileInputStream(zipFilePath));
            // entries must stay inside the output folder
            String outputRoot = new File(outputFolderPath).getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {

                szName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // strip the trailing separator
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(outputFolderPath + File.separator
                            + szName);
                    // An entry such as "../x" under /data/out resolves to /data/x, fails the
                    // prefix test and is skipped; extraction goes on and still returns true.
                    if (!folder.getCanonicalPath().startsWith(outputRoot)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    Logger.t("ZIP").e(outputFolderPath + File.separator + szName);
                    File file = new File(outputFolderPath + File.separator
                            + szName);
                    if (!file.getCanonicalPath().startsWith(outputRoot)) {
                        continue;
                    }
                    if (!file.exists()) {
                        Logger.t("ZIP").e("Create the file:" + outputFolderPath
                                + File.separator + szName);
                        // Parent folders are created here because an archive need not list
                        // directory entries before the files inside them.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // Get the output stream of the file
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        int len;
                        byte[] buffer = new byte[1024];
                        // Read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // Write (len) bytes from "buffer" at the position 0
                            out.write(buffer, 0, len);
                            out.flush();
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            inZip.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inZip != null) {
                try {
                    inZip.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }

    /**
     * 解压带密码的zip文件
     *
     * @param zipFilePath      zip文件绝对路径
     * @param outputFolderPath 解压目录绝对路径
     * @param password          密码
     * @return false on a wrong password, a damaged archive or an entry outside the folder
     */
    public static boolean unzipWithPassword(String zipFilePath, String outputFolderPath, String password) {
        try {
            // entries must stay inside the output folder
            ZipFile zipFile = new ZipFile(zipFilePath);
            // The raw List from zip4j holds FileHeader objects and is walked twice: once for the
            // path check and once for extraction.
            List fileHeaderList = zipFile.getFileHeaders();
            if (!entriesStayInside(fileHeaderList, outputFolderPath)) {
                Logger.t("ZIP").e("Entry outside of " + outputFolderPath + " in " + zipFilePath);
                return false;
            }
            // 设置密码
            if (zipFile.isEncrypted()) {
                // Unencrypted archives never get the password, so any value, null included, is
                // accepted for them.
                zipFile.setPassword(password);
            }
            for (int i = 0; i < fileHeaderList.size(); i++) {
                FileHeader fileHeader = (FileHeader) fileHeaderList.get(i);
                // A wrong password or a damaged entry throws ZipException here and returns false,
                // and entries extracted before it stay on disk.
                zipFile.extractFile(fileHeader, outputFolderPath);
            }
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Returns false at the first header whose canonical target is not under the canonical output
     * folder. A separator is appended to the target too, so an entry like "./" that resolves to
     * the folder itself still passes.
     */
    private static boolean entriesStayInside(List fileHeaders, String outputFolderPath) throws IOException {
        String outputRoot = new File(outputFolderPath).getCanonicalPath() + File.separator;
        for (Object fileHeader : fileHeaders) {
            File target = new File(outputFolderPath + File.separator
                    + ((FileHeader) fileHeader).getFileName());
            if (!(target.getCanonicalPath() + File.separator).startsWith(outputRoot)) {
                return false;
            }
        }
        return true;
    }
}
