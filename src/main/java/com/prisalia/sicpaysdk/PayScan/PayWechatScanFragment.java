/*
 * Returns this screen's title and tip from string resources. BasePayScanFragment handles the QR
 * code, polling and results, and keeps both optional rows hidden.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

public class PayWechatScanFragment extends BasePayScanFragment {

    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_msg_wechat_scan_tip);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_title_wechat_scan);
    }
}
