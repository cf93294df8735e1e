/*
 * Loads a rule text string for a numbered rule mode and moves the attached view through loading,
 * shown, empty and failed states. updateAccessRuleInfo builds the request argument and keeps it in
 * mArg, subscribes to the model, and caches the string on success; detachView cancels the request.
 * The four shortcut methods fix doType to 20, 21, 22 or 23. getRuleTitleString reads the kept
 * argument to choose a title resource, so its answer depends on an update having run first. An
 * optional listener hears each result or error before the view is checked.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessRuleInfoView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessRuleInfoPresenter extends BasePresenter<AccessRuleInfoView>{
    private OnAccessCredentialsQrListener mListener;
    /**
     * Last string received while a view was attached; null before the first success, returned by
     * getAccessRuleInfo.
     */
    String mAccessRuleInfo;

    /**
     * Kept after the request so getRuleTitleString can see the rule type last asked for.
     */
    private AccessCredentialsServerInterface.GetRuleInfoVJArg mArg;


    private Subscription mSubscription;
    public void updateAccessRuleInfo(int doType) {
        // With no view there is no request and mArg is not changed, so the title stays as it was.
        if (!isViewAttached()) return;
            getView().showLoadingAccessRuleInfoUi();

        // Replaced on every attached call, and doType goes into the constructor unchanged.
        mArg =
                new AccessCredentialsServerInterface.GetRuleInfoVJArg(doType);
        mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel.GetRuleInfoVJObservable(mArg)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String mAccessRuleInfo) {

                        if (mListener != null)
                            mListener.onGetAccessCredentialsQrSucc(mAccessRuleInfo);

                        if (!isViewAttached()) return;

                        AccessRuleInfoPresenter.this.mAccessRuleInfo = mAccessRuleInfo;
                        getView().showAccessRuleInfoUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (mListener != null){
                            mListener.onGetAccessCredentialsQrFail(e);
                        }

                        if (!isViewAttached()) return;

                        // Common errors that the helper handles end in the failed UI only.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessRuleInfoUi();
                            return;
                        }

                        // NoSuchElementException is treated as no rule text and shown as the empty
                        // state.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessRuleInfoUi();
                            return;
                        }
                        getView().showFailAccessRuleInfoUi();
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
                            // Errors without a server status get a generic toast and a logged
                            // stack trace.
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
        // Unsubscribing stops a pending request from calling back into a detached view or the
        // listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public String getAccessRuleInfo() {
        return mAccessRuleInfo;
    }

    public AccessRuleInfoPresenter setListener(OnAccessCredentialsQrListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The four shortcuts differ only in the mode: 20, 21, 22 and 23.
     */
    public void updateCommonAccessRuleInfo() {
        updateAccessRuleInfo(20);
    }
    public void updateDaHaoAccessRuleInfo() {
        updateAccessRuleInfo(21);
    }
    public void updateXiMoAccessRuleInfo() {
        updateAccessRuleInfo(22);
    }
    public void updateWeiKaDeiAccessRuleInfo() {
        updateAccessRuleInfo(23);
    }

    public interface OnAccessCredentialsQrListener{
        void onGetAccessCredentialsQrSucc(String mAccessCredentialsQrBean);

        void onGetAccessCredentialsQrFail(Throwable e);
    }

    /**
     * Returns an empty string before any attached update; otherwise rule type 20 gives the
     * terms-and-conditions string, and any other type, for example 21, gives the more-detail
     * string.
     */
    public String getRuleTitleString() {

        if (mArg == null)
            return "";
        return getResourceString(mArg.getRuleType() == 20 ? R.string.access_Terms_and_Conditions : R.string.access_title_more_detail) ;
    }
}
