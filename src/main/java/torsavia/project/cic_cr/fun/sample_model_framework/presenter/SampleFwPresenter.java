/*
 * Loads one sample's detail for an attached view and an optional listener. updateSampleDetail
 * shows a loading state and subscribes to SampleDataManager's detail Observable with the stored
 * id. On success it stores the bean and shows the detail UI. On error it splits the throwable into
 * common, empty and failure cases. The listener is called before the view-attached check, so it
 * hears results even after the view has gone. detachView cancels the stored subscription so later
 * results are no longer delivered.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.model.SampleDataManager;
import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;
import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;
import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 样例详情Presenter
 */
public class SampleFwPresenter extends BasePresenter<SampleFwView> {

    ////////////////////////////////构造参数////////////////////
    private String mSampleId;

    ////////////////////////////订阅///////////
    private Subscription mSubscription;
    ////////////////////////////////数据源///////////////////
    SampleBean mSampleBean;
    ////////////////////////////////外部监听//////////////////

    private OnSampleDetailListener mListener;

    /**
     * The id stays fixed for the presenter's life and is reused by every reload.
     */
    public SampleFwPresenter(String sampleId) {
        mSampleId = sampleId;
    }

    public void updateSampleDetail(){
        // With no view attached, nothing is requested, so the listener hears nothing either.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingSampleDetailUi();
        SampleServerInterface.GetSampleDetailArg arg = new SampleServerInterface.GetSampleDetailArg(mSampleId);
        // Each call overwrites the stored subscription, so detachView can cancel only the most
        // recent request.
        mSubscription = SampleDataManager.sSampleDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<SampleBean>() {
                               @Override
                               public void call(SampleBean sampleBean) {
                                   // The listener runs before the attach check, so it gets the
                                   // result even when the view is gone.
                                   if (mListener != null) {
                                       mListener.onGetSampleDetailSucc(sampleBean);
                                   }

                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // The bean is stored only while a view is attached; until the
                                   // first such success, getSampleBean returns null.
                                   mSampleBean = sampleBean;
                                   getView().showSampleDetailUi();


                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   if (mListener != null) {
                                       mListener.onGetSampleDetailFail(throwable);
                                   }

                                   if (!isViewAttached()) {
                                       return;
                                   }
                                   // Errors the library helper handles get the failure UI and stop
                                   // here.
                                   if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                                       //通用error处理
                                       getView().showFailSampleDetailUi();
                                       return;
                                   }
                                   // Reached only for throwables the common handler did not take.
                                   if (throwable instanceof NoSuchElementException) {
                                       //自定义异常 ：返回业务缓存为空
                                       //该异常标记代表没有取到业务对象，即没有详情可显示
                                       getView().showEmptySampleDetailUi();

                                       return;
                                   } else {
                                       //是业务对象错误
                                       //不是网络问题，根据业务需求，进行异常类型判断，然后区分处理
                                       getView().showFailSampleDetailUi();
                                       // Error-code failures show the server's state message; any
                                       // other throwable shows a generic string resource and
                                       // prints its stack trace.
                                       if (throwable instanceof ErrorCodeException) {
                                           //错误码异常
                                           RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                           //错误码异常可以作为一个stateCode standard判断标准
                                           requestStatus.getStateCode();
                                           String stateMsg = requestStatus.getStateMsg();
                                           showInfo(stateMsg);
                                       } else {
                                           showInfo(R.string.util_toast_failed_get_data);
                                           throwable.printStackTrace();
                                       }


                                   }
                               }
                           }
                );

    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // mSubscription is null if updateSampleDetail never ran or returned early; the
        // isUnsubscribed check skips a repeated unsubscribe.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public SampleBean getSampleBean() {
        return mSampleBean;
    }

    /**
     * Both callbacks fire on every load result, whether or not a view is attached.
     */
    public interface OnSampleDetailListener{
        public void onGetSampleDetailSucc(SampleBean sampleBean);
        public void onGetSampleDetailFail(Throwable throwable);
    }

    /**
     * Returns this so it can be chained after the constructor; passing null stops further
     * callbacks.
     */
    public SampleFwPresenter setListener(OnSampleDetailListener listener) {
        mListener = listener;
        return this;
    }
}
