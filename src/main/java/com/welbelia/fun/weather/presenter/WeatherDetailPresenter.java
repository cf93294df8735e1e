/*
 * Loads two kinds of weather detail, current weather and weather warnings, as separate requests
 * that each keep their own subscription, last bean and success flag. Both requests build a detail
 * argument from a type string in getWeatherBeanObservable and subscribe to the shared weather data
 * model; updateWeatherDetail starts both. An optional listener hears every result and every error
 * even with no view attached, while beans are stored and the UI updated only while a view is
 * attached. An empty result counts as success and shows the empty UI for its type, and detachView
 * cancels whichever requests are still running.
 */
package com.welbelia.fun.weather.presenter;

import com.welbelia.fun.weather.R;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.view.inter.WeatherDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class WeatherDetailPresenter extends BasePresenter<WeatherDetailView> {
    public static final String OPEN_DATA_TYPE_CurrentWeather = "CurrentWeather";
    public static final String OPEN_DATA_TYPE_WeatherWarning = "WeatherWarning";

    /**
     * Both flags start false, become true on a result or an empty stream, and go back to false on
     * any other error, so callers can tell a completed empty load from a failed one.
     */
    private boolean mCurrentWeatherSucc;
    private boolean mGetWeatherWarningSucc;
    /**
     * One listener serves both request types, so updateWeatherDetail can notify it twice, once per
     * type.
     */
    private OnWeatherDetailListener mListener;

    /**
     * Set only when a result arrives while a view is attached, and reset to null on any error, so
     * the getters return null until then.
     */
    private WeatherBean mCurrentWeatherBean;
    private WeatherBean mWeatherWarningBean;

    private Subscription mCurrentWeatherSubscription;
    private Subscription mWeatherWarningInformationSubscription;


    public WeatherDetailPresenter() { }


    public void updateWeatherDetail() {
        updateCurrentWeather();
        updateWeatherWarning();
    }

    public void updateCurrentWeather() {
        if (!isViewAttached()) {
            return;
        }

        // A stream that has terminated leaves its subscription unsubscribed, so only a request
        // still in flight blocks a new one.
        if (mCurrentWeatherSubscription != null && !mCurrentWeatherSubscription.isUnsubscribed()) {
            // ignore the request for updateCurrentWeather() if there is already a request.
            return;
        }

        // Each request shows the loading UI itself, so updateWeatherDetail shows it twice.
        getView().showLoadingWeatherDetailUi();

        mCurrentWeatherSubscription = getWeatherBeanObservable(OPEN_DATA_TYPE_CurrentWeather).subscribe(new Action1<WeatherBean>() {
            @Override
            public void call(WeatherBean weatherBean) {
                // The flag and listener are updated before the attach check, so they reflect the
                // result even after the view is detached, while the bean is kept only for an
                // attached view.
                mCurrentWeatherSucc = true;
                if (mListener != null) {
                    mListener.onGetWeatherDetailSucc(weatherBean);
                }

                if (!isViewAttached()) {
                    return;
                }
                mCurrentWeatherBean = weatherBean;
                getView().showCurrentWeatherUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The previous bean is dropped on every error, before the attach check.
                mCurrentWeatherBean = null;
                if (mListener != null) {
                    mListener.onGetWeatherDetailFail(throwable);
                }

                if (!isViewAttached()) {
                    return;
                }

                // When the shared handler takes the error, the failure UI still shows and the flag
                // is cleared.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailWeatherDetailUi();
                    mCurrentWeatherSucc = false;
                    return;
                }

                // A stream with no element counts as a successful load with nothing to show.
                if (throwable instanceof NoSuchElementException) {
                    mCurrentWeatherSucc = true;
                    getView().showEmptyWeatherDetailUi(OPEN_DATA_TYPE_CurrentWeather);
                    return;
                }

                getView().showFailWeatherDetailUi();
                mCurrentWeatherSucc = false;

                // Error-code failures show only the failure UI; other errors add a
                // failed-to-get-data toast and a printed trace.
                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException e = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = e.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });

    }


    /**
     * Mirrors updateCurrentWeather for the WeatherWarning type with its own subscription, bean and
     * flag, so the two requests can run at the same time.
     */
    public void updateWeatherWarning() {

        if (!isViewAttached()) {
            return;
        }

        if (mWeatherWarningInformationSubscription != null && !mWeatherWarningInformationSubscription.isUnsubscribed()) {
            // ignore the request for updateWeatherWarning() if there is already a request.
            return;
        }

        getView().showLoadingWeatherDetailUi();

        mWeatherWarningInformationSubscription = getWeatherBeanObservable(OPEN_DATA_TYPE_WeatherWarning).subscribe(new Action1<WeatherBean>() {
            @Override
            public void call(WeatherBean weatherBean) {
                mGetWeatherWarningSucc = true;
                if (mListener != null) {
                    mListener.onGetWeatherDetailSucc(weatherBean);
                }

                if (!isViewAttached()) {
                    return;
                }
                // Stored only for an attached view; getWeatherWarningBean returns it once
                // showWeatherWarningUi has been called.
                mWeatherWarningBean = weatherBean;
                getView().showWeatherWarningUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mWeatherWarningBean = null;
                if (mListener != null) {
                    mListener.onGetWeatherDetailFail(throwable);
                }
                if (!isViewAttached()) {
                    return;
                }

                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailWeatherDetailUi();
                    mGetWeatherWarningSucc = false;
                    return;
                }

                // As with current weather, an empty stream sets the flag true and shows the empty
                // UI tagged with the WeatherWarning type.
                if (throwable instanceof NoSuchElementException) {
                    mGetWeatherWarningSucc = true;
                    getView().showEmptyWeatherDetailUi(OPEN_DATA_TYPE_WeatherWarning);
                    return;
                }

                getView().showFailWeatherDetailUi();
                mGetWeatherWarningSucc = false;

                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException e = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = e.getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                } else {
                    showInfo(R.string.util_toast_failed_get_data);
                    throwable.printStackTrace();
                }
            }
        });


    }


    /**
     * Builds a fresh detail argument from the type string, for example "CurrentWeather", and
     * returns the data model's observable; it does not check whether a view is attached.
     */
    public Observable<WeatherBean> getWeatherBeanObservable(String openDataType) {
        WeatherServerInterface.GetWeatherDetailArg getBuzObjListArg = new WeatherServerInterface.GetWeatherDetailArg(openDataType);
        return WeatherDataManager.sWeatherDataModel.getBuzObjDetailObservable(getBuzObjListArg).Observable();
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels both requests so neither delivers further callbacks to this presenter.
        if (mCurrentWeatherSubscription != null && !mCurrentWeatherSubscription.isUnsubscribed()) {
            mCurrentWeatherSubscription.unsubscribe();
        }
        if (mWeatherWarningInformationSubscription != null && !mWeatherWarningInformationSubscription.isUnsubscribed()) {
            mWeatherWarningInformationSubscription.unsubscribe();
        }
    }

    /**
     * Returns this so the listener can be set in a chain right after construction.
     */
    public WeatherDetailPresenter setListener(OnWeatherDetailListener listener) {
        mListener = listener;
        return this;
    }


    public WeatherBean getCurrentWeatherBean() {
        return mCurrentWeatherBean;
    }

    public WeatherBean getWeatherWarningBean() {
        return mWeatherWarningBean;
    }

    public boolean isGetWeatherWarningSucc() {
        return mGetWeatherWarningSucc;
    }

    public boolean isCurrentWeatherSucc() {
        return mCurrentWeatherSucc;
    }

    public interface OnWeatherDetailListener {
        void onGetWeatherDetailSucc(WeatherBean weatherBean);
        void onGetWeatherDetailFail(Throwable throwable);
    }
}
