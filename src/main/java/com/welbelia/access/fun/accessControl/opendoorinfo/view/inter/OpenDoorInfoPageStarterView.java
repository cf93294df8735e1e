/*
 * Navigation contract for the door-access info module, built on AppPageStarterView.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface OpenDoorInfoPageStarterView extends AppPageStarterView
{
    /**
     * Both page starters are generic in the caller's fragment type and return an
     * rx_activity_result Observable, so the emitted Result is typed to that fragment.
     */
    public <T extends Fragment> Observable<Result<T>> showOpenDoorInfoListPage(Context context, T fragment);

    public <T extends Fragment> Observable<Result<T>> showOpenDoorInfoDetailPage(Context context, T fragment, String openDoorInfoId);

    public void goBackPage(int requestCode);

    public void pageBack();

    public void exitOpenDoorInfoModule();


}
