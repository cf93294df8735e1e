/*
 * Fetches one sample's detail from the shared data model and drives a SampleDetailView through its
 * loading, shown, empty and failed states. The optional listener is told the outcome before the
 * presenter checks whether a view is still attached. Errors are sorted in a fixed order: the
 * common handler first, then a missing element, then a server error code, and last any other
 * error. SampleEditorPresenter uses this class by attaching itself as the view.
 */
package com.welbelia.fun.l_register_activity.sample.presenter;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.model.SampleDataManager;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleDetailPresenter extends BasePresenter<SampleDetailView> {
    private String mSampleId;
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(SampleBean sampleBean);

        void onGetSampleDetailFail(Throwable throwable);
    }

    SampleBean mSampleBean;

    public SampleDetailPresenter(String sampleId) {
        this.mSampleId = sampleId;
    }

    public void updateSampleDetail() {
        // The loading UI and the request both need an attached view, so without one this returns
        // silently.
        if (!isViewAttached()) {
            return;
        }
        // ui feedback
        getView().showLoadingSampleDetailUi();

        ///////////////////////////////////////////////////////////////////////////
        // _ single request
        SampleServerInterface.GetSampleDetailArg arg =
                new SampleServerInterface.GetSampleDetailArg(mSampleId);
        // Only one request is tracked; detachView cancels it.
        mSubscription = SampleDataManager.sSampleDataModel
                    .getBuzObjDetailObservable(arg)
                .Observable()
                    .subscribe(new Action1<SampleBean>() {
                        @Override
                        public void call(SampleBean sampleBean) {
                            // The listener runs even if the view is already gone, because it is
                            // called before the attached check below.
                            if (mListener != null) {
                                mListener.onGetSampleDetailSucc(sampleBean);
                            }
                            // presenter action
                            if (!isViewAttached()) {
                                return;
                            }
                            // The bean is stored only while a view is attached. If the view is
                            // gone, getSampleBean keeps its old value, which is null before the
                            // first successful load.
                            mSampleBean = sampleBean;
                            // ui
                            getView().showSampleDetailUi();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (mListener != null) {
                                mListener.onGetSampleDetailFail(throwable);
                            }
                            // presenter action
                            if (!isViewAttached()) {
                                return;
                            }
                            // When dealCommonException returns true it has already reacted through
                            // the view, so only the failed UI is added and no further
                            // classification is done.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                // ui
                                getView().showFailSampleDetailUi();
                                return;
                            }
                            // A NoSuchElementException is treated as "no record": the empty UI is
                            // shown and no message appears.
                            if (throwable instanceof NoSuchElementException) {
                                // ui
                                getView().showEmptySampleDetailUi();
                            } else {
                                // ui
                                getView().showFailSampleDetailUi();
                                // result status
                                if (throwable instanceof ErrorCodeException) {
                                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                    requestStatus.getStateCode();
                                    String stateMsg = requestStatus.getStateMsg();
                                    // The server's own message is shown instead of the generic
                                    // failure text, and the return skips the stack trace.
                                    showInfo(stateMsg);
                                    return;
                                }
                                // unknown error
                                showInfo(R.string.util_toast_failed_get_data);
                                // This point is reached only for errors that are neither common,
                                // missing-element nor error-code errors, after the generic toast.
                                throwable.printStackTrace();
                            }
                        }
                    });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending load so that its callbacks do not run after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // ui
    public SampleBean getSampleBean() {
        // This is null until a load succeeds while a view is attached.
        return mSampleBean;
    }

    public SampleDetailPresenter setListener(OnSampleDetailListener listener) {
        this.mListener = listener;
        return this;
    }

}
