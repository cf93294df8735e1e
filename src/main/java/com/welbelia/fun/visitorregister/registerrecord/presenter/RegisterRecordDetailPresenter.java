/*
 * Loads one register record by key id and moves the detail view through loading, shown, empty and
 * failed states. Each refresh builds a new argument, waits for the view's login action to emit a
 * user, then asks the data model for the detail. A listener set with setListener hears of success
 * or failure before the view check, so it is told even when no view is attached. The loaded bean
 * is kept for getRegisterRecordBean, which returns null until a load succeeds while a view is
 * attached.
 */
package com.welbelia.fun.visitorregister.registerrecord.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.visitorregister.R;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordServerInterface;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterRecordDetailPresenter extends BasePresenter<RegisterRecordDetailView> {

    /**
     * Fixed by the constructor and used by every refresh.
     */
    private String mKeyId;
    /**
     * Set only by the success callback, and only while a view is attached.
     */
    RegisterRecordBean mRegisterRecordBean;
    private Subscription mSubscription;
    private OnRegisterRecordDetailListener mListener;

    public RegisterRecordDetailPresenter(String keyid) {
        mKeyId = keyid;
    }


    public void updateRegisterRecordDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingRegisterRecordDetailUi();
        // A new argument is built for each call; it is final so the flatMap function can capture
        // it and set the user on it.
        final RegisterRecordServerInterface.GetRegisterRecordDetailArg arg = new RegisterRecordServerInterface.GetRegisterRecordDetailArg(mKeyId);

        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<RegisterRecordBean>>() {
                    @Override
                    public Observable<RegisterRecordBean> call(UserInterface user) {
                        arg.setUser(user);
                        return RegisterRecordDataManager.sRegisterRecordDataModel.getBuzObjDetailObservable(arg).Observable();
                    }
                }).subscribe(new Action1<RegisterRecordBean>() {
                    @Override
                    public void call(RegisterRecordBean buzObjBean) {

                        // The listener runs before the attached-view check, so it sees the result
                        // even after detach, while view state changes only with a view attached.
                        if (mListener != null) {
                            mListener.onGetRegisterRecordDetailSucc(buzObjBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        mRegisterRecordBean = buzObjBean;
                        getView().showRegisterRecordDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetRegisterRecordDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Unlike the upload presenter, the failure UI is still shown when the
                        // common helper handles the exception.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRegisterRecordDetailUi();
                            return;
                        }

                        // A NoSuchElementException is treated as "no record" and shows the empty
                        // UI rather than the failure UI.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyRegisterRecordDetailUi();
                            return;
                        }

                        // The failure UI is shown first, so it stays even if the bad-authority
                        // helper then handles the status.
                        getView().showFailRegisterRecordDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String ErrorMessage = requestStatus.getStateMsg();
                            showInfo(ErrorMessage);
                        } else {
                            // Errors without a request status get a generic failed-to-get-data
                            // message and a printed stack trace.
                            showInfo(R.string.util_toast_failed_get_data);
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load; a listener set earlier gets no callback after this.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public RegisterRecordBean getRegisterRecordBean() {
        return mRegisterRecordBean;
    }

    /**
     * Returns this so the call can be chained, e.g. new
     * RegisterRecordDetailPresenter(id).setListener(l).
     */
    public RegisterRecordDetailPresenter setListener(OnRegisterRecordDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Lets an outside object hear the result of each detail load, whether or not a view is
     * attached.
     */
    public interface OnRegisterRecordDetailListener {

        void onGetRegisterRecordDetailSucc(RegisterRecordBean succBuzObjBean);

        void onGetRegisterRecordDetailFail(Throwable throwable);
    }
}
