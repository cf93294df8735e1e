package com.welbelia.pay.billpayment.view.inter;

import android.content.Intent;

/**
 * 用于BillPayment模塊中所有Fragment需實現的接口
 */

public interface BillPaymentBaseView {
    /** 返回一个boolean,表示当前的页面是否成功的将back事件消费 */
    boolean onBackPressed();

    /**
     * 在调用 {@link android.support.v4.app.Fragment#startActivityForResult(Intent, int)} 之后，
     * 返回接收到的内容
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
