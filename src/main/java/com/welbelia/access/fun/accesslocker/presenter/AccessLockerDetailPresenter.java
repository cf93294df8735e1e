/*
 * Loads one locker board's details by its number and keeps the last result.
 * updateAccessLockerDetail derives a device token the same way as the heartbeat, from the MD5 of a
 * fixed prefix plus the number. It then requests the details, stores the returned board and tells
 * the view to show it. An optional listener, set through setListener, is told of success or
 * failure before the view-attached check, so it still hears results after the view detaches.
 * Failures lead to the fail UI, the empty UI or a message, depending on the error.
 */
package com.welbelia.access.fun.accesslocker.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.access.R;
import com.welbelia.access.fun.accesslocker.model.AccessLockerDataManager;
import com.welbelia.access.fun.accesslocker.model.AccessLockerServerInterface;
import com.welbelia.access.fun.accesslocker.model.bean.AccessLockerBean;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerDetailView;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AccessLockerDetailPresenter extends BasePresenter<AccessLockerDetailView> {


    /**
     * The number serves as the device id for every detail request.
     */
    public AccessLockerDetailPresenter(String accessLockerNo) {

        mAccessLockerNo = accessLockerNo;
    }

    public void updateAccessLockerDetail() {
        if (!isViewAttached()) return;
        // The view's own loading state is used here, not the shared loading dialog. A repeated
        // call overwrites mSubscription without cancelling the earlier request.
        getView().showLoadingAccessLockerDetailUi();
        //第一個請求需要的資料是DeviceID
        String deviceId = mAccessLockerNo;
        //DeviceToken由固定前綴加deviceId的MD5得出
        String deviceToken = Helper_MD5.encryptToMD5("CardApp" + deviceId);
        AccessLockerServerInterface.GetAccessLockerDetailArg getAccessLockerDetailArgArg = new AccessLockerServerInterface.GetAccessLockerDetailArg(deviceId, deviceToken);
        mSubscription = AccessLockerDataManager.sAccessLockerDataModel.getBuzObjDetailObservable(getAccessLockerDetailArgArg).Observable()
                .subscribe(new Action1<AccessLockerBean>() {
                    @Override
                    public void call(AccessLockerBean accessLockerBean) {
                        // The listener gets the result even when the view has detached, but
                        // mAccessLockerBean is updated only while the view is attached. A late
                        // result therefore reaches the listener but not getAccessLockerBean.
                        if (mListener != null) mListener.onGetAccessLockerDetailSucc(accessLockerBean);
                        if (!isViewAttached()) return;
                        //更新數據
                        mAccessLockerBean = accessLockerBean;

                        //成功获取數據時調用
                        getView().showAccessLockerDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        //通知監聽者
                        if (mListener != null) mListener.onGetAccessLockerDetailFail(e);
                        if (!isViewAttached()) return;
                        // A common exception shows the fail UI, and an empty result shows the
                        // empty UI. Any other error shows the fail UI and then either a server
                        // message or a generic failure text, unless authority handling takes over.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailAccessLockerDetailUi();
                            return;
                        }
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyAccessLockerDetailUi();
                            return;
                        }
                        getView().showFailAccessLockerDetailUi();
                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus))
                                return;
                            int errorCode = requestStatus.getStateCode();
                            String errorInfo = requestStatus.getStateMsg();
                            showInfo(errorInfo);
                        } else {
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    private Subscription mSubscription;

    private String mAccessLockerNo;

    /**
     * Stays null until the first load that succeeds while the view is attached.
     */
    AccessLockerBean mAccessLockerBean;

    public AccessLockerBean getAccessLockerBean() {
        return mAccessLockerBean;
    }

    private OnAccessLockerDetailListener mListener;

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public AccessLockerDetailPresenter setListener(OnAccessLockerDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Both methods may run with no view attached, because they are called before the attachment
     * check.
     */
    public interface OnAccessLockerDetailListener {
        void onGetAccessLockerDetailSucc(AccessLockerBean accessLockerBean);

        void onGetAccessLockerDetailFail(Throwable e);
    }
}
