/*
 * Declares the navigation calls for the visitor register feature. Each show method takes a context
 * and the fragment doing the routing, and returns an rx Observable of a rx_activity_result Result
 * typed to that fragment, so the caller subscribes to receive the opened page's result. Pages
 * cover list, detail (optionally with a back button), creator, multi-select, edit and reject info.
 * Other calls leave the module, go back one page or a given number of steps, or show a disclaimer
 * dialog. More navigation comes from AppPageStarterView.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 【访客登记-展示登记信息】页面调度接口
 */
public interface RegisterRecordPageStarterView extends AppPageStarterView {
    /**
     * 显示RegisterRecordListFragment
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordListPage(Context context, T routeFragment);

    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T routeFragment);

    /**
     * 显示RegisterRecordDetailFragment
     * @param registerRecordId registerRecord_id
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T routeFragment
            , String registerRecordId);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordDetailPage(Context context, T routeFragment
            , String registerRecordId, boolean showBackBtn);

    /**
     * 显示RegisterRecordCreatorFragment
     * @param pageInfo2Db 该页面分类的信息
     */
    <T extends Fragment> Observable<Result<T>> showRegisterRecordCreatorPage(Context context, T routeFragment
            , String pageInfo2Db);

    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T routeFragment);

    <T extends Fragment> Observable<Result<T>> showRegisterRecordEditFragment(Context context, T current
            , RegisterRecordBean.VisitorItem mRegisterRecordData);
    <T extends Fragment> Observable<Result<T>> showRegisterRecordRejectInfoFragment(Context context, T current
            , RegisterRecordBean.VisitorItem mRegisterRecordData);
    /**
     * 退出RegisterRecordModule
     */
    void exitRegisterRecordModule();

    /**
     * 返回上一个路由页面
     */
    void pageBack();

    /**
     * Takes a url and a text for the dialog, and returns nothing, so unlike the page methods no
     * result flows back to the caller.
     */
    void showVisitorDisclaimerDialog(String url, String text);

    /**
     * 回到退回step步的Fragment
     * @param step 退回的步数
     */
    void goBackPage(int step);

}
