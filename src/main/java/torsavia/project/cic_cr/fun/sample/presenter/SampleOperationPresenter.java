/*
 * Deletes samples through the shared data model and reports success to an optional listener.
 * deleteSample wraps the network call with hooks that show a loading dialog before the request and
 * dismiss it after a result. The success handler and the getOnError handler also dismiss it, so
 * the dialog closes on every path that reaches a handler while a view is attached. getOnError
 * splits errors the same way as the other sample presenters but only closes the dialog and shows
 * messages. Only the latest subscription is kept for detachView to cancel.
 */
package torsavia.project.cic_cr.fun.sample.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleOperationsView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleOperationPresenter extends BasePresenter<SampleOperationsView>{
    private Subscription mSubscription;




    public void deleteSample(final String sampleId) {
        if(!isViewAttached()){
            return;
        }
        // The hooks are set on the object the data model returns, before Observable() builds the
        // stream that is subscribed to.
        mSubscription = SampleDataManager.sSampleDataModel.deleteBuzObjResultObservable
                (new SampleServerInterface.DeleteSampleArg(sampleId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
                        showLoadingDialog();
                    }
                })
                .setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                })
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if(!isViewAttached()){
                            return;
                        }
                        // Any emitted result counts as success, because the type is not checked.
                        // The listener gets the id passed in, not data from the result bean.
                        dismissLoadingDialog();
                        if(mListener != null){
                            mListener.deleteSampleSucc(sampleId);
                        }
                    }
                }, getOnError());
    }


    /**
     * Builds a new handler for each call; it reads the view and dialog at the time the error
     * arrives.
     */
    private Action1<Throwable> getOnError() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(!isViewAttached()){
                    return;
                }
                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                    dismissLoadingDialog();
                    return;
                }

                // No data closes the dialog without any message.
                if(throwable instanceof NoSuchElementException){
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // The dialog is already closed when the server's state message or the generic
                // message is shown.
                if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                showInfo(R.string.util_toast_failed_get_data);
                throwable.printStackTrace();
            }
        };
    }




    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    //================Operation Listener===========

    private SampleOperationListener mListener;

    /**
     * Replaces any earlier listener; passing null stops success notifications, since the success
     * handler checks for null.
     */
    public void setListener(SampleOperationListener listener) {
        mListener = listener;
    }

    public interface SampleOperationListener{
        /**
         * Called with the id given to deleteSample once the delete emits a result while a view is
         * attached.
         */
        void deleteSampleSucc(String sampleId);
        void setDefaultSampleSucc(String sampleId);
    }

}
