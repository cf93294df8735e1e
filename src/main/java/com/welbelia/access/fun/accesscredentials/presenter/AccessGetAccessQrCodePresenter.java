/*
 * Fetches the access QR code for one credentials id and moves the view through loading, shown,
 * empty and failed states. It first takes the logged-in user from the view.
 * updateAccessCredentialsQr chains the view's login observable into the model request, caches the
 * bean for getAccessQrBean, and keeps the Subscription that detachView cancels.
 * preloadingAccessCredentialsQr runs the same request in ModelSource.MODE_MND without a view or
 * user and drops the result. An optional listener receives each result or error before the view is
 * checked.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.inter.AccessGetAccessQrCodeView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccessGetAccessQrCodePresenter extends BasePresenter<AccessGetAccessQrCodeView>{
    /**
     * Optional; when null, only the view is told.
     */
    private OnAccessCredentialsQrListener mListener;
    /**
     * Given to the request argument in both the update and the preload.
     */
    private String mAccessCredentialsId;
    /**
     * Last bean received while a view was attached; null until then, and read back through
     * getAccessQrBean.
     */
    AccessQrBean mAccessCredentialsBean;

    public AccessGetAccessQrCodePresenter(String mAccessCredentialsId) {
        this.mAccessCredentialsId = mAccessCredentialsId;
    }

    /**
     * Holds whichever of the update or the preload subscribed last, so detachView cancels that
     * one.
     */
    private Subscription mSubscription;
    public void updateAccessCredentialsQr(int doType) {
        // An attached view is required, because the user comes from the view's login action.
        if (!isViewAttached()) return;
            getView().showLoadingAccessGetAccessQrCodeUi();

        final AccessCredentialsServerInterface.AccessGetAccessQRCodeArg lArg =
                new AccessCredentialsServerInterface.AccessGetAccessQRCodeArg(mAccessCredentialsId);
        // The argument's own doType is always 1; the method's doType goes to the model separately,
        // as the second parameter.
        lArg.setDoType(1);

        // Each UserInterface the login action emits is set on the shared lArg and starts one model
        // request; nothing is fetched until the action emits.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<AccessQrBean>>() {
                    @Override
                    public Observable<AccessQrBean> call(UserInterface userInterface) {
                        lArg.setUser(userInterface);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessGetAccessQrCodeObservable(lArg, doType);
                    }
                }).subscribe(new Action1<AccessQrBean>() {
                    @Override
                    public void call(AccessQrBean mAccessCredentialsBean) {

                        if (mListener != null)
                            mListener.onGetAccessCredentialsQrSucc(mAccessCredentialsBean);

                        if (!isViewAttached()) return;

                        AccessGetAccessQrCodePresenter.this.mAccessCredentialsBean = mAccessCredentialsBean;

                        // A resultType of 2 goes to the empty state; any other value, for example
                        // 0 or 1, shows the QR code.
                        if (mAccessCredentialsBean.getResultType() != 2){
                            getView().showAccessGetAccessQrCodeUi();
                        }else{
                            //没数据
                            getView().showEmptyAccessGetAccessQrCodeUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (mListener != null)
                            mListener.onGetAccessCredentialsQrFail(e);

                        if (!isViewAttached()) return;

                        // Common errors that the helper handles end in the failed UI only.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessGetAccessQrCodeUi();
                            return;
                        }

                        // NoSuchElementException is treated as no data, the same outcome as
                        // resultType 2.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessGetAccessQrCodeUi();
                            return;
                        }
                        getView().showFailAccessGetAccessQrCodeUi();
                        if (e instanceof ErrorCodeException) {

                            RequestStatus errorRs = ((ErrorCodeException) e).getRequestStatus();
                            // The view must also implement UserBadAuthorityView, or the cast
                            // throws ClassCastException; a handled authority code suppresses the
                            // server message.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), errorRs)) {
                                return;
                            }

                            int lErrorCode = errorRs.getStateCode();
                            String lErrorMsg = errorRs.getStateMsg();
                            //正常错误
                            showInfo(lErrorMsg);// 错误信息已经由后台提供
                        } else {
                            // Errors without a server status fall back to a generic toast and a
                            // logged stack trace.
                            showInfo(com.welbelia.access.R.string.util_toast_failed_get_data);
                            //异常错误
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Needs no attached view and no user; success is ignored and errors are only printed, so any
     * effect comes from the model call in MODE_MND.
     */
    public void preloadingAccessCredentialsQr() {
        final AccessCredentialsServerInterface.AccessGetAccessQRCodeArg lArg =
                new AccessCredentialsServerInterface.AccessGetAccessQRCodeArg(mAccessCredentialsId);
        lArg.setDoType(1);

                mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessGetAccessQrCodeObservable(lArg, ModelSource.MODE_MND)
                .subscribe(new Action1<AccessQrBean>() {
                    @Override
                    public void call(AccessQrBean mAccessCredentialsBean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing stops pending callbacks from the last stored request, including a preload.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }


    public AccessQrBean getAccessQrBean() {
        return mAccessCredentialsBean;
    }

    public AccessGetAccessQrCodePresenter setListener(OnAccessCredentialsQrListener listener) {
        mListener = listener;
        return this;
    }


    /**
     * Both callbacks fire before the view check, so they still run with no view as long as the
     * request was not cancelled.
     */
    public interface OnAccessCredentialsQrListener{
        void onGetAccessCredentialsQrSucc(AccessQrBean mAccessCredentials);

        void onGetAccessCredentialsQrFail(Throwable e);
    }
}
