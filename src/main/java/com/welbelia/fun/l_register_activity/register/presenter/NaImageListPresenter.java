/*
 * Requests an image list for a sample and order and drives an attached NaImageListView through its
 * loading, shown, empty and failed states. An optional OnSampleDetailListener receives every
 * result and error before the view-attachment check, so it is told even after the view has gone. A
 * successful list is kept in mImageListBeen for the view to read through getImageListBeen once
 * showImageListUi fires. Errors pass through the common exception handler first, then an
 * empty-result check, then server status codes, and finally a generic toast.
 */
package com.welbelia.fun.l_register_activity.register.presenter;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.model.NaDataManager;
import com.welbelia.fun.l_register_activity.register.model.bean.ImageListBean;
import com.welbelia.fun.l_register_activity.register.view.inter.NaImageListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class NaImageListPresenter extends BasePresenter<NaImageListView> {

    private OnSampleDetailListener mListener;

    private Subscription mSubscription;
    private String mSampleId;

     /**
      * Package-private and null until the first successful request. It is replaced on each success
      * and is left unchanged when a request fails.
      */
     ArrayList<ImageListBean> mImageListBeen;

    public void getImageList(String sampleId, long ordersId) {
        if (!isViewAttached())
            return;

        // The loading state is shown before subscribing, so any result or error callback moves the
        // view out of it.
        getView().showLoadingImageListUi();

        ActivityRegisterModule.getInstance().getLanguageType();

        mSubscription = NaDataManager.sNaActivityRegisterDataModel
                .getImageListObservable(sampleId, ordersId, 5L)
                .subscribe(new Action1<ArrayList<ImageListBean>>() {
                    @Override
                    public void call(ArrayList<ImageListBean> imageBeens) {

                        // The listener runs before the attachment check, so it receives results
                        // whether or not a view is still attached.
                        if (null != mListener) {
                            mListener.onGetSampleDetailSucc(imageBeens);
                        }

                        if (!isViewAttached())
                            return;

                        // Stored before showImageListUi so the view can pull the list through
                        // getImageListBeen inside that call.
                        mImageListBeen = imageBeens;
                        getView().showImageListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (null != mListener) {
                            mListener.onGetSampleDetailFail(throwable);
                        }

                        if (!isViewAttached())
                            return;

                        // When the shared handler recognises the error, it has already reacted to
                        // it, and only the failed-list UI is added here.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailImageListUi();
                            return;
                        }

                        // A NoSuchElementException from the model counts as an empty result, not a
                        // failure.
                        if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyImageListUi();
                            return;
                        }

                        // The failed UI is shown before the status code is examined. For status
                        // 2003 the view is then switched to the empty UI, so it receives both
                        // calls in that order.
                        getView().showFailImageListUi();

                        if (throwable instanceof ErrorCodeException) {
                            ErrorCodeException e = (ErrorCodeException) throwable;

                            RequestStatus requestStatus = e.getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();

                            switch (stateCode) {
                                case 2003:
                                    getView().showEmptyImageListUi();
                                    break;
                                default:
                                    // For any other code, the server's own status message is shown
                                    // to the user.
                                    showInfo(stateMsg);
                                    break;
                            }
                            return;
                        }

                        // Reached only by errors that are neither handled, empty nor
                        // ErrorCodeException, so a fixed resource string is shown instead of a
                        // server message.
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        if (null != mSubscription && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    public ArrayList<ImageListBean> getImageListBeen() {
        return mImageListBeen;
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public NaImageListPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(ArrayList<ImageListBean> imageBeens);

        void onGetSampleDetailFail(Throwable e);
    }
}
