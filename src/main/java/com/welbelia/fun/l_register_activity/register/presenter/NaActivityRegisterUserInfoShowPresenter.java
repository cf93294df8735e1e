/*
 * Loads the list of user-info properties for a sample and drives the attached view through its
 * loading, list, empty and fail states. It also owns a NaActivitySubmitPropertyContentPresenter
 * and attaches and detaches it with the same view, so one screen can both fetch and submit.
 * Results arrive as an RxJava Observable from the shared data model. Each callback tells the
 * optional listener first and only then checks that a view is still attached. On success the list
 * is stored for getNaRegisterUserInfoListBeen.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.NaServerInterface;
import com.welbelia.fun.l_register_activity.register.model.bean.NaRegisterUserInfoListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaActivityRegisterUserInfoShowView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaActivityRegisterUserInfoShowPresenter extends BasePresenter<NaActivityRegisterUserInfoShowView> {
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;
    /**
     * Created eagerly, so getNaActivitySubmitPropertyContentPresenter never returns null. It
     * shares this presenter's view, which attachView can pass only because that view type is also
     * a NaActivitySubmitPropertyContentView.
     */
    private NaActivitySubmitPropertyContentPresenter mNaActivitySubmitPropertyContentPresenter = new NaActivitySubmitPropertyContentPresenter();

    public NaActivitySubmitPropertyContentPresenter getNaActivitySubmitPropertyContentPresenter() {
        return mNaActivitySubmitPropertyContentPresenter;
    }

    @Override
    public void attachView(NaActivityRegisterUserInfoShowView baseView) {
        // The child is attached before this presenter, and in detachView it is detached before it.
        mNaActivitySubmitPropertyContentPresenter.attachView(baseView);
        super.attachView(baseView);
    }

    /**
     * Does nothing without a view, so no loading state is shown then. Each call replaces
     * mSubscription, so detachView cancels only the newest request.
     */
    public void getUserInfoPropertyList(String sampleId, NaServerInterface.GetTemplatePropertyArg arg) {
        if (!isViewAttached()) return;
        getView().showLoadingRegisterUserInfoListUi();
        int languageType = ActivityRegisterModule.getInstance().getLanguageType();
        mSubscription = NaDataManager.sNaActivityRegisterDataModel.getTemplatePropertyObservableShow(sampleId, 2, languageType, arg)
                .subscribe(new Action1<ArrayList<NaRegisterUserInfoListBean>>() {
                    @Override
                    public void call(ArrayList<NaRegisterUserInfoListBean> naRegisterUserInfoListBeen) {
                        // The listener is notified before the attached check, so it hears the
                        // result even when the view has gone.
                        if (mListener != null) mListener.onGetTicketListSucc(naRegisterUserInfoListBeen);
                        if (!isViewAttached()) return;
                        mNaRegisterUserInfoListBeen = naRegisterUserInfoListBeen;
                        getView().showRegisterUserInfoListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) mListener.onGetSampleDetailFail(throwable);
                        if (!isViewAttached()) return;
                        // Errors are sorted in a fixed order. Common errors handled by
                        // ModelSourceExceptionUtils end in the fail state. An empty result
                        // (NoSuchElementException) shows the empty state. Anything else shows the
                        // fail state plus a message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailRegisterUserInfoListUi();
                            return;
                        }
                        if (throwable instanceof NoSuchElementException) {//没有元素
                            getView().showEmptyRegisterUserInfoListUi();
                            return;
                        }

                        //显示失败界面
                        getView().showFailRegisterUserInfoListUi();

                        // A server error code shows the server's own state message. Any other
                        // throwable shows the generic failed-to-get-data text and prints its stack
                        // trace.
                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException errorCodeException = (ErrorCodeException) throwable;
                            RequestStatus requestStatus = errorCodeException.getRequestStatus();
                            int errorCodeState = requestStatus.getStateCode();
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
    public void detachView(boolean isRelease) {
        mNaActivitySubmitPropertyContentPresenter.detachView(isRelease);
        super.detachView(isRelease);
        // Unsubscribing stops further callbacks for the last request, including those to the
        // listener.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    ArrayList<NaRegisterUserInfoListBean> mNaRegisterUserInfoListBeen;

    /**
     * Returns a fresh empty list until a load succeeds, so callers never get null. Items added to
     * that empty list are not kept.
     */
    public ArrayList<NaRegisterUserInfoListBean> getNaRegisterUserInfoListBeen() {
        return mNaRegisterUserInfoListBeen == null ? new ArrayList<NaRegisterUserInfoListBean>() : mNaRegisterUserInfoListBeen;
    }

    public NaActivityRegisterUserInfoShowPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public void reloadUserInfoPropertyList(String mSampleId, NaServerInterface.GetTemplatePropertyArg arg) {
        // The reload differs from getUserInfoPropertyList only in first calling
        // destroyUserInfoPropertyCacheBean on the shared data model.
        NaDataManager.sNaActivityRegisterDataModel.destroyUserInfoPropertyCacheBean();
        getUserInfoPropertyList(mSampleId, arg);
    }

    public void submitPropertyContent() {


    }

    /**
     * Optional callback set through setListener. When set, it receives each success and failure of
     * getUserInfoPropertyList, whether or not a view is attached.
     */
    public interface OnSampleDetailListener {
        void onGetTicketListSucc(ArrayList<NaRegisterUserInfoListBean> naTicketListBeen);

        void onGetSampleDetailFail(Throwable throwable);
    }
}
