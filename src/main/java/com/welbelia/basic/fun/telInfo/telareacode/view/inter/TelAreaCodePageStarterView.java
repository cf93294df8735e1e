package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 功能页面starter view
 */

public interface TelAreaCodePageStarterView extends AppPageStarterView {

    /**
     * 启动固话区号 详情 page
     *
     * @param context 上下文
     * @param target  启动指向的Fragment
     * @param id      启动传入的参数
     * @return Observable
     */
    public <T extends Fragment> Observable<Result<T>> showTelAreaCodeDetailPage(@NonNull Context context, T target, @NonNull String id);

    /**
     * 启动固话区号 列表 page
     *
     * @param context 上下文
     * @param target  启动指向的Fragment
     * @return Observable
     */
    public <T extends Fragment> Observable<Result<T>> showTelAreaCodeListPage(@NonNull Context context, T target);

    /**
     * Takes a level argument, unlike pageBack, so callers choose how many pages back to go.
     */
    public void goBackPage(int level);

    public void pageBack();

    /**
     * Leaves the whole area code module rather than a single page.
     */
    public void exitTelAreaCodeModule();
}
