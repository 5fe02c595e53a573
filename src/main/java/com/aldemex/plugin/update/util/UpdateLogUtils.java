/*
 * Appends a timestamped entry to update_log.log on a new background thread for each call. The
 * caller is never blocked and never sees failures, which are only printed. The file lives under
 * external storage at <app label>/log/. The app's external cache directory is used instead when
 * the parent of that folder does not exist. Each entry consists of four blank-line breaks, a time
 * header, the text, and a divider line.
 */
package com.aldemex.plugin.update.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具,记录更新相关的log
 */
public class UpdateLogUtils {

    /**
     * 追加到update_log.log日志文件
     */
    public static void appendLog(Context context, String log){

        // The method returns immediately; all file work and any exception stay on this thread.
        new Thread(){

            @Override
            public void run() {
                super.run();
                try {

                    final PackageManager packageManager=context.getPackageManager();
                    ApplicationInfo applicationInfo=packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // The app label becomes a folder name, so a label "Demo" gives <external
                    // storage>/Demo/log/.
                    String ph=""+applicationInfo.loadLabel(packageManager);

                    String logFilefolder= Environment.getExternalStorageDirectory().getPath()+"/"+ph+"/log/";
                    File file=new File(logFilefolder);
                    if(!file.exists()){
                        file.mkdirs();
                    }

                    File logFile;

                    // This checks the parent of the log folder, that is, <external
                    // storage>/<label>.
                    if(file.getParentFile().exists()){
                        logFile=new File(logFilefolder,"update_log.log");
                    }else{
                        logFile = new File(context.getExternalCacheDir().getAbsolutePath(), "update_log.log");
                    }

                    if(!logFile.exists()){
                        logFile.createNewFile();
                    }

                    // Append mode keeps earlier entries in the file.
                    FileWriter fileWriter=new FileWriter(logFile,true);
                    try {

                    Date date=new Date();
                    // "hh" is a 12-hour clock with no AM/PM marker, so 1 AM and 1 PM both print
                    // 01.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  hh:mm:ss", Locale.CHINA);

                    String logHeader = "\n\n\n\n______"+simpleDateFormat.format(date)+"______\n";
                    fileWriter.write(logHeader);
                    fileWriter.write(log);
                    fileWriter.write("\n---divider_line---\n");
                    fileWriter.flush();
                    fileWriter.close();

                    } finally {
                    // Closing again after the close in the try has no further effect, and ensures
                    // the writer is released if a write throws.
                    fileWriter.close();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }.start();

    }
}
