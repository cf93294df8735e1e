/*
 * Loads the access settings for the logged-in user. Both public entry points go through request,
 * which waits for the view's login observable and stores the user in the argument and in
 * AccessCredentialsModule. It then fetches the settings in the chosen model source mode. The
 * outcome goes to the caller's listener; the view serves only for login and for common error
 * handling. detachView cancels the latest request.
 */
package com.welbelia.access.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.access.other.model.OtherDataModel;
import com.welbelia.access.other.model.OtherServerInterface;
import com.welbelia.access.other.model.bean.AccessSettingsInfoBean;
import com.welbelia.basic.pub.view.newbase.GetAccessSettingsInfoView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Loads the access settings (which access pages the user may see) for the logged-in user and hands
 * the result to the caller's listener. GetAccessSettingsInfo asks the server first and falls back
 * to the cached reply; GetAccessSettingsInfoV2, used for preloading, asks the server only.
 */
public class GetAccessSettingsInfoPresenter extends BasePresenter<GetAccessSettingsInfoView> {

    private Subscription mSubscription;

    public void GetAccessSettingsInfo(Listenner listener) {
        request(listener, ModelSource.MODE_NMD);
    }

    public void GetAccessSettingsInfoV2(Listenner listener) {
        request(listener, ModelSource.MODE_N);
    }

    private void request(final Listenner listener, final int mode) {
        // Without a view there is no login observable, so nothing is requested and the listener is
        // never called.
        if (!isViewAttached()) {
            return;
        }
        // Created before login so both callbacks share it; flatMap sets the user on it.
        final OtherServerInterface.GetAccessSettingsInfoArg arg = new OtherServerInterface.GetAccessSettingsInfoArg("");
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<AccessSettingsInfoBean>>() {
                    @Override
                    public Observable<AccessSettingsInfoBean> call(UserInterface user) {
                        arg.setUser(user);
                        // the access area cache worker started after this reads the user there
                        AccessCredentialsModule.getInstance().setUser(user);
                        return OtherDataModel.AccessGetAccessQRCodeObservable(arg, mode);
                    }
                })
                .subscribe(new Action1<AccessSettingsInfoBean>() {
                    @Override
                    public void call(AccessSettingsInfoBean bean) {
                        // A null reply counts as a failure.
                        if (bean == null) {
                            listener.showGetAccessSettingsInfoFailUi(arg);
                            return;
                        }
                        listener.showGetAccessSettingsInfoSuccUi(arg, bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The listener is told first, even after detach, so the caller hears of
                        // every error. The view handling below runs only while the view is
                        // attached.
                        listener.showGetAccessSettingsInfoFailUi(arg);
                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors that ModelSourceExceptionUtils handles stop here. Error codes
                        // that need the view are handled next, and anything else is only printed.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            return;
                        }
                        if (e instanceof ErrorCodeException
                                && CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(getView(), ((ErrorCodeException) e).getRequestStatus())) {
                            return;
                        }
                        e.printStackTrace();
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

    /**
     * The outcome of a settings request, with the argument that carried the user.
     */
    public interface Listenner {

        void showGetAccessSettingsInfoSuccUi(OtherServerInterface.GetAccessSettingsInfoArg arg, AccessSettingsInfoBean retBean);

        void showGetAccessSettingsInfoFailUi(OtherServerInterface.GetAccessSettingsInfoArg arg);
    }
}
