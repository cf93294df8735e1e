/*
 * Loads one shipping address for the signed-in user and moves an AddressDetailView through
 * loading, shown, empty and failed states. updateAddressDetail reads the current user from
 * ECommerce, subscribes to AddressDataManager's detail observable for the id given to the
 * constructor, keeps the result in mAddressBean and calls one of three protected hooks (not exist,
 * success, fail) so subclasses can react to the outcome. On the success and empty paths the hook
 * runs before the view is updated. detachView cancels a request still pending.
 */
package com.welbelia.ecommerce.function.addressManager.presenter;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressDetailView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 地址详情的presenter
 */

public class AddressDetailPresenter<T extends AddressDetailView> extends BasePresenter<T> {
    /**
     * 目标地址的id
     */
    protected String mAddressId;

    /**
     * Holds the request started by the latest updateAddressDetail call so detachView can cancel
     * it; it is separate from the subclass's private field of the same name.
     */
    private Subscription mSubscription;

    /*当前用户所获取到的地址信息*/
    AddressBean mAddressBean;

    /**
     * Only stores the id; nothing is fetched until updateAddressDetail is called.
     */
    public AddressDetailPresenter(String addressId) {
        super();
        this.mAddressId = addressId;
    }

    public void updateAddressDetail(){
        if (!isViewAttached()) {
            return;
        }
        if (!isViewAttached()) {
            return;
        }
        // The loading UI goes up before the user lookup, so a user who is not logged in sees it
        // replaced by showUserNoExistUiAction and no request is made.
        getView().showLoadingAddressDetailUi();
        //获取当前用户
        User user;
        try {
            user = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            if (!isViewAttached()) {
                return;
            }
            getView().showUserNoExistUiAction();
            return;
        }
        // Results can arrive after the view has been detached, which is why each branch below
        // checks isViewAttached before touching the view.
        mSubscription = AddressDataManager.getAddressDetailObservable(mAddressId, user).subscribe(new Action1<AddressBean>() {

            @Override
            public void call(AddressBean trolleyIndexBean) {
                if (!isViewAttached()) {
                    return;
                }
                // Stored before the hooks run because subclass hooks read mAddressBean; an empty
                // bean is stored too, so getAddressBean returns it rather than null.
                mAddressBean=trolleyIndexBean;
                // An empty bean takes the same path as a NoSuchElementException: the not-exist
                // hook, then the empty UI.
                if (trolleyIndexBean.isEmpty()) {
                    onAddressDetailNotExist();
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showEmptyAddressDetailUi();
                } else {
                    onGetAddressDetailSucc();
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showAddressDetailUi(trolleyIndexBean);
                }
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
                // When the shared handler reports it has dealt with the error, only the fail UI
                // and the fail hook follow, with no toast or logging.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailAddressDetailUi();
                    onGetAddressDetailFail();
                    return;
                }

                // A NoSuchElementException counts as a missing address, not as a failure, so the
                // fail hook is not called.
                if (throwable instanceof NoSuchElementException) {
                    onAddressDetailNotExist();
                    if (!isViewAttached()) {
                        return;
                    }
                    getView().showEmptyAddressDetailUi();
                    return;
                }

                // The hook runs before the attachment check, so subclasses still update their
                // state when the view is gone.
                onGetAddressDetailFail();
                if (!isViewAttached()) {
                    return;
                }
                getView().showFailAddressDetailUi();
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                    int statusCode = requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    if (!isViewAttached()) {
                        return;
                    }
                    // A state code of 2003 keeps the failure UI but skips the toast.
                    if (statusCode==2003){
                        return;
                    }
                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    return;
                }

               // Errors that are neither handled above nor ErrorCodeException are only logged,
               // after the fail UI has been shown.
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
    /**
     * 当当前地址详情不存在时对外回调
     */
    protected void onAddressDetailNotExist() {

    }

    /**
     * 获取地址详情成功，对外回调
     */
    protected void onGetAddressDetailSucc() {

    }

    /**
     * 获取地址详情失败，对外回调
     */

    protected void onGetAddressDetailFail() {

    }

    /**
     * Returns null until the first successful emission.
     */
    public AddressBean getAddressBean(){
        return this.mAddressBean;
    }
}
