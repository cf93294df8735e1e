/*
 * Title bar contract that adds a save button. Both methods return the bar itself, so calls chain,
 * for example showSave(true).clickSave(listener).
 */
package com.welbelia.pay.billpayment.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface BillPaymentTitleBarView  extends CaBaseTitleBarView<BillPaymentTitleBarView>{

    /**
     * 显示保存按钮
     *
     * @param isShow 是否显示
     * @return BillPaymentTitleBarView
     */
    BillPaymentTitleBarView showSave(boolean isShow);

    /**
     * 设置保存点击监听器
     */
    BillPaymentTitleBarView clickSave(View.OnClickListener onClickListener);

}
