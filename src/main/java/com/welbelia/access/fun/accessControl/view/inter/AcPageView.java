/*
 * Page navigation contract, with one entry that opens the prize record list.
 */
package com.welbelia.access.fun.accessControl.view.inter;

import android.content.Context;

/**
 * Description : 该模块下的页面跳转规范
 */
public interface AcPageView {

    void showPrizeRecordList(Context context);
}
