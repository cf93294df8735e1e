/*
 * View contract for the payment timeout: hours and minutes arrive as strings with an over flag,
 * and expiry shows a dialog.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

/*订单超时对应的View层接口*/
public interface PayOrderCountDownView  extends BaseView {
    void showTimeOutDialog();
    void setCountDownUi(boolean over, String hour, String min);
    Context getContext();
}
