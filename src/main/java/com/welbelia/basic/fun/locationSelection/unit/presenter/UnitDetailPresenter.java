/*
 * Loads one unit's detail from the shared unit data model and passes the outcome to an attached
 * view and an optional listener. updateUnitDetail shows a loading state and subscribes to the
 * detail observable for the id given at construction. On success it stores the bean for
 * getUnitBean and then shows the detail state. Failures are sorted into four cases: common errors,
 * no element, server error codes and anything else. detachView cancels a pending request.
 */
package com.welbelia.basic.fun.locationSelection.unit.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitDataManager;
import com.welbelia.basic.fun.locationSelection.unit.model.UnitServerInterface;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitDetailPresenter extends BasePresenter<UnitDetailView> {
    /**
     * Holds the latest detail request. It is overwritten on each updateUnitDetail call and
     * cancelled in detachView.
     */
    private Subscription mSubscription;

    private String mUnitId;
    UnitBean mUnitBean;

    private OnUnitDetailListener mListener;



    public UnitDetailPresenter(String unitId) {
        mUnitId = unitId;
    }

    public void updateUnitDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingUnitDetailUi();

        UnitServerInterface.GetUnitDetailArg arg = new UnitServerInterface.GetUnitDetailArg(mUnitId);

        mSubscription = UnitDataManager.sUnitDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<UnitBean>() {
                    @Override
                    public void call(UnitBean unitBean) {

                        // The listener is notified before the attachment check, so its delivery
                        // does not depend on a view being present.
                        if (mListener!=null){
                            mListener.onGetUnitDetailSucc(unitBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        // Stored before showUnitDetailUi because the view reads it back through
                        // getUnitBean; UnitEditorPresenter does this when it acts as the view.
                        mUnitBean = unitBean;
                        getView().showUnitDetailUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {


                        if (mListener!=null){
                            mListener.onGetUnitDetailFail(throwable);
                        }


                        if (!isViewAttached()) {
                            return;
                        }
                        // When the shared helper has handled the error itself and returns true,
                        // only the fail state is shown here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailUnitDetailUi();
                            return;
                        }

                        // A NoSuchElementException means no detail was found for this id, so the
                        // empty state is shown instead of the fail state.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyUnitDetailUi();
                            return;
                        }


                        getView().showFailUnitDetailUi();

                        // For a server error code the server's message is shown. Other errors get
                        // a generic toast and are logged.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            showInfo(stateMsg);

                            return;
                        }

                        showInfo(R.string.util_toast_failed_get_data);
                        L.e(throwable);

                    }
                });


    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels the pending request after detaching, so its callbacks stop reaching the view and
        // the listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public UnitBean getUnitBean() {
        return mUnitBean;
    }


  public UnitDetailPresenter setListener(OnUnitDetailListener listener){
        mListener = listener;
        return this;
    }

    public interface OnUnitDetailListener{

        void onGetUnitDetailSucc(UnitBean unitBean);
        void onGetUnitDetailFail(Throwable throwable);
    }
}
