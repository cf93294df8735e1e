/*
 * Loads the weather list through the shared weather data model using one list argument built in
 * the constructor, keeps the latest list in memory, and lets the view read it by position.
 * updateWeatherList subscribes and stores each emitted list, detachView cancels that subscription,
 * and the position-based methods assume a list has already arrived. Errors map to view states:
 * common handling and most errors show failure, while an empty stream or error code 2003 shows the
 * empty list.
 */
package com.welbelia.fun.weather.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weather.R;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.view.inter.WeatherListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WeatherListPresenter extends BasePresenter<WeatherListView> {

    private WeatherServerInterface.GetWeatherListArg mGetBuzObjListArg;
    /**
     * Null until the first list arrives; errors leave the previous list in place.
     */
    List<WeatherBean> mWeatherBeanList;

    private Subscription mSubscription;


    public WeatherListPresenter() {
        mGetBuzObjListArg = new WeatherServerInterface.GetWeatherListArg();
    }

    /*
    这一个方法在被调用后，其订阅会保持到detachView()被调用
     */
    public void updateWeatherList() {
        if (!isViewAttached()) {
            return;
        }

        // The loading UI appears only before the first list, so a refresh keeps the current list
        // on screen.
        if (mWeatherBeanList == null) {
            getView().showLoadingWeatherListUi();
        }

        // There is no in-flight check: each call subscribes anew and overwrites mSubscription, so
        // detachView cancels only the latest.
        mSubscription = WeatherDataManager.sWeatherDataModel.getBuzObjListObservable(mGetBuzObjListArg).Observable().subscribe(new Action1<List<WeatherBean>>() {
            @Override
            public void call(List<WeatherBean> weatherBeanList) {
                if (!isViewAttached()) {
                    return;
                }

                // Every emission replaces the stored list, so later emissions on the same
                // subscription refresh the view.
                mWeatherBeanList = weatherBeanList;
                getView().showWeatherListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailWeatherListUi();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyWeatherListUi();
                    return;
                }

                if (throwable instanceof ErrorCodeException) {
                    ErrorCodeException e = (ErrorCodeException) throwable;
                    RequestStatus requestStatus = e.getRequestStatus();
                    // returns true when a bad-authority error was handled by the view
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();

                    // errorCode 2003 shows the empty list instead of a failure
                    if (stateCode != 2003) {
                        // For codes other than 2003 the server message is toasted along with the
                        // failure UI, while 2003 shows no message.
                        showInfo(stateMsg);
                        getView().showFailWeatherListUi();
                    } else {
                        getView().showEmptyWeatherListUi();
                    }
                } else {
                    // Errors without a request status get a generic toast, the failure UI and a
                    // printed trace.
                    showInfo(R.string.util_toast_failed_get_data);
                    getView().showFailWeatherListUi();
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

    public List<WeatherBean> getWeatherBeanList() {
        return mWeatherBeanList;
    }

    /**
     * Precondition: a list has arrived and position is within 0..size-1; otherwise this throws a
     * NullPointerException or an IndexOutOfBoundsException.
     */
    public WeatherBean getWeatherBean8Position(int position) {
        return mWeatherBeanList.get(position);
    }

    /**
     * Calls getView() without an attach check, so it must only be used while the view is attached.
     */
    public void selectWeather(int position) {
        WeatherBean weatherBean = getWeatherBean8Position(position);
        getView().showSelectedWeatherUiAction(weatherBean);
    }

    /**
     * Throws a NullPointerException before the first list arrives.
     */
    public int getWeatherListSize() {
        return mWeatherBeanList.size();
    }
}
