/*
 * Runs the two changes an address list can ask for: making an address the default, and deleting
 * one after the user confirms. Each request shows a loading dialog and stores its subscription in
 * one field. On success it clears the shared multi-list cache and calls the listener, which
 * AddressMultiListPresenter uses to reload. On failure, a doOnError step shows a failure toast,
 * and then the shared getOnError handler dismisses the dialog and passes authority error codes to
 * the common view utility. Detaching the view cancels the pending request.
 */
package com.welbelia.ecommerce.function.addressManager.presenter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.ResultTypeBean;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressOperatorView;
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

public class AddressOperationPresenter extends BasePresenter<AddressOperatorView> {

    private Subscription mSubscription;

    /**
     * The loading dialog is shown before the login check. addressId is used only to tell the
     * listener which address changed.
     */
    public void setUserDefaultAddress(final AddressBean addressBean, final String addressId) {
        if (!isViewAttached())return;
        showLoadingDialog();
        User user;
        try {
            user = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            if (!isViewAttached())return;
            getView().showUserNoExistUiAction();
            return;
        }
        // The default flag is set on the caller's bean itself before upload, so the uploaded bean
        // carries it.
        addressBean.setDefault(true);
        mSubscription = AddressDataManager.uploadAddressResultObservable(addressBean,user)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showInfo(R.string.AddrManager_set_failure);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                dismissLoadingDialog();
                if (!isViewAttached())return;
                // Clearing the cache lets the listener's reload start from page one with no stale
                // default marker.
                AddressDataManager.destroyAddressMultiCache();
                dismissLoadingDialog();
                showInfo(R.string.AddrManager_set_success);
                if (mListener != null){
                    mListener.setDefaultAddressSucc(addressId);
                }
            }
        }, getOnError());
    }

    /**
     * Only builds and shows a confirmation dialog. The delete request starts only on confirm, and
     * cancel does nothing.
     */
    public void deleteAddress(final String userShoppingAddressId) {
        if (!isViewAttached())return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext())
                .setTitle(R.string.AddrManager_delete_verify_logout)
                .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request2Delete(userShoppingAddressId);
                    }
                })
                .setNegativeButton(R.string.util_text_cancel,null);
        getView().showDialog(builder);
    }

    /**
     * Unlike setUserDefaultAddress, this checks the login before showing the loading dialog.
     */
    private void request2Delete(final String userShoppingAddressId) {
        User user;
        try {
            user = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            if (!isViewAttached())return;
            getView().showUserNoExistUiAction();
            return;
        }
        showLoadingDialog();
        mSubscription = AddressDataManager.deleteAddressResultObservable(user,userShoppingAddressId)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showInfo(R.string.AddrManager_delete_failure);
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                if (!isViewAttached())return;
                AddressDataManager.destroyAddressMultiCache();
                dismissLoadingDialog();
                showInfo(R.string.AddrManager_delete_success);
                if (mListener != null){
                    mListener.deleteAddressSucc(userShoppingAddressId);
                }
            }
        }, getOnError());
    }

    /**
     * The handler dismisses the loading dialog when an error comes in, on each path.
     */
    private Action1<Throwable> getOnError(){
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached())return;
                if (!isViewAttached())return;
                if (ModelSourceExceptionUtils.dealCommonException(throwable,getView())){
                    dismissLoadingDialog();
                    return;
                }
                // NoSuchElementException is treated as a quiet end: the dialog is dismissed and
                // nothing else is shown.
                if(throwable instanceof NoSuchElementException){
                    dismissLoadingDialog();
                    return;
                }
                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException){
                    RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                    if (!isViewAttached())return;
                    // The view must also implement UserBadAuthorityView for this cast to succeed.
                    if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),status)){
                        return;
                    }
                    int stateCode = status.getStateCode();
                    String msg = status.getStateMsg();
                }else {
                    // Errors that are not error-code exceptions are only printed after the dialog
                    // is dismissed.
                    throwable.printStackTrace();
                }
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling after detach means a request that is still running will not call its success
        // or error handlers.
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * May be null. Both success paths check it before calling it.
     */
    private AddressOperationListener mListener;

    public void setListener(AddressOperationListener listener) {
        mListener = listener;
    }

    public interface AddressOperationListener{
        void deleteAddressSucc(String userShoppingAddressId);
        void setDefaultAddressSucc(String userShoppingAddressId);
    }
}
