/*
 * Loads one activity's detail for a view and keeps the last loaded NaListBean for later reads
 * through getNaListBean. An embedded NaImageListPresenter shares the same view: attachView
 * attaches it before this presenter, and detachView detaches it after cancelling the pending
 * request. getNaActivityDetail shows a loading dialog, fetches through the shared
 * NaDataManager.sNaDataModel with the user token and language type, then sends success or failure
 * to the view.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.bean.NaListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

/**
 *
 *   activity 详情折子显示
 */
public class NaActivityDetailPresenter extends BasePresenter<NaActivityDetailView> {

    /**
     * Holds the latest detail request so detachView can cancel it; each call to
     * getNaActivityDetail overwrites it.
     */
    private Subscription mSubscription;

    private NaImageListPresenter mNaImageListPresenter = new NaImageListPresenter();

    public NaImageListPresenter getNaImageListPresenter() {
        return mNaImageListPresenter;
    }

    /**
     * 活动信息
     */
    private NaListBean mNaListBean;

    /**
     * Null until a detail load succeeds.
     */
    public NaListBean getNaListBean() {
        return mNaListBean;
    }


    @Override
    public void attachView(NaActivityDetailView view) {
        mNaImageListPresenter.attachView(view);
        super.attachView(view);
    }

    public void getNaActivityDetail(long propertyId) {
        if (!isViewAttached()) {
            return;
        }

        /**
         * 同步 加载 ui
         */
        showLoadingDialog();
        String token = "";
        // Any exception while reading the token is printed and leaves token as the empty string;
        // the request is still sent.
        try {
            token = ActivityRegisterModule.getInstance().getUserLoginBean().getUserToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int languageType = ActivityRegisterModule.getInstance().getLanguageType();
        mSubscription = NaDataManager.sNaDataModel.getNaDetailObservable(token, propertyId,languageType)
                .subscribe(new Action1<NaListBean>() {
                    @Override
                    public void call(NaListBean goodsEntity) {
                        // The dialog is dismissed before the attached check, so it closes even
                        // when the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }


                        // Stored before the view is told, so getNaListBean already returns the new
                        // bean inside showNaActivityDetailSucc.
                        mNaListBean = goodsEntity;
                        getView().showNaActivityDetailSucc(goodsEntity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) {
                            return;
                        }

                        // 加载请求 详情出现 异常
                        // 2001 2002被作废

                        /**
                         * 被作废 终端继续操作时 相关的异常处理
                         */
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException exception = (ErrorCodeException) throwable;
                            int errorCode = exception.getRequestStatus().getStateCode();
                            // These codes show the invalid view but do not return, so the
                            // authority check and the generic failure still run afterwards; with
                            // code 2001 and a helper that returns false, the view gets both
                            // showNaActivityDetailInvalid and showNaActivityDetailFail.
                            if (2001 == errorCode || 2002 == errorCode) {
                                getView().showNaActivityDetailInvalid();
                            }


                            // The cast requires the attached view to also implement
                            // UserBadAuthorityView. When the helper returns true it has handled
                            // the code, and the generic failure is skipped.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), exception.getRequestStatus())) {
                                return;
                            }
                        }


                        getView().showNaActivityDetailFail();
                    }
                });
    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels only a request still in flight; finished or never-started requests are left
        // alone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        mNaImageListPresenter.detachView(false);

    }
}
