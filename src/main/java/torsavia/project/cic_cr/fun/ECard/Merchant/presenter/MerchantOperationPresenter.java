/*
 * Deletes a merchant on the server and reports the result through a listener. deleteMerchant
 * builds a request from MerchantDataManager's shared model, shows a loading dialog before the
 * network call and hides it after. On success it calls back the listener with the deleted id. Any
 * failure goes to the shared handler from getOnError. The latest request is kept in mSubscription
 * so that detachView can cancel it when the view goes away.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantDataManager;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.MerchantServerInterface;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.ResultTypeBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantOperationsView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter层
 */
public class MerchantOperationPresenter extends BasePresenter<MerchantOperationsView> {
    /**
     * Optional callback; it may stay null, and then a successful delete updates no one.
     */
    private MerchantOperationListener mListener;

    // 持有单个的网络请求
    private Subscription mSubscription;


    /**
     * 删除商户
     */
    public void deleteMerchant(final String merchantId) {
        // With no view attached, no request is made and no dialog is shown.
        if (!isViewAttached()) {
            return;
        }
        mSubscription = MerchantDataManager.sMerchantDataModel.deleteBuzObjResultObservable(new MerchantServerInterface.DeleteMerchantArg(merchantId))
                .setBeforeHook4Network(true, new Action1<HttpRequestable>() {
                    @Override
                    public void call(HttpRequestable httpRequestable) {
//              后台请求前显示进度条
                        showLoadingDialog();
                    }
                }).setAfterHook4Network(true, new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean listBaseResult) {
//                    后台请求结束后隐藏进度条
                        dismissLoadingDialog();
                    }
                })
                .Observable()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }).subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean listBaseResult) {
//                    根据异步请求的结果，显示相应UI
                        if (!isViewAttached()) {
                            return;
                        }
                        dismissLoadingDialog();

                        // The listener gets back the same merchantId that was passed in, not a
                        // value from the response.
                        if (mListener != null) {
                            mListener.deleteMerchantSucc(merchantId);
                        }
                    }

                }, getOnError());
    }

    /**
     * 与异步请求搭配使用的统一的异常处理，减少重写
     */
    private Action1<Throwable> getOnError() {
        // Failures are tried in order: the shared common handler first, then
        // NoSuchElementException, then ErrorCodeException, then everything else. Every branch
        // hides the loading dialog before it returns.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
//        发生数据异常时，先交给通用异常处理，已处理则关闭对话框，
//        否则再根据异常类型进行处理
                if (!isViewAttached()) {
                    return;
                }

                boolean display = ModelSourceExceptionUtils.dealCommonException(throwable,
                        getView());
                if (display) {
                    dismissLoadingDialog();
                    return;
                }

                // NoSuchElementException only closes the dialog and shows no message to the user.
                if (throwable instanceof NoSuchElementException) {

                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();

                // For a server error code, the user sees the status message that came with the
                // response.
                if (throwable instanceof ErrorCodeException) {

                    RequestStatus stateBase = ((ErrorCodeException) throwable)
                            .getRequestStatus();

                    int errCode = stateBase.getStateCode();
                    String msg = stateBase.getStateMsg();

//            默认显示error code的信息
                    showInfo(msg);

                    return;
                }
//        处理没归类到的异常，比如请求超时的异常、代码异常等
//        默认显示的异常信息
                showInfo(R.string.util_toast_failed_get_data);

                throwable.printStackTrace();
            }
        };
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // Cancelling here stops the callbacks from reaching a detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
//      取消当前类对RxJava的引用，以防内存泄露
            mSubscription.unsubscribe();
        }
    }

    public interface MerchantOperationListener {
        void deleteMerchantSucc(String barId);

        void setDefaultMerchantSucc(String barId);
    }

    public void setListener(MerchantOperationListener listener) {
        mListener = listener;
    }
}
