/*
 * Loads the promotion poster list from the shared NaDataManager model and hands it to an attached
 * NaHomeBannerListView. getBannerList does nothing without a view, and both callbacks check again
 * because the response can arrive after the view has detached. A failure that carries a request
 * status is first offered to the common bad-authority handler, and only failures that handler does
 * not consume reach showBannerFail.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.bean.NaBannerListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaHomeBannerListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class NaBannerListPresenter extends BasePresenter<NaHomeBannerListView> {

    private Subscription mSubscription;

    public void getBannerList() {
        if (!isViewAttached())
            return;

        //获得广告列表
        NaDataManager.sNaDataModel.getPromotionPosterListObservable()
                .subscribe(new Action1<ArrayList<NaBannerListBean>>() {
                    @Override
                    public void call(ArrayList<NaBannerListBean> topicBannerList) {
                        // The view may have detached while the request was in flight, so the
                        // result is dropped rather than sent to a missing view.
                        if (!isViewAttached())
                            return;

                        getView().showBannerSucc(topicBannerList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;

                        // Only ErrorCodeException carries a server request status, so only those
                        // errors can be bad-authority cases; everything else goes straight to the
                        // failure UI.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;

                            // The view is cast to UserBadAuthorityView, so any view used with this
                            // presenter must also implement that interface. When the handler
                            // reports that it dealt with the status, the generic failure UI is
                            // skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                    , errorCodeException.getRequestStatus())) {
                                return;
                            }
                        }

                        getView().showBannerFail(throwable);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }
}
