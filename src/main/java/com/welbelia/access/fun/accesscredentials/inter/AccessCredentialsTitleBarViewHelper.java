/*
 * Static helpers that forward save-button setup to a given AccessCredentialsTitleBarView. Each
 * returns the chained title bar typed as the raw CaBaseTitleBarView.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 凭证titleBar的默认方法
 *
 */

public final class AccessCredentialsTitleBarViewHelper {
    /**
     * 保存入口点击事件
     *
     * @param saveClickListener 点击回调方法
     * @return {@code CaBaseTitleBarView<VT>} instance.
     */
    public static CaBaseTitleBarView clickSave(AccessCredentialsTitleBarView titleBar, View.OnClickListener saveClickListener) {
        // Delegates directly, so a null titleBar throws NullPointerException here.
        return titleBar.clickSave(saveClickListener);
    }

    /**
     * 设置是否显示保存入口
     *
     * @param show 是否显示
     */
    public static CaBaseTitleBarView showSave(AccessCredentialsTitleBarView titleBar, boolean show) {
        // Same delegation for the save entry's visibility.
        return titleBar.showSave(show);
    }
}
