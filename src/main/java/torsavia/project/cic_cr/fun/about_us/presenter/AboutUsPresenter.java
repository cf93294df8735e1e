/*
 * Presenter that loads one sample's detail through SampleDataManager and drives the view through
 * its loading, success, empty and failure states. An optional listener receives every result, even
 * after the view has detached. The subscription is kept so that detachView can cancel it.
 * updateSampleDetail must be called after attaching the view, or it returns at once.
 */
package torsavia.project.cic_cr.fun.about_us.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsView;
import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class AboutUsPresenter extends BasePresenter<AboutUsView> {

    private String mSampleId;
    /**
     * Set only when a success arrives while the view is attached, and read back through
     * getSampleBean() once showSampleDetailUi() runs.
     */
    SampleBean mSampleBean;
    private OnSampleDetailListener mListener;

    /**
     * The sample id is fixed per presenter and sent with every detail request.
     */
    public AboutUsPresenter(String sampleId) {
        mSampleId = sampleId;
    }

    public static interface OnSampleDetailListener {
        void onGetSampleDetailSucc(SampleBean sample);

        void onGetSampleDetailFail(Throwable e);
    }


    private Subscription mSubscription;
    public void updateSampleDetail() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoadingSampleDetailUi();

        SampleServerInterface.GetSampleDetailArg arg = new SampleServerInterface.GetSampleDetailArg(mSampleId);

        // The returned subscription is stored so that detaching can stop these callbacks from
        // firing later.
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjDetailObservable(arg).Observable().subscribe(new Action1<SampleBean>() {
            @Override
            public void call(SampleBean sample) {
                // The listener is told before the attachment check, so it hears results the
                // detached view would miss.
                if (mListener != null) {
                    mListener.onGetSampleDetailSucc(sample);
                }

                if (!isViewAttached()) {
                    return;
                }

                // The bean is stored before the view is told, so showSampleDetailUi can read it
                // through getSampleBean().
                mSampleBean = sample;
                getView().showSampleDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                if (mListener != null) {
                    mListener.onGetSampleDetailFail(e);
                }

                if (!isViewAttached()) {
                    return;
                }

                // Checked in order: errors the shared handler accepts show only the failure UI;
                // NoSuchElementException means no data and shows the empty UI; anything else shows
                // the failure UI and then a toast.
                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                    getView().showFailSampleDetailUi();
                    return;
                } else if (e instanceof NoSuchElementException) {
                    getView().showEmptySampleDetailUi();
                    return;
                } else {
                    getView().showFailSampleDetailUi();
                }

                // A server error code shows the server's own message, and any other error shows a
                // generic failure toast and prints its stack trace.
                if(e instanceof ErrorCodeException) {
                    ErrorCodeException errorCodeException = (ErrorCodeException) e;
                    RequestStatus requestStatus = errorCodeException.getRequestStatus();
                    requestStatus.getStateCode();
                    String errorMess = requestStatus.getStateMsg();

                    showInfo(errorMess);
                    return;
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

        // Cancels any request still running, so no callback touches a view that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SampleBean getSampleBean() {
        return mSampleBean;
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the presenter.
     */
    public AboutUsPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
}
