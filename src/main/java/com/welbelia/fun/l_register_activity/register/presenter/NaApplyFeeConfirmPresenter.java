/*
 * Presenter for the fee-confirmation view. It holds its own
 * NaActivitySubmitPropertyContentPresenter and attaches it to the same view, so the view can reach
 * the submit flow through getNaActivitySubmitPropertyContentPresenter.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.register.view.inter.NaApplyFeeConfirmView;
import com.welbelia.utils.mvp.BasePresenter;

public class NaApplyFeeConfirmPresenter extends BasePresenter<NaApplyFeeConfirmView> {
    private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();


    public NaApplyFeeConfirmPresenter(String mSampleId, long mTimeOffsetServerToLocal, long mExpiredTime) {

    }

    public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
        return mNaActivitySubmitPropertyContentPresenter;
    }

    @Override
    public void attachView(NaApplyFeeConfirmView baseView) {
        super.attachView(baseView);
        mNaActivitySubmitPropertyContentPresenter.attachView(baseView);
    }

    /**
     * The child is detached with false, whatever isRelease is passed in.
     */
    @Override
    public void detachView(boolean isRelease) {
        super.detachView(isRelease);
        mNaActivitySubmitPropertyContentPresenter.detachView(false);
    }


}
