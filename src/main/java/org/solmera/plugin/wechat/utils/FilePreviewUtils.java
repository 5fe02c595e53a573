package org.solmera.plugin.wechat.utils;

/**
 * 文件预览需要的工具类
 */
public class FilePreviewUtils {

  /**
   * Entries in these arrays are lowercase and have no leading dot.
   */
  public static final String TAG = FilePreviewUtils.class.getSimpleName();

  //*.doc, *.docx, *.docm, *.dotx, *.dotm.
  public static final String[] DOC_EXTENSIONS = {"doc", "docx", "docm", "dotx", "dotm"};
  //*.xls, *.xlsx, *.xlsm, *.xltx, *.xltm, *.xlsb, *.xlam
  public static final String[] EXCEL_EXTENSIONS = {"xls", "xlsx", "xlsm", "xltx", "xltm", "xlsb", "xlam"};
  //*.pptx,*.pptm,*.ppt,*.ppsx,*.ppsm,*.potx,*.potm,*.ppam
  public static final String[] PPT_EXTENSIONS = {"ppt", "pptx", "pptm", "ppsx", "ppsm", "potx", "potm", "ppam"};
  /**
   * PDF and text have a single extension each but stay arrays, shaped like the other groups.
   */
  public static final String[] PDF_EXTENSIONS = {"pdf"};
  public static final String[] TXT_EXTENSIONS = {"txt"};
}
