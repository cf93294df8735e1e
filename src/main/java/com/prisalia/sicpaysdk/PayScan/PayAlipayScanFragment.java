/*
 * Supplies this scan screen's title and tip text from string resources. BasePayScanFragment does
 * the rest and keeps the order number and tip hidden.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

public class PayAlipayScanFragment extends BasePayScanFragment {
    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_msg_alipay_scan_tip);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_title_alipay_scan);
    }
}
