/*
 * Presenter for the apply-success screen. It holds at most one Rx subscription reference and
 * cancels it when the view detaches.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter;

import com.welbelia.utils.mvp.BasePresenter;

import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoApplySuccView;

import rx.Subscription;

public class MemInfoApplySuccPresenter extends BasePresenter<MemInfoApplySuccView> {

    private Subscription mSubscription;   //用来存储订阅事件

    public void updateSampleDetail() {
        if (!isViewAttached()) return;
    }

    /**
     * Cancels the held subscription only if one exists and is still active.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
