/*
 * Loads the lift QR code information as a string from the access credentials data model and moves
 * the attached view through loading, shown, empty and failed states. updateAccessCrpLiftQrcodeInfo
 * starts the request and keeps its Subscription. The success action caches the string for
 * getAccessCrpLiftQrcodeInfo, and detachView cancels the request. An optional listener set through
 * setListener gets each result or error before the view is checked, so it is told even when no
 * view is attached. A request only starts while a view is attached.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCrpLiftQrcodeInfoView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessCrpLiftQrcodeInfoPresenter extends BasePresenter<AccessCrpLiftQrcodeInfoView>{
    /**
     * Optional; when null, results reach only the view.
     */
    private OnAccessCredentialsQrListener mListener;
    private String mAccessCredentialsId;
    /**
     * Last string received while a view was attached; null until the first such success, and
     * returned by getAccessCrpLiftQrcodeInfo.
     */
    String mAccessCrpLiftQrcodeInfo;

    public AccessCrpLiftQrcodeInfoPresenter(String mAccessCredentialsId) {
        this.mAccessCredentialsId = mAccessCredentialsId;
    }

    /**
     * Latest request, kept so detachView can unsubscribe it and stop callbacks into a detached
     * view.
     */
    private Subscription mSubscription;
    public void updateAccessCrpLiftQrcodeInfo(int doType) {
        // Without an attached view nothing is requested, so neither the view nor the listener
        // hears anything.
        if (!isViewAttached()) return;
            getView().showLoadingAccessCrpLiftQrcodeInfoUi();

        AccessCredentialsServerInterface.GetCrpLiftQrcodeInfoVJArg arg =
                new AccessCredentialsServerInterface.GetCrpLiftQrcodeInfoVJArg();
        mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel.GetCrpLiftQrcodeInfoVJObservable(arg)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String mAccessCrpLiftQrcodeInfo) {

                        if (mListener != null)
                            mListener.onGetAccessCredentialsQrSucc(mAccessCrpLiftQrcodeInfo);

                        if (!isViewAttached()) return;

                        // Cached before showAccessCrpLiftQrcodeInfoUi so the view can read it back
                        // through getAccessCrpLiftQrcodeInfo while it renders.
                        AccessCrpLiftQrcodeInfoPresenter.this.mAccessCrpLiftQrcodeInfo = mAccessCrpLiftQrcodeInfo;
                        getView().showAccessCrpLiftQrcodeInfoUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (mListener != null){
                            mListener.onGetAccessCredentialsQrFail(e);
                        }

                        if (!isViewAttached()) return;

                        // Errors the shared helper reports as handled (returns true) end in the
                        // failed UI with no further message.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessCrpLiftQrcodeInfoUi();
                            return;
                        }

                        // NoSuchElementException is treated as no data and shown as the empty
                        // state rather than a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessCrpLiftQrcodeInfoUi();
                            return;
                        }
                        // Every remaining error shows the failed UI first, then at most one
                        // message is added below.
                        getView().showFailAccessCrpLiftQrcodeInfoUi();
                        if (e instanceof ErrorCodeException) {

                            RequestStatus errorRs = ((ErrorCodeException) e).getRequestStatus();
                            // The view must also implement UserBadAuthorityView, or this cast
                            // throws ClassCastException; when the helper handles the authority
                            // code, the server message is not shown.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), errorRs)) {
                                return;
                            }

                            int lErrorCode = errorRs.getStateCode();
                            String lErrorMsg = errorRs.getStateMsg();
                            //正常错误
                            showInfo(lErrorMsg);// 错误信息已经由后台提供
                        } else {
                            // Errors without a server status get a generic failure toast and a
                            // stack trace in the log.
                            showInfo(R.string.util_toast_failed_get_data);
                            //异常错误
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after the base detach means a request still in flight delivers nothing
        // more to the view or the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public String getAccessCrpLiftQrcodeInfo() {
        return mAccessCrpLiftQrcodeInfo;
    }

    public AccessCrpLiftQrcodeInfoPresenter setListener(OnAccessCredentialsQrListener listener) {
        mListener = listener;
        return this;
    }

    public void updateCommonAccessCrpLiftQrcodeInfo() {
        // Shortcut that always asks with mode 20.
        updateAccessCrpLiftQrcodeInfo(20);
    }

    /**
     * Success runs for each emitted string and failure runs on the error, both before any view
     * check.
     */
    public interface OnAccessCredentialsQrListener{
        void onGetAccessCredentialsQrSucc(String mAccessCredentialsQrBean);

        void onGetAccessCredentialsQrFail(Throwable e);
    }
}
