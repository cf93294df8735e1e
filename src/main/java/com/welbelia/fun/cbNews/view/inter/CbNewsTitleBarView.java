package com.welbelia.fun.cbNews.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CbNewsTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {




    /**
     * 显示发表该评价的按钮
     *
     * @param show
     * @return
     */
    @Override
    T showSave(boolean show);

    /**
     * 为 发表该评价的按钮设置监听
     *
     * @param listener
     * @return
     */
    @Override
    T clickSave(View.OnClickListener listener);


    /**
     * 显示放弃编辑该评价的按钮
     *
     * @param show
     * @return
     */
    CbNewsTitleBarView showImgNo(boolean show);

    /**
     * 为 放弃发表该评价的按钮设置监听
     *
     * @param listener
     * @return
     */
    CbNewsTitleBarView clickImgNo(View.OnClickListener listener);
}
