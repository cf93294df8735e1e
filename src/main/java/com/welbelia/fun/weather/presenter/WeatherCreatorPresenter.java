/*
 * Drives the weather editor screen: it builds one upload argument from the app permission, hands
 * that same object to the view, then sends it through the weather data model and reports the
 * outcome. updateWeatherEditor gives the view the argument, and a later uploadEditedWeather
 * uploads whatever state that object then holds. The result type picks the success or failure
 * screen. Errors pass through common handling, empty-stream handling and error-code handling in
 * that order, and detachView cancels the pending upload.
 */
package com.welbelia.fun.weather.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.ResultBean;
import com.welbelia.fun.weather.view.inter.WeatherCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WeatherCreatorPresenter extends BasePresenter<WeatherCreatorView> {
    /**
     * Created once in the constructor and never replaced, so the editor UI, the upload and
     * getUploadBuzObjArg all share the same instance.
     */
    private WeatherServerInterface.UploadWeatherArg mUploadBuzObjArg;

    /**
     * Holds only the latest upload; each uploadEditedWeather call overwrites it, so detachView
     * cancels only the most recent request.
     */
    private Subscription mSubscription;

    public WeatherCreatorPresenter(String appPermission) {
        mUploadBuzObjArg = new WeatherServerInterface.UploadWeatherArg(appPermission);
    }

    @Override
    public void attachView(WeatherCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateWeatherEditor() {
        if (!isViewAttached()) {
            return;
        }
        getView().showWeatherEditorUI(mUploadBuzObjArg);
    }

    public void uploadEditedWeather() {
        if (!isViewAttached()) {
            return;
        }
        // Dismissal is the first step in both callbacks, ahead of the attach check, so it runs on
        // every outcome even after the view has gone.
        showLoadingDialog();

        mSubscription = WeatherDataManager.sWeatherDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable().subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean resultBean) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }
                // result type 1 means the upload succeeded
                if (resultBean.getResultType() != 1) {
                    String resultMessage = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(resultMessage)) {
                        getView().showInfo(resultMessage);
                    }
                    // The failure UI receives the same argument object, so the edited values stay
                    // available to the view.
                    getView().showUploadEditedWeatherFailUi(mUploadBuzObjArg);
                }else {

                    String resultMessage = resultBean.getResultMessage();
                    if (SysRes.isNotNAstring(resultMessage)) {
                        getView().showInfo(resultMessage);
                    }

                    // Success passes both the uploaded argument and the server's result to the
                    // view.
                    getView().showUploadEditedWeatherSuccUi(mUploadBuzObjArg, resultBean);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissLoadingDialog();
                if (!isViewAttached()) {
                    return;
                }

                // The shared utility gets the error first; when it reports true, nothing else is
                // shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    // empty case do nothing
                    return;
                }

                // The failure UI is shown ahead of the error-code check, so it appears even when a
                // bad-authority error is then handled by the view.
                getView().showUploadEditedWeatherFailUi(mUploadBuzObjArg);

                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException e = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = e.getRequestStatus();
                    // returns true when a bad-authority error was handled by the view
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    // Any other error code surfaces the server's state message as an info toast.
                    showInfo(stateMsg);
                } else {
                    // Errors that carry no request status are only printed, after the failure UI.
                    throwable.printStackTrace();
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

    public WeatherServerInterface.UploadWeatherArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
