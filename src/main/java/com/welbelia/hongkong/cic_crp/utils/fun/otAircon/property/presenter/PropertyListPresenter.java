/*
 * Loads a user's property list and tracks which property is selected. A user Observable is
 * flat-mapped into a list request on the shared PropertyDataManager model. Success stores the
 * list, shows it and selects index 0, while failures are sorted into an empty or failed screen,
 * sometimes with a toast. The list and the selection stay in presenter fields that the view reads
 * back through the getters, and detachView releases the stored Subscription.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter.BaseUserPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.view.inter.PropertyListView;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class PropertyListPresenter extends BaseUserPresenter<PropertyListView> {

    private List<PropertyBean> mPropertyBeanList;

    public void updatePropertyList() {
        // Takes the user stream from the view's showUserLoginUiAction and loads with it.
        Observable<UserInterface> fulUser = this.getView().showUserLoginUiAction();
        updatePropertyList(fulUser);
    }

    public void updatePropertyList(Observable<UserInterface> fulUser) {
        if (!isViewAttached()) return;
        // The loading state appears only before the first list arrives; on a refresh the old list
        // stays on screen until the result comes in.
        if (mPropertyBeanList == null) getView().showLoadingPropertyListUi();

        mSubscription = fulUser.flatMap(new Func1<UserInterface, Observable<List<PropertyBean>>>() {
            @Override
            public Observable<List<PropertyBean>> call(final UserInterface fulUser) {

                PropertyServerInterface.GetPropertyListArg arg = new PropertyServerInterface.GetPropertyListArg(fulUser);

                return PropertyDataManager.sPropertyDataModel.getBuzObjListObservable(arg).Observable();
            }
        }).subscribe(new Action1<List<PropertyBean>>() {
            @Override
            public void call(List<PropertyBean> properties) {
                // Checked again because the response can arrive after the view has been detached.
                if (!isViewAttached()) return;
                mPropertyBeanList = properties;
                getView().showPropertyListUi();
                // Selection resets to the first entry on each successful load.
                selectProperty(0);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) return;
                // Order matters: the shared utility's common exceptions win, then a
                // NoSuchElementException counts as empty, and only then are server error codes
                // examined.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))
                    getView().showFailPropertyListUi();
                else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyPropertyListUi();
                } else {
                    // The fail UI is shown first; for code 2003 the empty UI then follows it, and
                    // other codes toast the server's message.
                    getView().showFailPropertyListUi();
                    if (throwable instanceof ErrorCodeException) {
                        RequestStatus status = ((ErrorCodeException) throwable).getRequestStatus();
                        int stateCode = status.getStateCode();
                        String stateMsg = status.getStateMsg();
                        // state code 2003: no property found for this user
                        if (stateCode == 2003) {
                            getView().showEmptyPropertyListUi();
                        } else {
                            showInfo(stateMsg);
                        }
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    private Subscription mSubscription;

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }

    public List<PropertyBean> getPropertyBeanList() {
        return mPropertyBeanList;
    }

    /**
     * Needs a loaded list: before the first success mPropertyBeanList is null, and position must
     * lie within 0..size-1.
     */
    public PropertyBean getPropertyBean8Position(int position) {
        return mPropertyBeanList.get(position);
    }

    private PropertyBean mSelectedPropertyBean;

    public void selectProperty(int position) {
        mSelectedPropertyBean = getPropertyBean8Position(position);
        getView().showSelectedPropertyUiAction(mSelectedPropertyBean);
    }

    public PropertyBean getSelectedPropertyBean() {
        return mSelectedPropertyBean;
    }

    public int getPropertyListSize() {
        return mPropertyBeanList.size();
    }
}
