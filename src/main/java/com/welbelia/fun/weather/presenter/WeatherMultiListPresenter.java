/*
 * Drives a paged list of weather items whose pages live in a shared cache on
 * WeatherDataManager.sWeatherDataModel. The presenter itself keeps only the status id and one
 * in-flight subscription. reLoadFirstPage clears the cache and asks for page 1, and loadNextPage
 * asks the cache for the next pagination; both go through getWeatherList8Page, which drops calls
 * while a request is running. On success the view is only told to redraw, and it reads items back
 * through getWeatherBeanList, getWeatherBean8Position and getWeatherBeanListSize. Failures end in
 * empty, failed or authority-handling UI states.
 */
package com.welbelia.fun.weather.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.weather.R;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.fun.weather.model.WeatherDataModel;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.view.inter.WeatherMultiListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class WeatherMultiListPresenter extends BasePresenter<WeatherMultiListView> {

    /**
     * Passed into every GetWeatherMultiListArg, so every page request for this presenter uses the
     * same status id.
     */
    private String mWeatherStatusId;

    public WeatherMultiListPresenter(String mWeatherStatusId)
    {
        this.mWeatherStatusId = mWeatherStatusId;
    }

    /**
     * Starts a load only when nothing is in flight and the shared cache holds no items, so a
     * screen whose cache is already filled does not refetch.
     */
    public void checkRefresh() {
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            return ;

        if (WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache().isEmpty()) {
            reLoadFirstPage();
        }
    }

    /**
     * Cancels any running request first, because the guard in getWeatherList8Page would otherwise
     * drop this page-1 request. The cache is cleared before loading, so the new first page is not
     * added to old ones.
     */
    public void reLoadFirstPage() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        WeatherDataManager.sWeatherDataModel.destroyBuzObjMultiCache();
        getView().showWeatherListUi();
        loadFirstPage();
    }

    private void loadFirstPage() {
        getWeatherList8Page(1);
    }

    /**
     * Once the cache reports it reached the end, nothing is requested, so repeated end-of-list
     * triggers make no calls.
     */
    public void loadNextPage() {
        WeatherDataModel.WeatherMultiPageBuzObjCache weatherMultiPageBuzObjCache = WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache();

        if (weatherMultiPageBuzObjCache.isReachEnd()) return;

        int pagination = weatherMultiPageBuzObjCache.getNextPagination();

        getWeatherList8Page(pagination);
    }

    /**
     * One request shared by all load paths: while it is live, new page loads are ignored.
     * reLoadFirstPage and detachView cancel it.
     */
    private Subscription mSubscription;

    /**
     * isFirstPage is read from the cache before the request. For example, right after
     * reLoadFirstPage the cache is empty, so the view gets true as its first flag.
     */
    public void getWeatherList8Page(int pagination) {
        if (!isViewAttached()) return;

        if (mSubscription != null && !mSubscription.isUnsubscribed()) return;

        boolean isFirstPage = WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache().isEmpty();

        getView().showLoadingWeatherListUi(isFirstPage, true, false);
        WeatherServerInterface.GetWeatherMultiListArg getWeatherMultiListArg = new WeatherServerInterface.GetWeatherMultiListArg(mWeatherStatusId);
        // The success callback ignores the emitted list and only asks the view to redraw. The
        // items the view shows are read back from the shared cache.
        mSubscription = WeatherDataManager.sWeatherDataModel.getBuzObjMultiListObservable(pagination, getWeatherMultiListArg).Observable()
                .subscribe(new Action1<List<WeatherBean>>() {
                    @Override
                    public void call(List<WeatherBean> weatherMultiList) {
                        // Callbacks can arrive after the view detached, so each one checks before
                        // touching getView().
                        if (!isViewAttached()) return;
                        getView().showLoadingWeatherListUi(false, false, false);
                        getView().showWeatherListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        // Exceptions the common utility handles still leave the list in its failed
                        // state.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showLoadingWeatherListUi(false, false, false);
                            getView().showFailWeatherListUi();
                            return;
                        }

                        WeatherDataModel.WeatherMultiPageBuzObjCache weatherMultiPageBuzObjCache = WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache();

                        // NoSuchElementException sets the third flag to true. The empty view
                        // appears only when no page is cached, so pages already shown stay
                        // visible.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showLoadingWeatherListUi(false, false, true);
                            if (weatherMultiPageBuzObjCache.isEmpty()) {
                                getView().showEmptyWeatherListUi();
                            }
                        } else if (throwable instanceof ErrorCodeException)
                        {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();

                            // The view is cast to UserBadAuthorityView, so a view that does not
                            // implement it throws ClassCastException here. When the helper handles
                            // the status, no further UI change is made.
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) return;

                            int errCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (errCode) {
                                // Status code 2003 takes the same path as NoSuchElementException.
                                case 2003:
                                    getView().showLoadingWeatherListUi(false, false, true);
                                    if (weatherMultiPageBuzObjCache.isEmpty()) {
                                        getView().showEmptyWeatherListUi();
                                    }
                                    break;
                                default:
                                    // Any other code shows the failed state and toasts the
                                    // server's message.
                                    getView().showLoadingWeatherListUi(false, false, false);
                                    getView().showFailWeatherListUi();
                                    showInfo(stateMsg);
                            }
                        } else {
                            // Throwables of other types fall back to a generic failure toast and a
                            // printed stack trace.
                            getView().showLoadingWeatherListUi(false, false, false);
                            getView().showFailWeatherListUi();
                            showInfo(R.string.util_toast_failed_get_data);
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
        return WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache().getPageBuzObjList();
    }

    public WeatherBean getWeatherBean8Position(int position) {
        return WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache().getPageBuzObj8Position(position);
    }
    public void selectWeather(int i) {
        // Reads the shared cache by position; a null item means nothing is selected.
        WeatherBean weatherBean = getWeatherBean8Position(i);
        if (weatherBean == null) return;

        getView().showSelectedWeatherUiAction(weatherBean);
    }
    public int getWeatherBeanListSize() {
        return WeatherDataManager.sWeatherDataModel.getWeatherMultiPageCache().getPageBuzObjListSize();
    }

    public void clearCache() {
        // Clears only the shared cache; a request already running is not cancelled.
        WeatherDataManager.sWeatherDataModel.destroyBuzObjMultiCache();
    }
}
