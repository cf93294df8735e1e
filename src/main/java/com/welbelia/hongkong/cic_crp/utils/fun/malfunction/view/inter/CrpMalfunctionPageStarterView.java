/*
 * Page navigation contract for the malfunction module: open a fragment page and observe its
 * result, go back, or leave the module.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface CrpMalfunctionPageStarterView {
    <T extends Fragment> Observable<Result<T>> showAppPage(Context ctx, T fg, Uri data);

    void goBackPage(int requestCode);

    void pageBack();

    void exitOtModule();
}
