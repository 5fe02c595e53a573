/*
 * Decides from a path's extension whether the previewer supports the file. It compares the
 * lowercased text after the last dot against fixed lists of Word, Excel, PowerPoint, PDF and text
 * extensions. Extraction never throws, so a missing or null path simply fails the check.
 */
package org.solmera.plugin.officepreview.utils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilePreviewUtils {
    public static final String logTag = FilePreviewUtils.class.getSimpleName();
    public static final String[] wordExtensions = {"doc", "docx", "docm", "dotx", "dotm"};
    public static final String[] excelExtensions = {"xls", "xlsx", "xlsm", "xltx", "xltm", "xlsb", "xlam"};
    public static final String[] pptExtensions = {"ppt", "pptx", "pptm", "ppsx", "ppsm", "potx", "potm", "ppam"};
    public static final String[] pdfExtensions = {"pdf"};
    public static final String[] txtExtensions = {"txt"};

    /**
     * Example: "report.DOCX" yields "DOCX", which lowercases to "docx" and matches. A null path
     * yields an empty extension and returns false.
     */
    public static boolean isSupportedFile(String filePath) {
        List<String> mSupportedExtensionsList = new ArrayList<>();
        mSupportedExtensionsList.addAll(Arrays.asList(wordExtensions));
        mSupportedExtensionsList.addAll(Arrays.asList(excelExtensions));
        mSupportedExtensionsList.addAll(Arrays.asList(pptExtensions));
        mSupportedExtensionsList.addAll(Arrays.asList(pdfExtensions));
        mSupportedExtensionsList.addAll(Arrays.asList(txtExtensions));
        return mSupportedExtensionsList.contains(getFileExtension(filePath).toLowerCase());
    }

    public static String getFileExtension(String filePath) {
        String fileExtension = "";
        try {
            // With no dot, lastIndexOf returns -1 and the whole path becomes the extension. A null
            // path throws here, is caught, and leaves the empty default.
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1);
            Logger.i("FilePreviewUtils", "文件后缀是：" + fileExtension);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileExtension;
    }
}
