/*
 * Loads one floor's detail for the floor id given at construction and reports it to an attached
 * FloorDetailView and, if one is set, to a listener. updateFloorDetail shows loading, subscribes
 * to the shared FloorDataManager model, stores the bean on success, and maps failures onto empty
 * or failure screens plus a message. The stored bean is read back through getFloorBean once the
 * view has been told showFloorDetailUi, which is how FloorEditorPresenter consumes it. detachView
 * cancels a pending request.
 */
package com.welbelia.basic.fun.locationSelection.floor.presenter;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorDataManager;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorDetailView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorDetailPresenter extends BasePresenter<FloorDetailView> {

    /**
     * Handle of the in-flight detail request; it is replaced on each updateFloorDetail call and
     * cancelled in detachView.
     */
    private Subscription mSubscription;
    private String mFloorId;
    /**
     * Set only by a successful load while a view is attached; it is null before that.
     */
    FloorBean mFloorBean;


    private OnFloorDetailListener mListener;


    public FloorDetailPresenter(String floorId) {
        mFloorId = floorId;
    }


    /**
     * 填充 视图View /  更新模型数据 Model
     * 第2件事：发送请求 获取数据
     */
    public void updateFloorDetail() {
        // With no view attached nothing is loaded at all, so the listener is not notified either.
        if (!isViewAttached()) return;

        /* 第1件事：加载等待界面  */
        getView().showLoadingFloorDetailUi();

        /*第2件事：开始加载数据s*/

        FloorServerInterface.GetFloorDetailArg floorDetailArg = new FloorServerInterface.GetFloorDetailArg(mFloorId);
        mSubscription = FloorDataManager.sFloorDataModel.getBuzObjDetailObservable(floorDetailArg).Observable()
                .subscribe(new Action1<FloorBean>() {
                    @Override
                    public void call(FloorBean floorBean) {

                        /*第1件事：可选的回调监听*/
                        if (mListener != null) {
                            // The listener fires before the view check, so it is informed even if
                            // the view detached while the request was running.
                            mListener.onGetFloorDetailSucc(floorBean);
                        }

                        /*第2件事：更新视图层*/
                        if (!isViewAttached()) return;
                        // Stored before showFloorDetailUi so that view code calling getFloorBean
                        // from inside that callback sees the new bean.
                        mFloorBean = floorBean;
                        getView().showFloorDetailUi();

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        /*第1件事：可选的回调监听*/
                        if (mListener != null) {
                            mListener.onGetFloorDetailFail(throwable);
                        }

                        /*第2件事：更新视图层*/
                        if (!isViewAttached()) return;
                        final FloorDetailView view = getView();

                        // 检查错误类型
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, view)) {
                            view.showFailFloorDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            // 此项目列表为空
                            view.showEmptyFloorDetailUi();
                        } else {
                            // 否则出现 未处理错误
                            view.showFailFloorDetailUi();
                            // 检查服务器返回错误码
                            if (throwable instanceof ErrorCodeException) {
                                RequestStatus failedServerInform = ((ErrorCodeException) throwable).getRequestStatus();
                                int errorCode = failedServerInform.getStateCode();
                                String serverMSG = failedServerInform.getStateMsg();


                                // 显示 错误信息
                                showInfo(serverMSG);
                                // Returning here skips both the generic message and the log, so a
                                // server error code produces only the server's own message;
                                // errorCode is read but not used.
                                return;
                            }
                            // 否则为 未处理的异常
                            // 显示 错误信息
                            showInfo(R.string.util_toast_failed_get_data);

                            // Unrecognized exceptions get a generic message and are logged.
                            L.e(throwable);
                        }

                    }
                });
    }


    @Override
    public void detachView(boolean destroyingActivity) {
        super.detachView(destroyingActivity);

        // Cancelling stops both callbacks, so neither the view nor the listener hears about a
        // request that finishes after detach.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

//     *****************************************   FloorDetailPresenterListener   *******************************************
//     *****************************************   FloorDetailPresenterListener   *******************************************
//     *****************************************   FloorDetailPresenterListener   *******************************************

    public interface OnFloorDetailListener {
        /**
         * 回调给子类 获取数据成功
         */
        void onGetFloorDetailSucc(FloorBean floor);


        /**
         * 回调给子类 获取数据失败
         */
        void onGetFloorDetailFail(Throwable throwable);

    }


    public FloorBean getFloorBean() {
        return mFloorBean;
    }


    /**
     * 设置监听
     */
    public FloorDetailPresenter setListener(OnFloorDetailListener listener) {
        // Returns this so the listener can be set in the same expression that creates the
        // presenter.
        mListener = listener;
        return this;
    }
}
