/*
 * View callbacks reporting whether an order upload succeeded or failed.
 */
package com.welbelia.pay.paypal.pay_fail.view;

import com.welbelia.utils.mvp.BaseView;

public interface UploadOrderView extends BaseView {
    void uploadOrderSucc();
    void uploadOrderFail();
}
