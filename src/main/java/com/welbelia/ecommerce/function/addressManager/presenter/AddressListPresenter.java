/*
 * Loads the address list for the id passed to the constructor and keeps it so the view can read
 * items by position. updateAddressList subscribes to AddressDataManager's list observable. On
 * success it stores the list and tells the view to show it. A NoSuchElementException shows the
 * empty UI, and other errors show the failure UI, adding a toast for ErrorCodeException.
 * selectAddress hands the bean at a position to the view, and detachView cancels a request still
 * pending.
 */
package com.welbelia.ecommerce.function.addressManager.presenter;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 地址列表的presenter
 */
public class AddressListPresenter extends BasePresenter<AddressListView> {
    /**
     * Null until the first successful load; the getters and selectAddress depend on it.
     */
    ArrayList<AddressBean> mAddressBeanArrayList;
    private Subscription mSubscription;
    /**
     * Passed unchanged to getAddressListObservable.
     */
    private String mAddressId;

    public AddressListPresenter(String id) {
        super();
        this.mAddressId = id;
    }

    public void updateAddressList(){
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingAddressListUi();
        mSubscription = AddressDataManager.getAddressListObservable(mAddressId).subscribe(new Action1<ArrayList<AddressBean>>() {

            @Override
            public void call(ArrayList<AddressBean> addressBeanArrayList) {

                if (!isViewAttached()) {
                    return;
                }
                    // showAddressListUi takes no data, so the list is stored first and the view
                    // reads it back through getAddressBeanArrayList.
                    mAddressBeanArrayList = addressBeanArrayList;
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showAddressListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                // When the shared handler reports it has dealt with the error, only the failure UI
                // is shown.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailAddressListUi();
                    return;
                }

                if (!isViewAttached()) {
                    return;
                }
                // A NoSuchElementException is shown as an empty list, not as a failure.
                if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyAddressListUi();
                    return;
                }

                if (!isViewAttached()) {
                    return;
                }
                getView().showFailAddressListUi();
                // An ErrorCodeException adds the generic failed-to-get-data toast to the failure
                // UI; its state code and message are not used.
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    int statusCode = requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    return;
                }

                // Other errors are only logged after the failure UI.
                throwable.printStackTrace();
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
    public ArrayList<AddressBean> getAddressBeanArrayList(){
        return this.mAddressBeanArrayList;
    }
    /**
     * The position must lie between 0 and size-1, or ArrayList.get throws
     * IndexOutOfBoundsException; before the first load the list is null.
     */
    public AddressBean getAddressBean8Position(int position){
        return mAddressBeanArrayList.get(position);
    }

    /**
     * 选择指定位置的地址
     */
    public void selectAddress(int position){
        // The lookup runs before the attachment check, so an invalid position throws even when no
        // view is attached.
        AddressBean addressBean=getAddressBean8Position(position);
        if(!isViewAttached()){return;}
        getView().showSelectedAddressUiAction(addressBean);
    }
}
