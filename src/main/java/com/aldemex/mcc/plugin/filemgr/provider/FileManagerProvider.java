/*
 * An empty FileProvider subclass; all content-URI sharing behaviour is inherited unchanged.
 */
package com.aldemex.mcc.plugin.filemgr.provider;

import android.support.v4.content.FileProvider;

public class FileManagerProvider extends FileProvider {
}
