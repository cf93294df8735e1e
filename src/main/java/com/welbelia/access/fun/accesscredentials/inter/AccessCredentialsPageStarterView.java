package com.welbelia.access.fun.accesscredentials.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 门禁凭证模块的页面跳转
 *
 */
public interface AccessCredentialsPageStarterView extends AppPageStarterView {

    /**
     * 进入门禁首页
     *
     * @param context 跳转过去的上下文
     */
    void showAcHome(Context context);



    /**
     * 进入访客凭证设置页面
     *
     * @param context 跳转过去的上下文
     */
    void showAccessSettingPage(Context context);

    /**
     * 通过一个activity打开凭证fragment
     *
     * @param context   跳转过去的上下文
     */
    void showAccessCredentialsListPage(Context context);

    /**
     * 通过一个fragment打开凭证列表
     *
     * @param context  跳转过去的上下文
     * @param fragment 上个fragment
     */
    <T extends Fragment> Observable<Result<T>> showAccessCredentialsListPage(Context context, T fragment);

    /**
     * 通过一个fragment打开凭证qrcode
     *
     * @param context 跳转过去的上下文
     */
    void showAccessCredentialsQrCodeFragment(Context context);


    /**
     * 显示凭证详情界面
     *
     * @param accessCredentialsId 凭证ID
     * @param context             上下文
     */
    <T extends Fragment> Observable<Result<T>> showAccessCredentialsDetailPage(final Context context, T lastFragment, String accessCredentialsId);


    /**
     * 页面退出
     */
    void exitAccessCredentialsModule();

    /**
     * fragment返回栈
     */
    void pageBack();

    /**
     * activity返回栈
     *
     * @param deep 向上返回的mActivityHistory或者mFragmentHistory深度
     */
    void goBackPage(int deep);
}
