/*
 * Drives a sample editor screen by reusing SampleDetailPresenter as a loader. It attaches itself
 * as that presenter's SampleDetailView, so a loaded, empty or failed detail each end in
 * showSampleModificationUi with the current UploadSampleArg. mUploadBuzObjArg starts out built
 * from the sample id and is replaced by one built from the loaded bean on success.
 * uploadEditedSample sends that argument and closes the page when the result type is 1. attachView
 * must run before updateSampleEditor, and detachView also tears down the inner presenter.
 */
package torsavia.project.cic_cr.fun.sample.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleDetailView;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleEditorView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleEditorPresenter extends BasePresenter<SampleEditorView> implements SampleDetailView{

    private final SampleDetailPresenter mSampleDetailPresenter;
    private Subscription mSubscription;
    private SampleServerInterface.UploadSampleArg mUploadBuzObjArg;

    public SampleEditorPresenter(String sampleId) {
        super();

        // Until a detail load succeeds, the upload argument carries only the id, so an empty or
        // failed load still gives the view something to edit.
        mUploadBuzObjArg = new SampleServerInterface.UploadSampleArg(sampleId);

        mSampleDetailPresenter = new SampleDetailPresenter(sampleId);
    }




    @Override
    public void attachView(SampleEditorView view) {
        super.attachView(view);
        // Attaching this presenter as the inner view routes detail results into the overrides
        // below; without it updateSampleDetail would find no view and return early.
        mSampleDetailPresenter.attachView(this);
    }


    public void updateSampleEditor() {
        // The result arrives later through showSampleDetailUi, showEmptySampleDetailUi or
        // showFailSampleDetailUi.
        mSampleDetailPresenter.updateSampleDetail();
    }

    private void updateSampleAddition(){
        if(!isViewAttached()){
            return;
        }
        getView().showSampleAdditionUi();
    }

    public void uploadEditedSample(){
        if(!isViewAttached()){
            return;
        }
        //上传sample, 并等待结果。
        getView().showLoadingSampleDetailUi();
        // Only this latest upload is kept for detachView to cancel; a second call replaces the
        // reference.
        mSubscription = SampleDataManager.sSampleDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Type 1 closes the page. Any other value, including the default zero,
                        // reopens the modification UI with the same argument and shows a failure
                        // message.
                        if(resultTypeBean.getType() == 1){
                            getView().closePage();
                        } else {
                            getView().showSampleModificationUi(mUploadBuzObjArg);
                            getView().showInfo("编辑失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if(!isViewAttached()){
                            return;
                        }
                        //错误处理
                        //通用处理
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            // These calls go to the attached editor view, not to this class's own
                            // showFail and showEmpty overrides.
                            getView().showFailSampleDetailUi();
                            return;
                        }

                        //没有数据，显示空页面
                        if(throwable instanceof NoSuchElementException){
                            getView().showEmptySampleDetailUi();
                            return;
                        }
                        // Errors that are neither handled by the helper nor ErrorCodeException get
                        // only the fail UI and a printed stack trace, with no message.
                        getView().showFailSampleDetailUi();

                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            int stateCode = requestStatus.getStateCode();
                            String stateMsg = requestStatus.getStateMsg();
                            showInfo(stateMsg);
                            return;
                        }
                        throwable.printStackTrace();
                    }
                });

    }




    @Override
    public void detachView(boolean retainPresenterInstance) {
        // The inner presenter is detached first, so its pending detail load is cancelled along
        // with this presenter's upload.
        mSampleDetailPresenter.detachView(retainPresenterInstance);
        super.detachView(retainPresenterInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }



    //================Detail Decorator===========

    @Override
    public void showLoadingSampleDetailUi() {
    }

    @Override
    public void showSampleDetailUi() {

        // The inner presenter calls this only after storing the bean, so this is the bean just
        // loaded.
        SampleBean sampleBean = mSampleDetailPresenter.getSampleBean();

        // The argument is rebuilt before the attach check, so a later upload uses the loaded data
        // even if no view was attached at that moment.
        mUploadBuzObjArg = new SampleServerInterface.UploadSampleArg(sampleBean);



        if(!isViewAttached()){
            return;
        }
        getView().showSampleModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptySampleDetailUi() {
        if(!isViewAttached()){
            return;
        }
        // Empty and failed loads keep the previous argument, which is the id-only one unless an
        // earlier load succeeded.
        getView().showSampleModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailSampleDetailUi() {
        if(!isViewAttached()){
            return;
        }
        getView().showSampleModificationUi(mUploadBuzObjArg);
    }


    public SampleServerInterface.UploadSampleArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
