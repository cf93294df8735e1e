package com.welbelia.fun.l_register_activity.sample_model_framework.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The generic parameter is this interface, so chained setters keep returning SampleFwTitleBarView.
 */
public interface SampleFwTitleBarView extends CaBaseTitleBarView<SampleFwTitleBarView> {
    /*
     * 更新保存按钮的显示或隐藏
     *
     * @param showOrHide 显示或隐藏状态
     * @return titleBar
     */
    SampleFwTitleBarView showSave(boolean showOrHide);

    /*
     * 添加保存按钮的点击事件
     *
     * @param listener 点击事件监听
     * @return titleBar
     */
    SampleFwTitleBarView clickSave(View.OnClickListener listener);


}
