/*
 * Static file helpers built on Okio and Logger. writeStreamToFile first calls createFile with
 * clearing on, which recreates the target through deleteFile. It then copies the stream into that
 * empty file. logFileTree walks a path recursively and logs every regular file it finds.
 */
package com.aldemex.weex.shell.util;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/** 文件读写工具类 */
public final class FileIOUtils {

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private FileIOUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Creates missing parent directories. If the file already exists, needClear true replaces it
     * with an empty file; false returns it unchanged with its content.
     */
    public static File createFile(boolean needClear, String filePath) throws IOException {
        File outFile = new File(filePath);

        File parentFile = outFile.getParentFile();
        if(!parentFile.exists()){
            parentFile.mkdirs();
        }

        if(outFile.exists()) {
            if(needClear){
                // The delete goes through deleteFile's rename step, and createNewFile then leaves
                // an empty file at the original path.
                deleteFile(outFile);
                outFile.createNewFile();
            }
        }else {
            outFile.createNewFile();
        }

        return outFile;
    }

    /** Renames the file to a unique name first, then deletes it. */
    public static boolean deleteFile(File deleteFile){
        boolean deleted = false;
        if(deleteFile != null && deleteFile.exists()){
            try{
                String path = deleteFile.getParent();
                // The temporary name is the current time in milliseconds, in the same directory.
                // If renameTo fails, this path does not exist, delete returns false and the
                // original file stays.
                File to = new File(path + File.separator + System.currentTimeMillis());
                deleteFile.renameTo(to);
                deleted = to.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return deleted;
    }

    public static void writeStreamToFile(InputStream is, String filePath) throws IOException {
        BufferedSink sink = null;
        BufferedSource source = null;
        if(filePath == null) {
            throw new IOException("filePath is invalid");
        }

        // Passing true truncates any existing file, so the copy never mixes with old bytes.
        File outFile = createFile(true, filePath);

        try {
            source = Okio.buffer(Okio.source(is));

            long total = outFile.length();

            sink = Okio.buffer(Okio.sink(outFile));
            byte[] buf = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1 at end of stream.
            while (true) {
                int len = source.read(buf);
                if (len == -1) break;

                sink.write(buf, 0, len);
            }
        }
        finally {
            // Closing the sink flushes its buffer to disk. The caller's stream is closed here too,
            // so callers must not reuse it.
            if(sink != null) {
                sink.close();
            }
            if(source != null) {
                source.close();
            }
            if(is != null) is.close();
        }
    }

    public static void logFileTree(String path) {
        File file = new File(path);
        if(!file.exists()){
            // A missing path is only logged; it is neither a file nor a directory, so nothing
            // further is printed.
            Logger.i("-- 不存在：" + path);
        }
        if(file.isFile()){
            Logger.i("++ 文件 size：" + file.length() + " path:" + path);
        }else if(file.isDirectory()){
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, which is skipped here.
            if(files != null){
                for(File f : files){
                    logFileTree(f.getAbsolutePath());
                }
            }
        }
    }
}
