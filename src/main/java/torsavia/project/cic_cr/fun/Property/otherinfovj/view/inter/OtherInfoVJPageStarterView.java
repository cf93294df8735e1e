/*
 * Navigation contract for OtherInfoVJ pages. The list and detail starters return an Observable of
 * the Result delivered to the given fragment, and the other methods move back or leave the module.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 描述：列表页启动接收器页面
 * <p>
 */

public interface OtherInfoVJPageStarterView extends AppPageStarterView {
    <T extends Fragment> Observable<Result<T>> showOtherInfoVJListPage(Context context, T fragmentF);

    <T extends Fragment> Observable<Result<T>> showOtherInfoVJDetailPage(Context context, T fragmentF, String params);

    void pageBack();

    /**
     * Takes the number of pages to go back.
     */
    void goBackPage(int step);

    void exitOtherInfoVJModule();
}
