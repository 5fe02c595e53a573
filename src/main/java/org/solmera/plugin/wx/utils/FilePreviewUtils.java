/*
 * Holds lowercase file-extension lists without dots, grouped by document kind (Word, Excel,
 * PowerPoint, PDF and plain text), plus a log tag. The class declares only constants and has no
 * methods.
 */
package org.solmera.plugin.wx.utils;

/**
 * 文件处理工具类
 */
public class FilePreviewUtils {
    public static final String TAG = FilePreviewUtils.class.getSimpleName();


    public static final String[] WORD_EXTENSIONS = new String[]{"doc", "docx", "docm", "dotx", "dotm"};
    public static final String[] EXCEL_EXTENSIONS = new String[]{"xls", "xlsx", "xlsm", "xltx",
            "xltm", "xlsb", "xlam"};
    public static final String[] POWERPOINT_EXTENSIONS = new String[]{"ppt", "pptx", "pptm", "ppsx",
            "ppsm", "potx", "potm", "ppam"};

    public static final String[] PDF_EXTENSIONS = new String[]{"pdf"};
    public static final String[] TXT_EXTENSIONS = new String[]{"txt"};


}
