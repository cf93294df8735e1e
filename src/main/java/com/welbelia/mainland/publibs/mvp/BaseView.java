package com.welbelia.mainland.publibs.mvp;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 统一规定BaseView,提供一些通用的方法来提高代码的复用性
 */

@Deprecated
public interface BaseView extends MvpView {

    // --------------- Dialog相关 ---------------------

    /**
     * 显示带有标题的弹出框(带进度条)
     *
     * @param msg
     * @param title 可以传入空
     */
    void showDialog(String msg, String title);

    /**
     * 显示带有标题的弹出框(带进度条)
     *
     * @param msg
     * @param title      可以传入空
     * @param cancelable
     */
    void showDialog(String msg, String title, boolean cancelable);

    /**
     * 显示一个不带有标题的弹出框(带进度条)
     *
     * @param msg
     * @param cancelable
     */
    void showDialog(String msg, boolean cancelable);

    /**
     * 显示一个不带有标题且不可取消的弹出框(带进度条)
     *
     * @param msg
     */
    void showDialog(String msg);

    /**
     * 隐藏弹出框
     */
    void hideDialog();

    /**
     * 显示error信息
     *
     * @param errorMsg
     */
    void showError(String errorMsg);


    /**
     * 显示警告信息
     *
     * @param warningMsg
     */
    void showWarning(String warningMsg);


    /**
     * 显示信息
     *
     * @param infoMsg
     */
    void showInfo(String infoMsg);

    // --------------- 进度条相关 ---------------------
    /**
     * 显示进度条弹出框
     */
    void showLoadingDialog();

    /**
     * 显示进度条弹出框
     * @param cancelable
     */
    void showLoadingDialog(boolean cancelable);

    // --------------- 获取资源相关 ---------------------

    /**
     * 获取string.xml中的字符串资源
     *
     * @param id
     */
    String getResourceString(int id);

    /**
     * 获取string.xml中的带有占位符的字符串资源及把占位符传入
     *
     * @param id
     * @param params
     */
    String getResourceString(int id, Object... params);

}
