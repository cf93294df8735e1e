/*
 * Contract for a title bar whose setters return T, the implementing type, so calls can be chained.
 * The show, dismiss and renew methods return nothing, and the getters expose the underlying
 * TextView and Toolbar.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public interface CaBaseTitleBarView<T extends CaBaseTitleBarView> {
    T init();

    T setTitle(@StringRes int resId);

    T setTitle(String title);

    T showSave(boolean show);

    /**
     * 设置标题的点击事件
     */
    T clickTitle(View.OnClickListener onClickListener);

    /**
     * 设置保存的点击事件
     */
    T clickSave(View.OnClickListener onClickListener);

    TextView getTitleView();

    void dismissToolBarView();

    void showToolBarView();

    void renew();

    Toolbar getToolbar();
}
