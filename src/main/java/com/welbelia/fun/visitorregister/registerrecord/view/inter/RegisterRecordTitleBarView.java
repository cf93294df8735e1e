package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 【访客登记-展示登记信息】RegisterRecordFragment 所依附的TitleBar
 */

public interface RegisterRecordTitleBarView extends CaBaseTitleBarView<RegisterRecordTitleBarView> {
    /**
     * 控制是否展示管理此页面
     * @param show true 展示
     * @return 本身
     */
    RegisterRecordTitleBarView showManager(boolean show);

    /**
     * 点击管理该页面的监听
     * @param onClickListener 点击事件
     * @return 本身
     */
    RegisterRecordTitleBarView clickManager(View.OnClickListener onClickListener);

    /**
     * 控制是否展示添加条目按钮
     * @param show true 展示
     * @return 本身
     */
    RegisterRecordTitleBarView showSubmit(boolean show);

    /**
     * 点击添加条目监听
     * @param onClickListener 点击事件
     * @return 本身
     */
    RegisterRecordTitleBarView clickSubmit(View.OnClickListener onClickListener);

    /**
     * 控制是否展示TitleBar上面的分享Item
     * @param show true 展示
     * @return 本身
     */
    RegisterRecordTitleBarView showShare(boolean show);

    /**
     * 点击分享监听
     * @param onClickListener 点击事件
     * @return 本身
     */
    RegisterRecordTitleBarView clickShare(View.OnClickListener onClickListener);

    /**
     * Show and click pairs follow the same pattern as manager, submit and share. Each returns the
     * title bar itself so calls can be chained.
     */
    RegisterRecordTitleBarView showSave(boolean show);
    RegisterRecordTitleBarView clickSave(View.OnClickListener onClickListener);
    /**
     * Returns the submit button view itself rather than the bar. Callers can change its text or
     * enabled state beyond show and hide, and such changes bypass the chaining methods.
     */
    TextView getSubmitBtn();
}
