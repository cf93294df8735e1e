/*
 * Pairs every button with a show method that toggles its visibility and a click method that
 * attaches its listener, while getToolbar exposes the underlying support Toolbar for anything
 * else.
 */
package com.welbelia.ecommerce.pub.view.inter;

import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Title bar of the pages with a notice: title, save, email, QR code and share-file buttons. Every
 * setter returns the title bar itself, so calls can be chained.
 */
public interface AnnounceTitleBarView<T> {
    Toolbar getToolbar();

    T clickTitle(View.OnClickListener listener);

    T showSave(boolean show);

    T clickSave(View.OnClickListener listener);

    T showEmail(boolean show);

    T clickEmail(View.OnClickListener listener);

    T showQrCodeIv(boolean show);

    T clickQrCodeIv(View.OnClickListener listener);

    T showShareFile(boolean show);

    T clickShareFile(View.OnClickListener listener);
}
