/*
 * Fetches one news detail item for an attached NaDetailView and keeps the last good result for
 * later reads through getNaListBean. The request uses the logged-in user's token and the module's
 * language type, and the subscription is stored so that detachView can cancel a pending request.
 * Failures are sorted by request status code and offered to the common bad-authority handler
 * before the generic failure UI is shown.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

public class NaDetailPresenter extends BasePresenter<NaDetailView> {

    /**
     * The last detail received. It stays null until a request succeeds, and a later success
     * replaces it.
     */
    private NaListBean mNaListBean;
    private Subscription mSubscription;

    public NaDetailPresenter() {
        super();
    }

    public NaListBean getNaListBean() {
        return mNaListBean;
    }

    public void getNewsDetail(long newstId){
        if (!isViewAttached())
            return;

        // The token defaults to an empty string, so a missing login bean or a failing lookup still
        // sends the request, only without a user token.
        String token = "";
        try {
            token = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int mLanguageType = ActivityRegisterModule.getInstance().getLanguageType();

        // Kept in a field so detachView can unsubscribe and no callback outlives the view.
        mSubscription = NaDataManager.sNaDataModel.
                getNaDetailObservable(token,newstId,mLanguageType)
                .subscribe(new Action1<NaListBean>() {
                    @Override
                    public void call(NaListBean topicListBean) {
                        if (!isViewAttached())
                            return;
                        // Cached before the view is told, so getNaListBean already returns the new
                        // item when showNaDetailSucc runs.
                        mNaListBean = topicListBean;
                        getView().showNaDetailSucc(topicListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())
                            return;

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            // Status 2001 triggers showNaDetailInvalid but does not return. Unless
                            // the bad-authority handler consumes the status, execution continues
                            // and showNaDetailFail is called as well, so the view gets both calls.
                            if(2001 == errorCodeException.getRequestStatus().getStateCode()){
                                getView().showNaDetailInvalid();
                            }

                            // The cast requires the view to also implement UserBadAuthorityView.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView()
                                    , errorCodeException.getRequestStatus())) {
                                return;
                            }
                        }

                        getView().showNaDetailFail();
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancels a request that is still pending. The null check covers a detach before
        // getNewsDetail was ever called.
        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

}
