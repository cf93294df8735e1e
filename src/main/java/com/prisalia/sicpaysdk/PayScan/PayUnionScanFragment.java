/*
 * Overrides only the title and tip text. All display, polling and result handling come from
 * BasePayScanFragment with its hidden-row defaults.
 */
package com.prisalia.sicpaysdk.PayScan;

import com.prisalia.R;

public class PayUnionScanFragment extends BasePayScanFragment {
    @Override
    protected String getQRCodeTip() {
        return getString(R.string.prisalia_msg_union_scan_tip);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.prisalia_title_union_scan);
    }
}
