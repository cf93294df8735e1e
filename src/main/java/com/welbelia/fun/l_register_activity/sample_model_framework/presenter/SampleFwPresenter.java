/*
 * Presenter for SampleFwView built on BasePresenter. updateSampleDetail returns at once when no
 * view is attached. detachView first runs the base detach, then unsubscribes any still-active
 * subscription so it no longer delivers to the detached view.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.presenter;

import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;

/**
 * 示例模块
 */

public class SampleFwPresenter extends BasePresenter<SampleFwView> {
    private Subscription mSubscription;

    /**
     * 更新SampleDetail
     */
    public void updateSampleDetail() {
        if (!isViewAttached()){
            return;
        }
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if(mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }



}
