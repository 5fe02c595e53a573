/*
 * Turns a video frame or an image into a JPEG at quality 80. createVideoThumbNail passes the frame
 * from createVideoThumbnail, which uses MediaMetadataRetriever, to saveBitmapAsFile, and
 * compressImage wraps compressImageAndSaveByFullPath; both wrappers turn an exception or a failed
 * step into false. compressImageWithQuality re-encodes in memory and returns a decoded Bitmap
 * instead of writing a file.
 */
package com.aldemex.mcc.plugin.image.tools;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@NBSInstrumented
public class ImageTools {



    /**
     * Exceptions thrown while extracting the frame or writing the thumbnail make this return false.
     */
    public static Boolean createVideoThumbNail(String sourcePath, String targetPath) {
        try {
            // A null frame makes compress throw inside saveBitmapAsFile, which lands in the catch
            // below and yields false.
            Bitmap thumbnail = createVideoThumbnail(sourcePath);
            saveBitmapAsFile(thumbnail, targetPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static Boolean compressImage(String sourcePath, String targetPath, int maxSize) {
        try {

            if (!compressImageAndSaveByFullPath(sourcePath, targetPath)) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public static Bitmap createVideoThumbnail(String source) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            // With no time argument the retriever chooses the frame itself, and the result may be
            // null, which the log line reports.
            Bitmap bitmap = retriever.getFrameAtTime();
            Logger.i("is bitmap null:" + (bitmap == null));
            return bitmap;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static Bitmap compressImageWithQuality(String imgPath) {
        // There is no catch here, so a null decode result makes compress throw straight to the
        // caller.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgPath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法，把压缩后的数据存放到baos中
        // Encoding and decoding back gives a Bitmap of the same size that carries the quality-80
        // JPEG loss.
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return NBSBitmapFactoryInstrumentation.decodeStream(bais, null, null);
    }


    public static boolean compressImageAndSaveByFullPath(String imgPath, String saveToFilePath) {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imgPath);
        RequestOptions options = new RequestOptions();
        File outputFile = new File(saveToFilePath);
        OutputStream os =null;
        FileOutputStream fs = null;
        try {
            outputFile.deleteOnExit();
            // createNewFile just returns false for an existing file; the FileOutputStream below
            // truncates it, so old content is overwritten.
            outputFile.createNewFile();
            // The JPEG is built fully in memory before the file stream opens, so a null or
            // unencodable bitmap fails first, reaches the catch and returns false.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            os = baos;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//质量压缩方法，把压缩后的数据存放到baos中
            byte[] data = baos.toByteArray();
            fs = new FileOutputStream(outputFile);
            fs.write(data);
            fs.flush();
            fs.close();
          return  true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            try {
                if(fs!=null)
                {
                    fs.flush();
                    fs.close();
                }

                if(os != null)
                {
                    os.flush();
                    os.close();
                }

            }catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions are printed here and then passed on to the caller.
     */
    public static void saveBitmapAsFile(Bitmap mBitmap, String path) throws Exception {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] data = baos.toByteArray();
            File outputFile = new File(path);
            outputFile.deleteOnExit();
            outputFile.createNewFile();
            // The inner finally closes the stream even when write or flush fails, before the outer
            // catch sees the exception.
            FileOutputStream fs = new FileOutputStream(outputFile);
            try {
                fs.write(data);
                fs.flush();
            } finally {
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
