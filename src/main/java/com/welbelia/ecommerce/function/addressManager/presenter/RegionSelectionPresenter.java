/*
 * Loads the province, city and district tree for the logged-in user and drives a three-level
 * region picker from it. updateRegion subscribes to RegionDataManager's observable and, on the
 * first result, works out starting indices from the given ids. It then fills the province list,
 * posts the city list 400 ms later and the district list 200 ms after that, and finally shows the
 * combined selected text. The list and the three m*Index fields are shared state read by every
 * getter. The change* methods reset the lower indices before redrawing the levels below, and
 * detachView cancels a pending load.
 */
package com.welbelia.ecommerce.function.addressManager.presenter;

import android.os.Handler;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.RegionDataManager;
import com.welbelia.ecommerce.function.addressManager.model.RegionUtils;
import com.welbelia.ecommerce.function.addressManager.model.bean.CityBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.DistrictBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.ProvinceBean;
import com.welbelia.ecommerce.function.addressManager.view.inter.RegionSelectionView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter state is the loaded tree plus one selected index per level; indices are only
 * meaningful once mProvinceBeanArrayList is non-null.
 */
public class RegionSelectionPresenter extends BasePresenter<RegionSelectionView> {

    ArrayList<ProvinceBean> mProvinceBeanArrayList;
    private Subscription mSubscription;
    private UserInterface mUser;
    private int mProvinceIndex, mCityIndex, mDistrictIndex;

    /**
     * Loads with no preselection, so DefaultIndexCalculator finds no id match and every index
     * stays 0.
     */
    public void updateRegion(){
        updateRegion(null,null,null);
    }

    /**
     * The ids pick the initial selection only on the first successful load; later loads replace
     * the data but keep the current indices and do not redraw the lists.
     */
    public void updateRegion(final String provinceId, final String cityId, final String districtId) {
        if (!isViewAttached()) {
            return;
        }
        try {
            // A user who is not logged in stops the load before any subscription is made.
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            if (isViewAttached()) {
                getView().showUserNoExistUiAction();
            }
            return;
        }

        // The loading UI appears only when no data has been loaded yet, so a refresh keeps the
        // current picker on screen.
        if (mProvinceBeanArrayList == null && isViewAttached()) {
            getView().showLoadingRegionUi();
        }
        // The subscription is kept so detachView can cancel it; a second call overwrites the field
        // without cancelling the earlier one.
        mSubscription = RegionDataManager.getRegionObservable(mUser)
                .subscribe(new Action1<ArrayList<ProvinceBean>>() {
                    @Override
                    public void call(ArrayList<ProvinceBean> provinceBeanArrayList) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null list means first load, so initUi computes indices and renders all
                        // three levels.
                        if (mProvinceBeanArrayList == null) {
                            initUi(provinceBeanArrayList, provinceId, cityId, districtId);
                        } else {
                            mProvinceBeanArrayList = provinceBeanArrayList;
                        }
                        if (isViewAttached()) {
                            getView().showRegionSelectionUi();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Common failures handled by ModelSourceExceptionUtils show the failure
                        // UI, NoSuchElementException is treated as "no regions" and shows the
                        // empty UI, and anything else shows the failure UI before further
                        // handling.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            if (isViewAttached()) {
                                getView().showFailRegionUi();
                            }
                        } else if (throwable instanceof NoSuchElementException) {
                            if (isViewAttached()) {
                                getView().showEmptyRegionUi();
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showFailRegionUi();
                            }
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // The view is cast to UserBadAuthorityView, so the attached view
                                // must implement it; when the bad-authority helper handles the
                                // status, no toast is shown.
                                if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                    return;
                                }
                                requestStatus.getStateCode();
                                requestStatus.getStateMsg();
                                if (isViewAttached()) {
                                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                                }
                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Stores the first loaded tree and resolves the id-based default indices before drawing; for
     * example, ids matching the third province and its first city give indices 2, 0, 0.
     */
    private void initUi(ArrayList<ProvinceBean> provinceBeanArrayList,
                        final String provinceId, final String cityId, final String districtId) {
        mProvinceBeanArrayList = provinceBeanArrayList;
        DefaultIndexCalculator defaultIndexCalculator = new DefaultIndexCalculator(provinceId, cityId, districtId, provinceBeanArrayList);
        mProvinceIndex = defaultIndexCalculator.lProvinceIndex;
        mCityIndex = defaultIndexCalculator.lCityIndex;
        mDistrictIndex = defaultIndexCalculator.lDistrictIndex;

        reUpdateUi();
    }

    /**
     * Redraws all three levels from the stored list and indices; it does nothing if no data has
     * been loaded.
     */
    public void reUpdateUi() {
        initRegion4PCD(mProvinceBeanArrayList, mProvinceIndex, mCityIndex, mDistrictIndex);
    }

    /**
     * A new province resets city and district: the second entry (index 1) is chosen when a list
     * has more than two entries, otherwise index 0. For example, 5 cities gives city index 1 and 2
     * cities gives 0. A missing province or city leaves the index at 0 because the exception is
     * swallowed.
     */
    public void changeSelectedProvince(int provinceIndex) {
        mProvinceIndex = provinceIndex;
        mCityIndex = 0;
        try {
            if (getSelectedProvince().getCityBeen().size() > 2) {
                mCityIndex = 1;
            }
        } catch (Exception e) {
        }
        mDistrictIndex = 0;
        try {
            if (getSelectedCity().getDistrictBeen().size() > 2) {
                mDistrictIndex = 1;
            }
        } catch (Exception e) {
        }
        // Only the city and district levels are redrawn, since the province list itself has not
        // changed.
        initRegionUi4CD(mProvinceIndex, mCityIndex, mDistrictIndex);
    }

    /**
     * Same default rule as for provinces, applied only to the district index; the district list is
     * then redrawn.
     */
    public void changeSelectedCity(int cityIndex) {
        mCityIndex = cityIndex;
        mDistrictIndex = 0;
        try {
            if (getSelectedCity().getDistrictBeen().size() > 2) {
                mDistrictIndex = 1;
            }
        } catch (Exception e) {
        }
        initRegionUi4D(mProvinceIndex, mCityIndex, mDistrictIndex);
    }

    public void changeSelectedDistrict(int districtIndex) {
        mDistrictIndex = districtIndex;
        showSelectedRegion(mProvinceIndex, mCityIndex, mDistrictIndex);
    }

    public void changeSelectedDistrict(int provinceIndex, int cityIndex, int districtIndex) {
        showSelectedRegion(provinceIndex, mCityIndex, districtIndex);
    }

    /**
     * Province names are sent to the view at once; the lower levels follow through a delayed
     * cascade. The Handler binds to the calling thread's Looper, so this must run on a thread that
     * has one, such as the main thread.
     */
    private void initRegion4PCD(ArrayList<ProvinceBean> list, final Integer provinceIndex, final Integer cityIndex,
                                final Integer districtIndex) {
        if (list == null) {
            return;
        }
        String[] provinceList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            provinceList[i] = list.get(i).getChiName();
        }
        if (isViewAttached()) {
            getView().changeProvinceListUi(provinceList, provinceIndex);
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initRegionUi4CD(provinceIndex, cityIndex, districtIndex);
            }
        }, 400);
    }

    /**
     * Shows the city names of the given province, then after 200 ms shows districts. If the
     * province index does not resolve, the lists are not touched and only the selected text is
     * updated.
     */
    public void initRegionUi4CD(final int provinceIndex, final int cityIndex, final int districtIndex) {
        ProvinceBean provinceBean = getProvinceBean8Index(provinceIndex);
        ArrayList<CityBean> cityBeanArrayList;
        if (provinceBean != null) {
            cityBeanArrayList = provinceBean.getCityBeen();
            String[] cityList = new String[cityBeanArrayList.size()];
            for (int i = 0; i < cityBeanArrayList.size(); i++) {
                cityList[i] = cityBeanArrayList.get(i).getChiName();
            }
            if (isViewAttached()) {
                getView().changeCityListUi(cityList, cityIndex);
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRegionUi4D(provinceIndex, cityIndex, districtIndex);
                }
            }, 200);
        } else {
            showSelectedRegion(provinceIndex, cityIndex, districtIndex);
        }
    }

    /**
     * Shows the district names of the given city when it resolves, then always refreshes the
     * selected-region text, which ends every cascade.
     */
    public void initRegionUi4D(final int provinceIndex, final int cityIndex, final int districtIndex) {
        CityBean cityBean = getCityBean8Index(provinceIndex, cityIndex);
        ArrayList<DistrictBean> cityBeanArrayList;
        if (cityBean != null) {
            cityBeanArrayList = cityBean.getDistrictBeen();
            String[] cityList = new String[cityBeanArrayList.size()];
            for (int i = 0; i < cityBeanArrayList.size(); i++) {
                cityList[i] = cityBeanArrayList.get(i).getChiName();
            }
            if (isViewAttached()) {
                getView().changeDistrictListUi(cityList, districtIndex);
            }
        }
        showSelectedRegion(provinceIndex, cityIndex, districtIndex);
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels an in-flight region load so its callbacks stop after the view goes away.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public ProvinceBean getSelectedProvince() {
        return getProvinceBean8Index(mProvinceIndex);
    }

    public CityBean getSelectedCity() {
        return getCityBean8Index(mProvinceIndex, mCityIndex);
    }

    public DistrictBean getSelectedDistrict() {
        return getDistrictBean8Index(mProvinceIndex, mCityIndex, mDistrictIndex);
    }


    /**
     * Returns null instead of throwing when the list is not loaded or the index is out of range;
     * the city and district lookups build on this and also return null on any failure.
     */
    public ProvinceBean getProvinceBean8Index(int provinceIndex) {
        try {
            return mProvinceBeanArrayList.get(provinceIndex);
        } catch (Exception e) {

        }
        return null;
    }

    public CityBean getCityBean8Index(int provinceIndex, int cityIndex) {
        try {
            return getProvinceBean8Index(provinceIndex).getCityBeen().get(cityIndex);
        } catch (Exception e) {

        }
        return null;
    }

    public DistrictBean getDistrictBean8Index(int provinceIndex, int cityIndex, int districtIndex) {
        try {
            return getCityBean8Index(provinceIndex, cityIndex).getDistrictBeen().get(districtIndex);
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * Turns province, city and district ids into list positions. Each level scans its whole list,
     * so the last match wins, and an id with no match leaves that index at 0. Any exception, such
     * as a null list or null bean id, ends the search with the remaining indices still at 0.
     */
    public class DefaultIndexCalculator {
        int lProvinceIndex, lCityIndex, lDistrictIndex;

        public DefaultIndexCalculator(final String provinceId, final String cityId, final String districtId, ArrayList<ProvinceBean> provinceBeanArrayList) {
            lProvinceIndex = lCityIndex = lDistrictIndex = 0;
            try {
                for (int i = 0; i < provinceBeanArrayList.size(); i++) {
                    if (provinceBeanArrayList.get(i).getProvinceId().equals(provinceId)) {
                        lProvinceIndex = i;
                    }
                }
                // The city and district searches run inside the province and city already chosen,
                // which is 0 when the earlier id had no match.
                ArrayList<CityBean> cityBeanArrayList = provinceBeanArrayList.get(lProvinceIndex).getCityBeen();
                for (int i = 0; i < cityBeanArrayList.size(); i++) {
                    if (cityBeanArrayList.get(i).getCityId().equals(cityId)) {
                        lCityIndex = i;
                    }
                }
                ArrayList<DistrictBean> districtBeanArrayList = cityBeanArrayList.get(lCityIndex).getDistrictBeen();
                for (int i = 0; i < districtBeanArrayList.size(); i++) {
                    if (districtBeanArrayList.get(i).getPrefecturesId().equals(districtId)) {
                        lDistrictIndex = i;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each name is looked up on its own, so a missing level gives null for that name only;
     * RegionUtils then builds the combined text from whatever names exist.
     */
    private void showSelectedRegion(int provinceIndex, int cityIndex, int districtIndex) {
        String districtText = null;
        String cityText = null;
        String provinceText = null;
        try {
            districtText = getDistrictBean8Index(provinceIndex, cityIndex, districtIndex).getChiName();
        } catch (Exception e) {

        }
        try {
            cityText = getCityBean8Index(provinceIndex, cityIndex).getChiName();
        } catch (Exception e) {

        }
        try {
            provinceText = getProvinceBean8Index(provinceIndex).getChiName();
        } catch (Exception e) {

        }
        String selectedText = RegionUtils.getSelectedRegionText(districtText, cityText, provinceText);
        if (isViewAttached()) {
            getView().showSelectedRegionUi(selectedText, districtText, cityText, provinceText);
        }
    }
}
