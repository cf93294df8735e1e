package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * TelAreaCodeContainerActivity 接口规范
 * 接口中定义了针对TelAreaCodeContainerActivity的ActionBar统一方法
 */

public interface TelAreaCodeTitleBarView extends CaBaseTitleBarView<TelAreaCodeTitleBarView> {
    /**
     * 点击保存按钮
     */
    public TelAreaCodeTitleBarView clickSave(View.OnClickListener listener);

    /**
     * 是否显示保存按钮
     */
    public TelAreaCodeTitleBarView showSave(boolean visibility);
}
