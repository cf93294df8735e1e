package com.welbelia.access.fun.accesscredentials.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 智能开锁界面标题栏
 *
 */

public interface AccessCredentialsTitleBarView extends CaBaseTitleBarView<AccessCredentialsTitleBarView> {
    /**
     * 设置是否显示日志入口
     *
     * @param show 是否显示
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView showLog(boolean show);

    /**
     * 设置是否显示设置入口
     *
     * @param show 是否显示
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView showSetting(boolean show);


    /**
     * 设置是否显示保存入口
     *
     * @param show 是否显示
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView showSave(boolean show);

    /**
     * 设置是否显示App信息展示
     *
     * @param show 是否显示
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView showInfo(boolean show);


    /**
     * 设置日志入口回调方法
     *
     * @param logClickListener 日志点击事件
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView clickLog(View.OnClickListener logClickListener);

    /**
     * 设置设置入口回调方法
     *
     * @param settingClickListener 设置点击事件
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView clickSetting(View.OnClickListener settingClickListener);

    /**
     * 设置保存入口回调方法
     *
     * @param saveClickListener 保存点击事件
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView clickSave(View.OnClickListener saveClickListener);

    /**
     * 显示App信息
     *
     * @param appInfoClickListener App信息点击事件
     * @return 实现接口的实例，用来继续链式操作
     */
    AccessCredentialsTitleBarView clickInfo(View.OnClickListener appInfoClickListener);

}
