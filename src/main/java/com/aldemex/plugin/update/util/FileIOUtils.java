/*
 * Writes an input stream to a local file through Okio, either replacing the file or keeping its
 * bytes and adding after them, and can report cumulative progress to a FileCallback. writeFile and
 * writeFileWithProgress are thin entry points that both delegate to writeFileInternal.
 * writeFileInternal prepares the file with createFile, which relies on deleteFile to replace an
 * existing file. It also names its temporary copy with formatCurrentTime. Of the callback, only
 * onProgress is invoked here; the class holds no state and is used only through static methods.
 */
package com.aldemex.plugin.update.util;

import com.aldemex.plugin.update.net.FileCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class FileIOUtils {

    private FileIOUtils() {
        // Throwing here keeps the class static-only, even when the constructor is reached through
        // reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 格式化当前时间
     *
     * @param format 格式化时间
     */
    public static synchronized String formatCurrentTime(final String format) {
        // The pattern is applied to the current time in the default zone and locale; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * 创建一个文件
     *
     * @param isNew    如果存在，是否要删除重新创建
     * @param filePath 文件路径
     */
    public static File createFile(boolean isNew, String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // With isNew false an existing file is returned untouched, so its content can be kept for
        // appending; with isNew true it is deleted and recreated empty.
        if (file.exists()) {
            if (isNew) {
                deleteFile(file);
                file.createNewFile();
            }
        } else {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        if (file != null) {
            // The file is first renamed to a sibling named by the current milliseconds, and that
            // name is deleted; if the rename fails, the renamed path does not exist, so false is
            // returned and the original stays.
            String path = file.getParent() + File.separator + System.currentTimeMillis();
            File to = new File(path);
            file.renameTo(to);
            return to.delete();
        }
        return false;
    }

    /**
     * 将文件写入，如果存在就删除重新创建文件
     *
     * @param isCloseStream 写入后是否关闭输入流
     * @param inputStream   输入流
     * @param filePath      本地存储文件路径
     */
    public static void writeFile(boolean isCloseStream, final InputStream inputStream, final String filePath) {
        try {
            // This passes append false, so any existing file is replaced, and totalLength 0 with
            // no callback, so no progress is reported; an IOException is printed and not passed to
            // the caller.
            writeFileInternal(false, isCloseStream, 0, inputStream, filePath, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将文件写入,并且延迟返回进度和状态
     *
     * @param append      false: 如果存在就删除重新创建文件
     *                    true : 存在追加方式向文件写入
     * @param totalLength 数据总长度
     * @param inputStream 输入流
     * @param filePath    本地存储文件路径
     */
    public static void writeFileWithProgress(boolean append, final long totalLength, final InputStream inputStream, final String filePath, FileCallback progressCallback) throws IOException {
        // The input stream is always closed here, and IOException propagates to the caller.
        writeFileInternal(append, true, totalLength, inputStream, filePath, progressCallback);
    }

    /**
     * 将文件写入
     *
     * @param append        false: 如果存在就删除重新创建文件
     *                      true : 存在追加方式向文件写入
     * @param isCloseStream 输入流是否需要手动关闭
     * @param inputStream   输入流
     * @param filePath      本地存储文件路径
     */
    public static void writeFileInternal(boolean append, boolean isCloseStream, final long totalLength, final InputStream inputStream, final String filePath, FileCallback progressCallback) throws IOException {
        if (filePath == null) {
            // A null path is rejected before any directory or file is created.
            throw new IOException("filePath is invalid");
        }
        BufferedSource input = null;
        BufferedSink output = null;
        // The timestamp names a temporary copy in the target directory; it has one-second
        // resolution.
        String formatTime = formatCurrentTime("yyyy-MM-dd_HH-mm-ss");
        long total = 0;
        // createFile receives !append: the file is replaced when not appending and kept when
        // appending.
        File file = createFile(!append, filePath);
        File cacheFile = new File(file.getParent(), formatTime);
        try {
            input = Okio.buffer(Okio.source(inputStream));
            // offset is the starting length and serves as the base for progress; when not
            // appending the file was just recreated, so offset is 0.
            long offset = file.length();
            if (append && offset > 0) {
                // 先把已有内容移到临时文件，再拷回原文件
                file.renameTo(cacheFile);
                // Assigning the sink to output as well means the outer finally closes it if a
                // later step throws.
                BufferedSink outTemp = output = Okio.buffer(Okio.sink(file));
                Source sourceCopy = Okio.source(cacheFile);
                try {
                    outTemp.writeAll(sourceCopy);
                } finally {
                    sourceCopy.close();
                    cacheFile.delete();
                }
            } else {
                output = Okio.buffer(Okio.sink(file));
            }
            long len = 0;
            byte[] buffer = new byte[8192];
            // Progress is cumulative and includes offset: with offset 1000 and reads of 8192 and
            // 500 bytes, onProgress gets 9192 and then 9692, each time with totalLength unchanged.
            while ((len = input.read(buffer)) != -1) {
                total += len;
                // The int cast cannot overflow because a single read returns at most 8192 bytes.
                output.write(buffer, 0, (int) len);
                if (progressCallback != null) {
                    progressCallback.onProgress(total + offset, totalLength);
                }
            }
        } finally {
            if (output != null) {
                // Closing output flushes its buffered bytes to the file; the input side is closed
                // only when isCloseStream is true.
                output.close();
            }
            if (isCloseStream) {
                if (input != null) {
                    input.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
    }

}
