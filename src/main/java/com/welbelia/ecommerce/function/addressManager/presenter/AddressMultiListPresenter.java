/*
 * Presenter for a paged list of the user's shipping addresses, shown either for picking one or for
 * editing them. Pages are requested through AddressDataManager, and the list data is read back
 * from the static AddressDataManager.sMultiCache, not from what the subscriber receives. Only one
 * page request runs at a time, held in mSubscription. Deleting an address or setting the default
 * is handed to an inner AddressOperationPresenter that shares this presenter's view, and each
 * success callback triggers a reload from page one.
 */
package com.welbelia.ecommerce.function.addressManager.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.RegionUtils;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressMultiListView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AddressMultiListPresenter extends BasePresenter<AddressMultiListView>{

    /**
     * Mode flags: selection mode hands the tapped address back to the caller, and edition mode
     * opens it in the editor. The factories fix the first mode, but setEditionMode can switch to
     * editing later.
     */
    public static final int MODE_SELECTION = 0x01;
    public static final int MODE_EDITION = 0x02;
    private int mMode = MODE_SELECTION;
    private final AddressOperationPresenter mAddressOperationPresenter;

    public static AddressMultiListPresenter createSelectionMode(){
        return new AddressMultiListPresenter(MODE_SELECTION);
    }

    public static AddressMultiListPresenter createEditionMode(){
        return new AddressMultiListPresenter(MODE_EDITION);
    }

    /**
     * The constructor is private, so the mode can only be set through the two factories. The
     * listener reloads page one after a delete or a set-default succeeds.
     */
    private AddressMultiListPresenter(int mode) {
        mMode = mode;
        mAddressOperationPresenter = new AddressOperationPresenter();
        mAddressOperationPresenter.setListener(new AddressOperationPresenter.AddressOperationListener() {
            @Override
            public void deleteAddressSucc(String userShoppingAddressId) {
                reLoadFirstPage();
            }

            @Override
            public void setDefaultAddressSucc(String userShoppingAddressId) {
                reLoadFirstPage();
            }
        });
    }

    @Override
    public void attachView(AddressMultiListView view) {
        // The same view is passed to the operation presenter, so its dialogs and toasts appear on
        // this screen and it is detached along with it.
        super.attachView(view);
        mAddressOperationPresenter.attachView(view);
    }

    /**
     * Holds the one page request in flight. getAddressList8Page checks it as a lock, so it must be
     * cancelled before starting a fresh load.
     */
    private Subscription mSubscription;

    /**
     * Switches the view to the UI for the current mode, then loads page one. If no view is
     * attached it returns before loading.
     */
    public void updateAddressList(){
        if (mMode == MODE_EDITION){
            if (!isViewAttached())return;
            getView().showEditionModeUi();
        }else {
            if (!isViewAttached())return;
            getView().showSelectionModeUi();
        }
        loadFirstPage();
    }

    public void reLoadFirstPage(){
        // The running request must be cancelled first, or getAddressList8Page would see it as
        // active and drop the reload.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        // The cache is cleared so the reload starts from empty instead of keeping stale entries.
        AddressDataManager.destroyAddressMultiCache();
        loadFirstPage();
    }

    public void loadFirstPage(){

        // Clears the end flag left by an earlier NoSuchElementException, so page one can load
        // again.
        AddressDataManager.sMultiCache.setReachEnd(false);

        final boolean refresh = false;
        getAddressList8Page(1,refresh);
    }

    public void loadNextPage() {
        // Once a load has hit the end of the data, scrolling further makes no request until
        // loadFirstPage resets the flag.
        if (AddressDataManager.sMultiCache.isReachEnd()){
            return;
        }

        final boolean refresh = false;
        getAddressList8Page(AddressDataManager.sMultiCache.getNextPage(),refresh);
    }

    /**
     * Checks run in this order: the view is attached, a user is logged in, then no request is
     * already running. Only after all three pass are the loading UI and the request started.
     */
    public void getAddressList8Page(int page,boolean refresh){

        if (!isViewAttached())return;
        User user;
        try {
            user = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            if (!isViewAttached())return;
            getView().showUserNoExistUiAction();
            return;
        }

        // A second request while one is running is dropped silently, not queued.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            return;
        }
        // Measured from the cache before the request, so the view can tell a first load from
        // loading more rows.
        boolean isEmpty = getAddressBeanArrayListCount() == 0;
        if (!isViewAttached())return;
        getView().showLoadingAddressListUi(isEmpty,true,false);

        mSubscription = AddressDataManager.getAddressMultiListObservable(page,refresh,user)
                .subscribe(new Action1<ArrayList<AddressBean>>() {
                    @Override
                    public void call(ArrayList<AddressBean> addressBeanArrayList) {
                        if (!isViewAttached())return;
                        // The emitted list is not used here. The view gets its rows through
                        // getAddressBeanArrayList from the shared cache.
                        getView().showLoadingAddressListUi(false,false,false);
                        getView().showAddressListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached())return;
                        // Common failures are handled first by the shared utility. If it reports
                        // them as handled, only the failed state is shown.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                            getView().showLoadingAddressListUi(false,false,false);
                            getView().showFailAddressListUi();
                            return;
                        }
                        AddressDataManager.AddressMultiCache cache = AddressDataManager.sMultiCache;
                        // NoSuchElementException marks the end of the pages. If the cache has no
                        // latest page, nothing was ever loaded, so the empty state is shown
                        // instead.
                        if(throwable instanceof NoSuchElementException){
                            cache.setReachEnd(true);
                            if (!isViewAttached())return;
                            getView().showLoadingAddressListUi(false,false,true);
                            if (cache.getLatestPage() == null){
                                if (!isViewAttached())return;
                                getView().showEmptyAddressListUi();
                                cache.clearAnnounceClassBeenList();
                            }
                            return;
                        }
                        if (!isViewAttached())return;
                        getView().showFailAddressListUi();

                        //处理异常
                        if (throwable instanceof ErrorCodeException){
                            RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                            // This cast requires the view to implement UserBadAuthorityView. If
                            // the utility handles the status code, no further UI is shown.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
                                return;
                            }
                            int stateCode = status.getStateCode();
                            String msg = status.getStateMsg();
                            // State code 2003 is shown as an empty list instead of the
                            // failed-to-load toast.
                            if (stateCode == 2003){
                                getView().showLoadingAddressListUi(true,false,false);
                                getView().showEmptyAddressListUi();
                            }else {
                                if (!isViewAttached())return;
                                getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                            }
                        }else {
                            // Errors that are not error-code exceptions are only printed.
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The operation presenter is detached before this one, then the pending page request is
        // cancelled.
        mAddressOperationPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    //data ===================================================================

    public ArrayList<AddressBean> getAddressBeanArrayList(){
        return AddressDataManager.sMultiCache.getAddressBeanArrayList();
    }

    public AddressBean getAddressBean8Position(int position){
        return AddressDataManager.sMultiCache.getAddressBean8Position(position);
    }

    /**
     * Stores the position in sCache, a separate cache from the list, then acts by mode. For
     * example, position 2 in edition mode opens the editor for the third cached address.
     */
    public void selectAddress(int position){
        AddressDataManager.sCache.setSelectedPosition(position);
        AddressBean bean = getAddressBean8Position(position);
        if (mMode == MODE_EDITION){
            if (!isViewAttached())return;
            getView().showEditAddressUiAction(bean);
        }else {
            if (!isViewAttached())return;
            getView().showSelectAddressUiAction(bean);
        }
    }

    public int getAddressBeanArrayListCount(){
        return AddressDataManager.sMultiCache.getAddressBeanArrayListCount();
    }

    public void clearCache(){
        AddressDataManager.destroyAddressMultiCache();
    }

    /**
     * Returns true only in edition mode when the position equals the one stored by selectAddress.
     * In selection mode it always returns false.
     */
    public boolean isSelected(int position){
        boolean is = mMode == MODE_SELECTION;
        boolean isSelected = AddressDataManager.sCache.getSelectedPosition() == position;
        return !is && isSelected;
    }

    public void setEditionMode() {
        // Switching mode reruns updateAddressList, which reloads page one without clearing the
        // cache.
        mMode = MODE_EDITION;
        updateAddressList();
    }


    public void showAddressOperations(int position) {
        final AddressBean lAddressBean = getAddressBean8Position(position);
        String title = getResourceString(R.string.AddrManager_choose_a_operation);
        String setDefault = getResourceString(R.string.AddrManager_set_default_address);
        String delete = getResourceString(R.string.AddrManager_delete);
        CharSequence[] items;
        // A non-default address gets set default at index 0 and delete at index 1. A default
        // address gets delete alone at index 0.
        if (!lAddressBean.isDefault()){
            items = new CharSequence[]{setDefault,delete};
        }else {
            items = new CharSequence[]{delete};
        }
        if (!isViewAttached())return;
        getView().showAddressOperationsUi(title, items, 0, new AddressOperationsViewListener() {
            @Override
            public void onOperationSelected(int which) {
                // The index maps back to the same array order. With two items, 1 means delete and
                // 0 means set default; with one item, any choice deletes.
                if (!lAddressBean.isDefault()){
                    if (which == 1){
                        mAddressOperationPresenter.deleteAddress(lAddressBean.getUserShoppingAddressId());
                    }else {
                        mAddressOperationPresenter.setUserDefaultAddress(lAddressBean,lAddressBean.getUserShoppingAddressId());
                    }
                }else {
                    mAddressOperationPresenter.deleteAddress(lAddressBean.getUserShoppingAddressId());
                }
            }
        });
    }

    public void go2AddAddress() {
        // The limit of 5 counts only the addresses already in the cache.
        if (getAddressBeanArrayListCount() >= 5){
            showInfo(R.string.AddrManager_max_address);
        }else {
            if (!isViewAttached())return;
            getView().showAddAddressUi();
        }
    }

    public String getSelectedRegionText4show(int position){
        AddressBean addressBean = getAddressBean8Position(position);
        String provinceName = addressBean.getProvinceName();
        String cityName = addressBean.getCityName();
        String areaName = addressBean.getAreaName();
        String street = addressBean.getStreet();
        String building = addressBean.getBuilding();
        String floor = addressBean.getFloor();
        String unit = addressBean.getUnit();
        // The parts are passed to RegionUtils smallest first (area, city, province), followed by
        // street, building, floor and unit.
        String addressDetail = RegionUtils.getSelectedFullAddressText(areaName, cityName, provinceName, street, building, floor, unit);
        return addressDetail;
    }

    public interface AddressOperationsViewListener {
        void onOperationSelected(int which);
    }
}
