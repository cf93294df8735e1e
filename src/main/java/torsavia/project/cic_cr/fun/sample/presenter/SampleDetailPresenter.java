/*
 * Fetches one sample's detail from the shared sample data model and moves a SampleDetailView
 * through loading, shown, empty and failed states. Each call to updateSampleDetail starts a
 * request, keeps the result in mSampleBean for getSampleBean, and reports the outcome to an
 * optional listener before touching the view. A view must be attached before updateSampleDetail
 * runs, or the call does nothing. detachView cancels the most recent request.
 */
package torsavia.project.cic_cr.fun.sample.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class SampleDetailPresenter extends BasePresenter<SampleDetailView>{
    SampleBean mSampleBean;
    private String mSampleId;
    /**
     * Holds only the latest request; calling updateSampleDetail again replaces this reference
     * without cancelling the earlier one.
     */
    private Subscription mSubscription;

    public SampleDetailPresenter(String sampleId) {
        super();
        mSampleId = sampleId;
    }

    public void updateSampleDetail(){
        if(!isViewAttached()){
            return;
        }
        getView().showLoadingSampleDetailUi();
        SampleServerInterface.GetSampleDetailArg arg = new SampleServerInterface.GetSampleDetailArg(mSampleId);
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjDetailObservable(arg).Observable()
                .subscribe(new Action1<SampleBean>() {
            @Override
            public void call(SampleBean sampleBean) {
                // The listener hears the result before the attach check, so it is told even when
                // no view is attached.
                if(mListener != null) {
                    mListener.onGetSampleDetailSucc(sampleBean);
                }
                if(!isViewAttached()){
                    return;
                }
                // The bean is stored only while a view is attached, so getSampleBean keeps its
                // older value, or null, if the result arrives with no view.
                mSampleBean = sampleBean;
                getView().showSampleDetailUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if(mListener != null) {
                    mListener.onGetSampleDetailFail(throwable);
                }
                if(!isViewAttached()){
                    return;
                }
                //错误处理
                //通用处理
                if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                    // When the shared helper reports it handled the error, only the fail page is
                    // shown and no further message is given.
                    getView().showFailSampleDetailUi();
                    return;
                }

                //没有数据，显示空页面
                if(throwable instanceof NoSuchElementException){
                    // No detail came back, which is shown as the empty page rather than as a
                    // failure.
                    getView().showEmptySampleDetailUi();
                    return;
                }
                // Other errors show the fail page, then either the server's state message for
                // ErrorCodeException or a generic failed-to-get-data string.
                getView().showFailSampleDetailUi();

                if(throwable instanceof ErrorCodeException){
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    int stateCode = requestStatus.getStateCode();
                    String stateMsg = requestStatus.getStateMsg();
                    showInfo(stateMsg);
                    return;
                }
                showInfo(R.string.util_toast_failed_get_data);
                // The stack trace is printed only for errors that are not ErrorCodeException.
                throwable.printStackTrace();
            }
        });

    }


    @Override
    public void detachView(boolean retainPresenterInstance) {
        super.detachView(retainPresenterInstance);
        if(mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    /**
     * Null until a fetch succeeds while a view is attached.
     */
    public SampleBean getSampleBean() {
        return mSampleBean;
    }

    //----Listener----

    public interface OnSampleDetailListener{
        /**
         * Receives the fetched bean before the attach check, so it is called even when no view is
         * attached.
         */
        void onGetSampleDetailSucc(SampleBean sampleBean);

        void onGetSampleDetailFail(Throwable throwable);
    }

    private OnSampleDetailListener mListener;

    /**
     * Returns this so it can be chained after the constructor; passing null stops notifications,
     * since both callbacks check for null.
     */
    public SampleDetailPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
}
