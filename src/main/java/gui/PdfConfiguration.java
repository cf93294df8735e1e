/*
 * Holds, in one process-wide instance, the favourite callback the PDF page reads.
 */
package gui;

/**
 * The PDF module's settings: the favourite callback the PDF page uses (none until set).
 */
public class PdfConfiguration {

    /**
     * Created when the class loads, so every caller gets the same object.
     */
    private static final PdfConfiguration sInstance = new PdfConfiguration();

    private PdfDetailCallBack mPdfDetailCallBack;

    public static PdfConfiguration getInstance() {
        return sInstance;
    }

    public PdfDetailCallBack getPdfDetailCallBack() {
        // Null until setPdfDetailCallBack is called, so callers must handle null.
        return mPdfDetailCallBack;
    }

    public void setPdfDetailCallBack(PdfDetailCallBack pdfDetailCallBack) {
        mPdfDetailCallBack = pdfDetailCallBack;
    }
}
