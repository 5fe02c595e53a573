// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.listener.OnPageChangeListener,
// which no registry serves: hears the page PDFView shows.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** @param page the page shown (from 0), @param pageCount the document's number of pages */
    void onPageChanged(int page, int pageCount);
}
