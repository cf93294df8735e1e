/*
 * Short-lived activity that asks the server for a web URL, opens it as an app page on success and
 * closes itself either way. start() launches it only when the given URI's path is
 * "/common/showLocalDialog", carrying the URI as an extra. onCreate attaches a GetWebUrlPresenter,
 * fires the request and shows a loading dialog; the presenter answers through showGetWebUrlSuccUi
 * or showGetWebUrlFailUi, and onDestroy detaches the presenter.
 */
package com.welbelia.fun.takeout.ordermgt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.fun.takeout.ordermgt.other.model.OtherServerInterface;
import com.welbelia.fun.takeout.ordermgt.other.model.bean.GetWebUrlResultBean;
import com.welbelia.fun.takeout.ordermgt.other.presenter.GetWebUrlPresenter;
import com.welbelia.fun.takeout.ordermgt.other.view.inter.GetWebUrlView;

public class TakeoutOrderMgtActivity extends AppBaseActivity implements GetWebUrlView {

    public static final String ARG_uri = "ARG_uri";

    private GetWebUrlPresenter mGetWebUrlPresenter;

    public static void start(final Context context, final Uri uri) {
        final Intent i = new Intent(context, TakeoutOrderMgtActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Any other path returns without starting anything; uri must be non-null, since getPath is
        // called on it.
        if (!"/common/showLocalDialog".equals(uri.getPath())) {
            return;
        }

        i.putExtra(ARG_uri, uri);
        context.startActivity(i);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // The presenter must be attached before GetWebUrl runs, or its callbacks would have no
        // view to reach.
        initGetWebUrlPresenter();

        mGetWebUrlPresenter.GetWebUrl();
        showLoadingDialog(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        detachGetWebUrlPresenter();
    }

    private void initGetWebUrlPresenter() {
        mGetWebUrlPresenter = new GetWebUrlPresenter();
        mGetWebUrlPresenter.attachView(this);
    }

    private void detachGetWebUrlPresenter() {
        mGetWebUrlPresenter.detachView(false);
    }

    @Override
    public void showGetWebUrlSuccUi(OtherServerInterface.GetWebUrlArg arg, GetWebUrlResultBean resultBean) {
        // The activity finishes right after handing the URL off, so it never stays on screen.
        getAppPageStarterPresenter().startAppPage(resultBean.getWebUrl());
        this.finish();
    }

    @Override
    public void showGetWebUrlFailUi(OtherServerInterface.GetWebUrlArg arg) {
        this.finish();
    }

}
