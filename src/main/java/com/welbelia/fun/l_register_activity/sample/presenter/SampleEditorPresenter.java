/*
 * Edits one sample by acting as the SampleDetailView of an internal SampleDetailPresenter.
 * attachView attaches that presenter to this object. updateSampleEditor triggers the detail load,
 * and the detail callbacks then rebuild the upload argument and show the modification form.
 * uploadEditedSample sends the current argument and, depending on the result type, either closes
 * the page or shows the form again. attachView must run before updateSampleEditor, because the
 * inner presenter makes no request without an attached view. detachView passes the detach on to
 * the inner presenter.
 */
package com.welbelia.fun.l_register_activity.sample.presenter;

import com.welbelia.fun.l_register_activity.sample.model.SampleDataManager;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.ResultTypeBean;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleDetailView;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleEditorPresenter extends BasePresenter<SampleEditorView>
        implements SampleDetailView {
    /**
     * This starts as an argument built from the id alone. After a successful detail load it is
     * replaced with one built from the loaded bean. It is what the form shows and what
     * uploadEditedSample sends.
     */
    private SampleServerInterface.UploadSampleArg mUploadBuzObjArg;
    private final SampleDetailPresenter mSampleDetailPresenter;
    private Subscription mSubscription;


    public SampleEditorPresenter(String sampleId) {
        mUploadBuzObjArg = new SampleServerInterface.UploadSampleArg(sampleId);
        // Both objects are built from the same sample id, so the detail load and the upload refer
        // to the same record.
        mSampleDetailPresenter = new SampleDetailPresenter(sampleId);
    }

    @Override
    public void attachView(SampleEditorView view) {
        super.attachView(view);
        // Registers this object as the inner presenter's view. Without this step,
        // updateSampleDetail returns before making a request.
        mSampleDetailPresenter.attachView(this);
    }

    // interface update
    public void updateSampleEditor() {
        // The outcome comes back through the showXxxSampleDetailUi overrides below, not through a
        // listener.
        mSampleDetailPresenter.updateSampleDetail();
    }

    private void updateSampleAddition() {
        if (!isViewAttached()) {
            return;
        }
        // ui
        getView().showSampleAdditionUi();
    }


    public void uploadEditedSample() {
        if (!isViewAttached()) {
            return;
        }
        // feedback
        getView().showLoadingSampleDetailUi();
        // The upload sends whatever mUploadBuzObjArg holds at this moment: the id-only argument if
        // no detail load has succeeded, otherwise the bean-based one.
        mSubscription = SampleDataManager.sSampleDataModel
                    .uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                    .subscribe(new Action1<ResultTypeBean>() {
                        @Override
                        public void call(ResultTypeBean resultTypeBean) {
                            // presenter action
                            if (!isViewAttached()) {
                                return;
                            }
                            // ui
                            if (resultTypeBean.getType() != 1) {
                                getView().showSampleModificationUi(mUploadBuzObjArg);
                                getView().showInfo("编辑失败");
                            } else {
                                // result
                                getView().closePage();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // presenter action
                            if (!isViewAttached()) {
                                return;
                            }
                            // The error branches follow SampleDetailPresenter's order but call the
                            // editor view's methods. An error with no error code gets no toast
                            // here, only the stack trace.
                            if (ModelSourceExceptionUtils.dealCommonException(throwable, getView()))                                    {
                                // ui
                                getView().showFailSampleDetailUi();
                                return;
                            }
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
                                    showInfo(stateMsg);
                                    return;
                                }
                                // This is reached only for errors that are neither common,
                                // missing-element nor error-code errors.
                                throwable.printStackTrace();
                            }
                        }
                    });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The inner presenter is detached first so that its pending detail request is cancelled,
        // then this presenter's own upload subscription is cancelled.
        mSampleDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    // callback
    @Override
    public void showLoadingSampleDetailUi() {
        // do nothing
    }

    @Override
    public void showSampleDetailUi() {
        // The inner presenter stores the bean just before it calls this method, so the value read
        // here is the freshly loaded one.
        SampleBean sampleBean = mSampleDetailPresenter.getSampleBean();
        // The argument is rebuilt before the attached check, so getUploadBuzObjArg reflects the
        // loaded data even when no view is attached.
        mUploadBuzObjArg = new SampleServerInterface.UploadSampleArg(sampleBean);
        if (!isViewAttached()) {
            return;
        }
        // ui
        getView().showSampleModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptySampleDetailUi() {
        // When the detail is empty, the form still opens with the existing argument, which is the
        // id-only one if no load has succeeded.
        if (!isViewAttached()) {
            return;
        }
        // ui
        getView().showSampleModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailSampleDetailUi() {
        // A failed load also falls back to showing the form with the current argument, so the user
        // can still edit.
        if (!isViewAttached()) {
            return;
        }
        // ui
        getView().showSampleModificationUi(mUploadBuzObjArg);
    }

    // ui
    public SampleServerInterface.UploadSampleArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
