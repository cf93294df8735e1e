/*
 * Presenter for the member-info screen. It keeps one Rx subscription reference and cancels it when
 * the view detaches.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.presenter;

import com.welbelia.utils.mvp.BasePresenter;

import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoView;

import rx.Subscription;

public class MemInfoPresenter extends BasePresenter<MemInfoView> {

    private Subscription mSubscription;   //用来存储订阅事件

    public void updateSampleDetail() {
        if (!isViewAttached()) return;
    }

    /**
     * The view is detached before the subscription check, and a subscription that has already
     * finished is left alone.
     */
    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
