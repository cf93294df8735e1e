/*
 * Navigation contract for unit-management pages: opening the list and detail pages, stepping back,
 * returning to a given page type, and leaving the module.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * The page-opening methods return an RxJava Observable of an rx_activity_result Result. That
 * Result is typed on the fragment that was passed in, so the outcome comes back tied to that
 * fragment.
 */
public interface UnitManagementPageStarterView extends AppPageStarterView {


    /**
     * 进入列表页
     *
     * @param targetFragment 触发的目标界面
     */
    <T extends Fragment>Observable<Result<T>> showUnitManagementListPage(Context context, T targetFragment);

    /**
     * 进入详情页
     */
    <T extends Fragment>Observable<Result<T>> showUnitManagementDetailPage(Context context, T currentFragment, String unitManagementId);

    /**
     * 返回
     */
    void pageBack();

    /**
     * 退到指定的fragment
     */
    void goBackPage(int targetPageType);

    /**
     * 退出模块
     */
    void exitUnitManagementModule();

}
