// Stand-in for AndroidPdfViewer OnLoadCompleteListener: told the page count once a document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
