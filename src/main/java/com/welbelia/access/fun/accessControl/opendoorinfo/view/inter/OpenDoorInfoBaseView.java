package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import android.content.Intent;

/**
 * 门禁信息子页面父接口
 */
public interface OpenDoorInfoBaseView {

    /**
     * 该页面的返回键监听函数
     *
     * @return
     */
    public boolean onBackPressed();


    /**
     * 该页面的子页面返回处理函数
     *
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent);
}
