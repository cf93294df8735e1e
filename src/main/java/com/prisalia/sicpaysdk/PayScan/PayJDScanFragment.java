/*
 * Gives BasePayScanFragment this screen's title and tip strings. The base defaults keep the order
 * number and tip text hidden.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

/**
 * 京东钱包
 */
public class PayJDScanFragment extends BasePayScanFragment {
    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_msg_jd_scan_tip);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_title_jd_scan);
    }


}
