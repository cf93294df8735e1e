// Stand-in for AndroidPdfViewer ScrollHandle: a handle that the PDFView shows and moves with the
// scroll position.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * The page comes with setScroll here; the library's handle has setPageNum, show and hide.
 */
public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void destroyLayout();

    /** Where the view is scrolled to, from 0 (top) to 1 (end), and the page shown there (from 0). */
    void setScroll(float position, int page);
}
