/*
 * Loads the access QR code for one credential id and renders it for the view. Each update shows
 * the loading UI, cancels any earlier request, waits for the login observable to supply the user
 * and fetches an AccessQrBean through the data model. Its code string is turned into a bitmap.
 * Errors end in the empty state when no element was found, and in the failure state otherwise.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import android.graphics.Bitmap;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsQrView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsCRPServerInterface.GetAccessCredentialsQrCodeArg;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessQrBean;
import com.welbelia.utils.helper.QrHelper;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the user's access QR code (the e-card) and shows it as a bitmap: loading, then the code,
 * or the empty state when the server has no code, or the failure state.
 */
public class AccessCredentialsQrCodePresenter extends BasePresenter<AccessCredentialsQrView> {

    /**
     * Fixed for this presenter's lifetime; each update builds a new request argument from it.
     */
    private final String mAccessCredentialsId;
    private Subscription mSubscription;
    /**
     * Last bean received; null until the first success.
     */
    private AccessQrBean mAccessQrBean;

    public AccessCredentialsQrCodePresenter(String accessCredentialsId) {
        mAccessCredentialsId = accessCredentialsId;
    }

    public AccessQrBean getAccessQrBean() {
        return mAccessQrBean;
    }

    public void updateAccessCredentialsQr() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingAccessCredentialsQrUi();
        final GetAccessCredentialsQrCodeArg arg = new GetAccessCredentialsQrCodeArg(mAccessCredentialsId);
        // Set on every new argument; the value 1 is passed through as it stands.
        arg.setDoType(1);
        // Cancelling the earlier request keeps a slower old response from replacing the newer
        // code.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<AccessQrBean>>() {
                    @Override
                    public Observable<AccessQrBean> call(UserInterface user) {
                        arg.setUser(user);
                        return AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessCredentialsQrObservable(arg);
                    }
                })
                .subscribe(new Action1<AccessQrBean>() {
                    @Override
                    public void call(AccessQrBean accessQrBean) {
                        // Stored before the view check, so getAccessQrBean returns the bean even
                        // when the page has gone.
                        mAccessQrBean = accessQrBean;
                        if (!isViewAttached()) {
                            return;
                        }
                        String code = accessQrBean.getAccessQRCode();
                        // A null or empty code gives a null bitmap instead of an encoding attempt,
                        // and the view receives that null.
                        Bitmap bitmap = code == null || code.isEmpty() ? null : QrHelper.createQrBitmap(code);
                        getView().showAccessCredentialsQrUi(bitmap);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common errors are handled there, and the page still switches to the
                        // failure state.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessCredentialsQrUi();
                            return;
                        }
                        // A NoSuchElementException means no code was returned and shows the empty
                        // state, not a failure.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessCredentialsQrUi();
                            return;
                        }
                        getView().showFailAccessCredentialsQrUi();
                        if (e instanceof ErrorCodeException) {
                            // A bad-authority code is handled there and suppresses the toast.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) {
                                return;
                            }
                            showInfo(((ErrorCodeException) e).getRequestStatus().getStateMsg());
                        } else {
                            // Errors without a request status fall back to a generic toast.
                            showInfo(R.string.util_toast_failed_get_data);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Unsubscribing after super is harmless, because both actions check isViewAttached first.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
