/*
 * Runs one edit request for a weather item, and that request needs a logged-in user first.
 * editWeather wraps the id in an EditWeatherArg and asks the view for a user through
 * showUserLoginUiAction. Inside flatMap it puts that user on the argument and switches to the
 * model's modify observable, so the server call starts only after the login observable emits. A
 * loading dialog is shown first and closed in the callbacks. The result type picks success or
 * failure UI, and exceptions go through common handling, authority handling or a generic toast.
 */
package com.welbelia.fun.weather.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.ResultBean;
import com.welbelia.fun.weather.view.inter.WeatherOperationsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class WeatherOperationPresenter extends BasePresenter<WeatherOperationsView> {

    /**
     * Replaced on each editWeather call; detachView cancels only the one stored last.
     */
    private Subscription mSubscription;

    public void editWeather(String id) {
        WeatherServerInterface.EditWeatherArg editWeatherArg = new WeatherServerInterface.EditWeatherArg(id);
        editWeather(editWeatherArg);
    }
    private void editWeather(final WeatherServerInterface.EditWeatherArg editWeatherArg) {
        // With no view attached, nothing is shown and no request starts.
        if (!isViewAttached()) return;

        showLoadingDialog();

        mSubscription = getView().showUserLoginUiAction()

                .flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
                    @Override
                    public Observable<ResultBean> call(UserInterface user) {

                        // The argument object is changed here and later passed to the view in both
                        // the success and failure UI, so the view sees the user set at this step.
                        editWeatherArg.setUser(user);

                        return WeatherDataManager.sWeatherDataModel.modifyBuzObjResultObservable(editWeatherArg).Observable();
                    }
                })

                .subscribe(new Action1<ResultBean>() {
                    @Override
                    public void call(ResultBean resultBean) {
                        // Closed before the attachment check, so the dialog is dismissed even when
                        // the view has gone.
                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        // result type 1 means success
                        if (resultBean.getResultType() != 1) {
                            // Any result type other than 1 goes to the failure UI. In both
                            // branches a message is shown first when SysRes.isNotNAstring accepts
                            // it.
                            String errMsg = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(errMsg))
                                getView().showInfo(errMsg);

                            getView().showEditWeatherFailUi(editWeatherArg);
                        }
                        else {
                            String errMsg = resultBean.getResultMessage();
                            if (SysRes.isNotNAstring(errMsg))
                                getView().showInfo(errMsg);

                            getView().showEditWeatherSuccUi(editWeatherArg, resultBean);
                        }

                        dismissLoadingDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        dismissLoadingDialog();

                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            dismissLoadingDialog();
                            return;
                        }

                        if (throwable instanceof NoSuchElementException) {
                            // The stream finished without a result, so only the dialog is closed
                            // and nothing is shown.
                            dismissLoadingDialog();
                        }
                        else {
                            dismissLoadingDialog();

                            if (throwable instanceof ErrorCodeException)
                            {
                                ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                                RequestStatus requestStatus = errorCodeException.getRequestStatus();

                                // Casts the view to UserBadAuthorityView, which the view must
                                // implement. When the helper handles the status, no message is
                                // shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;

                                requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();

                                // For other status codes, the server's message is shown as info.
                                showInfo(stateMsg);
                            } else {
                                // Other exceptions get a generic failed-to-get-data toast and a
                                // printed stack trace.
                                showInfo(com.welbelia.fun.weather.R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }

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
