/*
 * Loads one unit's details by id and reports the outcome both to an optional listener and to the
 * view. The listener is told first, before the attachment check, so it hears about success or
 * failure even after the view has detached. The bean is stored only while a view is attached, and
 * showUnitManagementDetailUi takes no argument, so the view reads the stored bean through
 * getUnitManagementBean. NoSuchElementException maps to an empty page and other errors map to the
 * failure page, with extra messages for error-code and unknown failures.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementDataManager;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.UnitManagementServerInterface;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class UnitManagementDetailPresenter extends BasePresenter<UnitManagementDetailView> {


    private String mUnitManagementId;

    /**
     * Stays null until a load succeeds while attached. It is package-private, so classes in this
     * package can read it directly.
     */
    UnitManagementBean mUnitManagementBean;


    public UnitManagementDetailPresenter(String id) {

        this.mUnitManagementId = id;

    }

    /**
     * Optional. setListener sets it and returns this, so the call can be chained after the
     * constructor.
     */
    private OnUnitManagementDetailListener mListener;

    public void updateUnitManagementDetail() {
        if (!isViewAttached()) return;

        // The loading UI is shown on every call, even when a bean is already stored.
        getView().showLoadingUnitManagementDetailUi();
        // A fresh argument is built from the stored id on each call.
        UnitManagementServerInterface.GetUnitManagementDetailArg unitManagementDetailArg = new UnitManagementServerInterface.GetUnitManagementDetailArg(mUnitManagementId);
        mSubscription = UnitManagementDataManager
                .sUnitManagementDataModel
                .getBuzObjDetailObservable(unitManagementDetailArg)
                .Observable()


                .subscribe(new Action1<UnitManagementBean>() {
                               @Override
                               public void call(UnitManagementBean unitManagementBean) {
                                   if (mListener != null)
                                       mListener.onGetUnitManagementDetailSucc(unitManagementBean);
                                   if (!isViewAttached()) return;

                                   // The field is set before the view is told, so
                                   // getUnitManagementBean already returns the new bean inside
                                   // showUnitManagementDetailUi.
                                   mUnitManagementBean = unitManagementBean;
                                   getView().showUnitManagementDetailUi();
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (mListener != null)
                                    mListener.onGetUnitManagementDetailFail(throwable);
                                if (!isViewAttached()) return;

                                // Even when the shared helper handles the exception, the view is
                                // still switched to the failure page.
                                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                    getView().showFailUnitManagementDetailUi();
                                    return;
                                }

                                if (throwable instanceof NoSuchElementException) {
                                    //show empty page
                                    getView().showEmptyUnitManagementDetailUi();
                                    return;
                                }
                                // The failure page comes first, and the messages below are shown
                                // on top of it.
                                getView().showFailUnitManagementDetailUi();
                                if (throwable instanceof ErrorCodeException) {
                                    //show Error Code UI
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    // Needs the view to implement UserBadAuthorityView. When the
                                    // helper handles the code, the state message is skipped.
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(((UserBadAuthorityView) getView()), requestStatus))
                                        return;

                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    showInfo(stateMsg);
                                } else {
                                    // Failures that carry no error code get a generic toast and a
                                    // stack trace.
                                    showInfo(R.string.util_toast_failed_get_data);

                                    throwable.printStackTrace();
                                }
                            }
                        }
                );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        //取消所有订阅 防止资源浪费
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public UnitManagementBean getUnitManagementBean() {
        return mUnitManagementBean;
    }

    /**
     * Holds the latest detail request. A second updateUnitManagementDetail call replaces it, and
     * detachView cancels only that one.
     */
    private Subscription mSubscription;

    public UnitManagementDetailPresenter setListener(OnUnitManagementDetailListener mListener) {
        this.mListener = mListener;
        return this;
    }

    public interface OnUnitManagementDetailListener {
        void onGetUnitManagementDetailSucc(UnitManagementBean unitManagementBean);

        void onGetUnitManagementDetailFail(Throwable throwable);
    }
}
