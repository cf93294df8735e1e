/*
 * Loads one access-credentials record by id and moves the detail view through loading, shown,
 * empty and failure states. updateAccessCredentialsDetail builds a detail argument from the stored
 * id, subscribes to the shared data model, and caches the received bean. The view then reads that
 * bean through getAccessCredentialsBean after showAccessCredentialsDetailUi. An optional listener
 * set through setListener hears each success or failure before the attachment check, so it is
 * notified even with no view. detachView cancels a pending request.
 */
package com.welbelia.access.fun.accesscredentials.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsDetailView;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessCredentialsDetailPresenter extends BasePresenter<AccessCredentialsDetailView> {

    private String mAccessCredentialsId;

    private Subscription mSubscription;

    /**
     * Holds the last bean that arrived while a view was attached; it stays null until such a
     * success.
     */
    AccessCredentialsBean mAccessCredentialsBean;

    private OnAccessCredentialsDetailListener mListener;

    public AccessCredentialsBean getAccessCredentialsBean() {
        return mAccessCredentialsBean;
    }

    public AccessCredentialsDetailPresenter(String accessCredentialsId) {
        mAccessCredentialsId = accessCredentialsId;
    }

    public void updateAccessCredentialsDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingAccessCredentialsDetailUi();

        AccessCredentialsServerInterface.GetAccessCredentialsDetailArg detailArg =
                new AccessCredentialsServerInterface.GetAccessCredentialsDetailArg(mAccessCredentialsId);

        mSubscription = AccessCredentialsDataManager.sAccessCredentialsDataModel
                .getBuzObjDetailObservable(detailArg)
                .Observable()
                .subscribe(new Action1<AccessCredentialsBean>() {
                    @Override
                    public void call(AccessCredentialsBean materialBean) {

                        // The listener is called whether or not a view is attached, and before any
                        // view update.
                        if (mListener != null) {
                            mListener.onGetAccessCredentialsDetailSucc(materialBean);
                        }
                        if (!isViewAttached()) {
                            return;
                        }

                        // The bean is cached before the UI call because the view reads it back
                        // through getAccessCredentialsBean.
                        mAccessCredentialsBean = materialBean;
                        getView().showAccessCredentialsDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        if (mListener != null) {
                            mListener.onGetAccessCredentialsDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }

                        //处理常规错误
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailAccessCredentialsDetailUi();
                            return;
                        }

                        //处理无返回错误
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyAccessCredentialsDetailUi();
                            return;
                        }

                        // The failure state is set first. Error codes then go to the authority
                        // helper and otherwise show the server message, while other throwables
                        // show a generic load-failure toast.
                        getView().showFailAccessCredentialsDetailUi();
                        if (throwable instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();

                            //处理 常规没有权限错误
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView(
                                    (UserBadAuthorityView) getView(), requestStatus
                            )) {
                                return;
                            }

                            int errorCode = requestStatus.getStateCode();
                            String msg = requestStatus.getStateMsg();

                            showInfo(msg);

                        } else {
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

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AccessCredentialsDetailPresenter setListener(OnAccessCredentialsDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Success delivers the loaded bean and failure delivers the raw throwable, before any view
     * handling.
     */
    public interface OnAccessCredentialsDetailListener {
        void onGetAccessCredentialsDetailSucc(AccessCredentialsBean buzObjBean);

        void onGetAccessCredentialsDetailFail(Throwable throwable);
    }
}
