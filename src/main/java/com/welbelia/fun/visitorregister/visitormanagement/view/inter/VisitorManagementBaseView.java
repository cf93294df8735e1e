package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.content.Intent;

/**
 * ==================================
 * Description:业务模块中的所有View的基础View
 * <p/>
 * ==================================
 */
public interface VisitorManagementBaseView {
    /**
     * BaseFragment#onActivityResult()必须调用该接口的方法
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * BaseFragment#onBackPressed()必须调用该接口的方法
     */
    boolean onBackPressed();
}
