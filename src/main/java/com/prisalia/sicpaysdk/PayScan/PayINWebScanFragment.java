/*
 * Supplies the title and tip strings and turns on both base flags. Unlike the base default, this
 * scan screen shows the order-number row and the QR tip text.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

/**
 * 印度网银
 */
public class PayINWebScanFragment extends BasePayScanFragment {
    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_msg_inweb_scan_tip);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_title_inweb_scan);
    }

    @Override
    protected boolean showOrderNo() {
        return true;
    }

    @Override
    protected boolean showQrCodeTip() {
        return true;
    }
}
