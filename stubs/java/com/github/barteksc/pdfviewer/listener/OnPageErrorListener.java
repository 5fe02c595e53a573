// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnPageErrorListener,
// which no registry serves: hears a page PDFView cannot show.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    /** @param page the page asked for (from 0), @param t why it cannot be shown */
    void onPageError(int page, Throwable t);
}
