/*
 * Loads one sample for editing through the shared data model's editing observable. A loading
 * dialog is shown through a hook that the model runs before a network request, and it is dismissed
 * on both success and error. The result is stored for getSampleBean and passed to an optional
 * listener. The subscription is kept so that detachView can cancel a pending load.
 */
package com.welbelia.fun.l_register_activity.sample.presenter;

import com.welbelia.fun.l_register_activity.sample.model.SampleDataManager;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.serverrequest.HttpRequestable;

import rx.Subscription;
import rx.functions.Action1;

public class SampleDetail4EditingPresenter extends BasePresenter<SampleDetailView> {
    private String mSampleId;
    private Subscription mSubscription;
    private OnSampleDetailListener mListener;

    public interface OnSampleDetailListener {
        void onGetSampleDetailSucc(SampleBean sampleBean);

        void onGetSampleDetailFail(Throwable throwable);
    }

    SampleBean mSampleBean;

    public SampleDetail4EditingPresenter(String sampleId) {
        this.mSampleId = sampleId;
    }

    public void updateSampleDetail() {
        // With no view attached, no request is made and mSampleBean keeps its previous value.
        if (!isViewAttached()) {
            return;
        }
        ///////////////////////////////////////////////////////////////////////////
        // _ single request
        SampleServerInterface.GetSampleDetailArg getSampleDetailArg =
                new SampleServerInterface.GetSampleDetailArg(mSampleId);
        // The flag is true exactly when mSampleId equals the local-addition sentinel, for example
        // an id taken from SampleBean.newAdditionInstance(). Any other id gives false.
        SampleServerInterface.GetSampleDetail4EditingArg editingArg =
                new SampleServerInterface.GetSampleDetail4EditingArg(SampleBean.ID_LOCAL_ADDITION.equals(mSampleId));
        // The data model runs the before-network hook, so the loading dialog appears only when a
        // network request is actually made. Each call overwrites mSubscription, and detachView
        // unsubscribes only the subscription stored last.
        mSubscription = SampleDataManager.sSampleDataModel
                .getEditingBuzObjObservable(getSampleDetailArg, editingArg)
                    .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                        @Override
                        public void call(HttpRequestable httpRequestable) {
                            // Ui feedback
                            showLoadingDialog();
                        }
                    })
                .Observable()
                .doOnNext(new Action1<SampleBean>() {

                    @Override
                    public void call(SampleBean sampleBean) {
                    }
                })
                .subscribe(new Action1<SampleBean>() {
                    @Override
                    public void call(SampleBean sampleBean) {
                        // The bean is stored before the listener runs, so a listener can already
                        // read it through getSampleBean.
                        mSampleBean = sampleBean;
                        dismissLoadingDialog();
                        // callback
                        if (mListener != null) {
                            mListener.onGetSampleDetailSucc(sampleBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is dismissed on failure as well, so an error does not leave
                        // it showing.
                        dismissLoadingDialog();
                        // callback
                        if (mListener != null) {
                            mListener.onGetSampleDetailFail(throwable);
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling here stops the success and error callbacks from touching the dialog or the
        // listener after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // callback
    public SampleDetail4EditingPresenter setListener(OnSampleDetailListener listener) {
        // Returns this so the call can be chained onto the constructor.
        this.mListener = listener;
        return this;
    }

    // ui
    public SampleBean getSampleBean() {
        return mSampleBean;
    }

}
