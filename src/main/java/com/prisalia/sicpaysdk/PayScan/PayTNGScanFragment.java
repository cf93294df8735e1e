/*
 * Provides the title and tip strings for this scan screen. Order number and tip stay hidden
 * through the BasePayScanFragment defaults.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

public class PayTNGScanFragment extends BasePayScanFragment {
    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_msg_jd_scan_tip);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_busi_type_tngzs_sdk);
    }


}
