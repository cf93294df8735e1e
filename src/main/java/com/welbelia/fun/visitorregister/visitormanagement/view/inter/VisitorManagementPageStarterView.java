package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;

import rx.Observable;

import rx_activity_result.Result;

/**
 * ==================================
 * Description: 访客管理模块的所有PageStarter的基类
 * <p/>
 * ==================================
 */
public interface VisitorManagementPageStarterView extends AppPageStarterView {

    /**
     * 跳转到访客管理的模块列表页
     */
    <T extends Fragment> Observable<Result<T>> showVisitorManagementListPage(Context context, T returnFragment);

    /**
     * 跳转到访客多选列表页
     */
    <T extends Fragment> Observable<Result<T>> showVisitorSelectMultiListFragmentPage(Context context, T returnFragment);

    /**
     * 跳转回Back的page处
     *
     * @param backPageCount 返回的页面数
     */
    void goBackPage(int backPageCount);

    /**
     * 跳转到访客详情页面
     *
     * @return VisitorManagementDetailPage
     */
    <T extends Fragment> Observable<Result<T>> showVisitorManagementDetailPage(Context context, T returnFragment, String goBackFactor);

    /**
     * 跳转到访客编辑页面
     *
     * @return VisitorManagementEditPage
     */
    <T extends Fragment> Observable<Result<T>> showVisitorManagementEditPage(Context context, T returnFragment,
                                       VisitorManagementBean uEditId);

    /**
     * 返回上一个page
     */
    void pageBack();

    /**
     * 退出该模块
     */
    void exitVisitorManagementModule();
}
