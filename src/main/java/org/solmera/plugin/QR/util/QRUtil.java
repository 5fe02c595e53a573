/*
 * Copies a stream into a file, creating any missing parent directories first.
 */
package org.solmera.plugin.QR.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 二维码文件工具
 */
public class QRUtil {

    /**
     * 将输入流写入文件（父目录不存在时先创建），写完后关闭输入流
     *
     * @param in   输入流
     * @param path 目标文件路径
     */
    public static void writeToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        OutputStream out = null;
        try {
            // A path with no parent directory skips this check; a parent that cannot be created
            // aborts before the file is opened, and the finally block still closes the input.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at end of stream; each chunk of up to 8192 bytes is written as it is
            // read.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            in.close();
        }
    }
}
