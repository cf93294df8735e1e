// Stand-in for AndroidPdfViewer DefaultScrollHandle: a label at the right edge of the PDFView with
// the current page number, moved down as the document scrolls.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * This label can't be dragged and never hides, unlike the library's handle, which scrolls the
 * document when dragged and hides after a delay.
 */
public class DefaultScrollHandle extends TextView implements ScrollHandle {
    private PDFView mPdfView;

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        mPdfView = pdfView;
        pdfView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    @Override
    public void destroyLayout() {
        if (mPdfView != null) {
            mPdfView.removeView(this);
            mPdfView = null;
        }
    }

    @Override
    public void setScroll(float position, int page) {
        setText(String.valueOf(page + 1));
        if (mPdfView != null) {
            setTranslationY(position * Math.max(0, mPdfView.getHeight() - getHeight()));
        }
    }
}
