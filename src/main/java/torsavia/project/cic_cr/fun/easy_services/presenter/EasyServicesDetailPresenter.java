/*
 * Fetches a web URL of a given type from the easy-services data model and moves the attached view
 * through loading, content, empty or failure states. Callers set the optional user token and user
 * id first, since getWebUrl copies them into the request argument only at call time. Each result
 * goes first to the optional listener and then, if a view is still attached, into mWebUrlBean for
 * getWebUrlBean and onto the view. The subscription from the latest request is kept so detachView
 * can cancel it.
 */
package torsavia.project.cic_cr.fun.easy_services.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.easy_services.model.EasyServicesDataManager;
import torsavia.project.cic_cr.fun.easy_services.model.EasyServicesServerInterface;
import torsavia.project.cic_cr.fun.easy_services.model.bean.WebUrlBean;
import torsavia.project.cic_cr.fun.easy_services.view.inter.EasyServicesDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class EasyServicesDetailPresenter extends BasePresenter<EasyServicesDetailView> {
    /**
     * The last successful result. It is stored only when a view was attached at delivery, so
     * getWebUrlBean returns null before that.
     */
    WebUrlBean mWebUrlBean;
    /**
     * Each getWebUrl call overwrites this, so detachView can cancel only the most recent request.
     */
    private Subscription mSubscription;
    private OnEasyServicesDetailListener mListener;

    /**
     * Both values are optional; a null leaves the matching argument field at whatever GetWebUrlArg
     * sets by default.
     */
    private String mUserToken;
    private String mUserId;
    public String getUserToken() {
        return mUserToken;
    }
    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }
    public String getUserId() {
        return mUserId;
    }
    public void setUserId(String userId) {
        mUserId = userId;
    }

    /**
     * Does nothing at all when no view is attached. urlType picks the URL to request and is passed
     * back unchanged to showEasyServicesDetailUi so the view knows which one arrived.
     */
    public void getWebUrl(int urlType){
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingEasyServicesDetailUi();

        EasyServicesServerInterface.GetWebUrlArg arg = new EasyServicesServerInterface.GetWebUrlArg(urlType);
        if (mUserToken != null) {
            arg.setUserToken(mUserToken);
        }
        if (mUserId != null) {
            arg.setUserId(mUserId);
        }

        // No scheduler is applied here, so the callbacks run on whatever thread the model's
        // observable emits on.
        mSubscription = EasyServicesDataManager.sEasyServicesDataModel
                .getWebUrlObservable(arg)
                .subscribe(new Action1<WebUrlBean>() {
                    @Override
                    public void call(WebUrlBean webUrlBean) {
                        // The listener is told before the view check, so it hears the result
                        // whether or not a view is attached.
                        if (mListener != null) {
                            mListener.onGetEasyServicesDetailSucc(webUrlBean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        mWebUrlBean = webUrlBean;
                        getView().showEasyServicesDetailUi(urlType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mListener != null) {
                            mListener.onGetEasyServicesDetailFail(throwable);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Branch order matters: the common-exception utility gets the first chance
                        // and, when it returns true, only the failure UI is shown.
                        // NoSuchElementException is treated as empty data. Anything else shows the
                        // failure UI and a message.
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailEasyServicesDetailUi();
                        } else if (throwable instanceof NoSuchElementException) { // 如果服务落地是正确的话最多会出现这个空数据的错误
                            getView().showEmptyEasyServicesDetailUi();
                        } else {
                            getView().showFailEasyServicesDetailUi();
                            if (throwable instanceof ErrorCodeException) {  // 错误返回
                                ErrorCodeException exception = (ErrorCodeException) throwable;
                                // For a server error response, the status message from the
                                // RequestStatus is passed to showInfo.
                                RequestStatus requestStatus = exception.getRequestStatus();
                                requestStatus.getStateCode();
                                String errorMsg = requestStatus.getStateMsg();
                                showInfo(errorMsg);
                            } else {         // 非模型层错误，需要关注是什么问题
                                // Errors from outside the model get a generic string resource, and
                                // their stack trace is printed for diagnosis.
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /** <p>对外方法</p> **/
    /** 获取到的数据 **/
    public WebUrlBean getWebUrlBean(){
        return mWebUrlBean;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public EasyServicesDetailPresenter setListener(OnEasyServicesDetailListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Both callbacks are invoked from getWebUrl's subscriber before any view update.
     */
    public interface OnEasyServicesDetailListener {
        void onGetEasyServicesDetailSucc(WebUrlBean data);
        void onGetEasyServicesDetailFail(Throwable throwable);
    }
}
