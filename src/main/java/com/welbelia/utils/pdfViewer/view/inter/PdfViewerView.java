/*
 * Lets a presenter switch the PDF screen between loading, failure and showing the document at a
 * Uri.
 */
package com.welbelia.utils.pdfViewer.view.inter;

import android.net.Uri;

import com.welbelia.utils.mvp.BaseView;

/**
 * 描述：PDF查看界面接口
 */

public interface PdfViewerView extends BaseView {

    void showLoadingPdfUi();

    void showFailPdfUi();

    void showPdfUi(Uri uri);
}
