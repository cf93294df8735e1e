/*
 * Sends each scanned code at one locker to the server as its own handshake request. The token is
 * built from the locker id given to the constructor. verifyQRCode logs the code and reports
 * success or failure to the view only while the view is attached. Each call replaces
 * mSubscription, so detachView cancels only the latest request.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsVerifyQRCodeView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface.AccessHandshakeAccessQRCodeArg;
import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Checks a QR code scanned at a locker with the server (AccessHandshakeAccessQRCode, source
 * "Locker"). The locker is named by its device number, and its token is the MD5 of "CardApp" and
 * that number, as for the locker's other requests.
 */
public class AccessCredentialsVerifyQRCodePresenter extends BasePresenter<AccessCredentialsVerifyQRCodeView> {

    static final String SOURCE_LOCKER = "Locker";

    private final String mAccessLockerId;
    /**
     * Holds only the latest request; a new scan overwrites it.
     */
    private Subscription mSubscription;

    public AccessCredentialsVerifyQRCodePresenter(String accessLockerId) {
        mAccessLockerId = accessLockerId;
    }

    public void verifyQRCode(String qrCode) {
        // Final so that both callbacks hand the same argument back to the view.
        final AccessHandshakeAccessQRCodeArg arg = new AccessHandshakeAccessQRCodeArg(qrCode, mAccessLockerId,
                Helper_MD5.encryptToMD5("CardApp" + mAccessLockerId), SOURCE_LOCKER);
        if (isViewAttached()) {
            getView().showLog("校驗二維碼：" + qrCode + "\n");
        }
        mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel.accessHandshakeAccessQRCodeObservable(arg)
                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        if (isViewAttached()) {
                            getView().verifyQRCodeSuccUi(arg, resultBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Nothing is logged or shown once the view is gone.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A server error code shows its status message; any other failure shows
                        // its toString.
                        getView().showLog("校驗二維碼失敗：" + (e instanceof ErrorCodeException
                                ? ((ErrorCodeException) e).getRequestStatus().getStateMsg() : String.valueOf(e)) + "\n");
                        getView().verifyQRCodeFailUi(arg);
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
