/*
 * Drives a floor editor. It loads the current floor through an inner FloorDetailPresenter, turns
 * the result into an upload argument, hands that argument to the editor view for editing, and
 * later uploads it. The presenter is itself the FloorDetailView of the inner presenter, so
 * attachView must run before updateFloorEditor for detail callbacks to reach it. Whatever the
 * detail load ends with, the editor view gets showFloorModificationUi: the argument is built from
 * the loaded bean on success and from the bare floor id otherwise. uploadEditedFloor closes the
 * page on result type 1.
 */
package com.welbelia.basic.fun.locationSelection.floor.presenter;

import com.welbelia.basic.fun.locationSelection.floor.model.FloorDataManager;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorDetailView;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class FloorEditorPresenter extends BasePresenter<FloorEditorView> implements FloorDetailView {
    private Subscription mSubscription;
    /**
     * Starts as an argument holding only the floor id and is replaced by one built from the loaded
     * bean; the same object is shown for editing and later uploaded.
     */
    private FloorServerInterface.UploadFloorArg mUploadBuzObjArg;


//     *****************************************   created detail presenter to load detail data   *******************************************
//     *****************************************   created detail presenter to load detail data   *******************************************

    private final FloorDetailPresenter mFloorDetailPresenter;


    public FloorEditorPresenter(String floorId) {
        // Serves as the fallback when the detail load ends empty or fails.
        mUploadBuzObjArg = new FloorServerInterface.UploadFloorArg(floorId);
        mFloorDetailPresenter = new FloorDetailPresenter(floorId);
    }


    @Override
    public void attachView(FloorEditorView view) {
        super.attachView(view);

        // Attaching the inner presenter to this object routes its loading, success, empty and
        // failure callbacks into the methods below instead of to a screen.
        mFloorDetailPresenter.attachView(this);
    }

    /**
     * 填充 视图View /  更新模型数据 Model
     * 第2件事：发送请求 获取数据
     */
    public void updateFloorEditor() {
        // Results come back asynchronously through showFloorDetailUi or the empty and failure
        // callbacks.
        mFloorDetailPresenter.updateFloorDetail();
    }

    /**
     * 显示 地点添加界面
     */
    private void updateFloorAddition() {
        if (!isViewAttached()) return;

        getView().showFloorAdditionUi();
    }

    /**
     * 上传 编辑后的地点
     */
    public void uploadEditedFloor() {
        if (!isViewAttached()) return;

        /* 第1件事：加载等待界面  */
        FloorEditorView view = getView();

        /*第2件事：开始加载数据*/
        view.showLoadingFloorDetailUi();

        // Uploads whatever mUploadBuzObjArg holds now: the object handed to the view by
        // showFloorModificationUi, unless a later detail load has replaced it.
        mSubscription = FloorDataManager.sFloorDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean floorBean) {
                        if (!isViewAttached()) return;

                        // Only type 1 counts as success. For example, a reply with type 0 shows
                        // the failure screen plus an edit-failed message and leaves the page open.
                        if (floorBean.getType() != 1) {
                            getView().showFailFloorDetailUi();
                            getView().showInfo("编辑失败");

                        } else {

                            getView().closePage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) return;

                        final FloorEditorView view = getView();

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
                                // A server error code shows only the server message, while
                                // unrecognized exceptions are logged without any message to the
                                // user.
                                return;
                            }
                            // 否则为 未处理的异常
                            L.e(throwable);
                        }

                    }
                });
    }

    @Override
    public void detachView(boolean destroyingActivity) {
        // The inner presenter is detached first, which also cancels its pending detail request;
        // then this presenter's own upload is cancelled.
        mFloorDetailPresenter.detachView(destroyingActivity);
        super.detachView(destroyingActivity);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

//     *****************************************   FloorDetailView   *******************************************
//     *****************************************   FloorDetailView   *******************************************
//     *****************************************   FloorDetailView   *******************************************

    @Override
    public void showLoadingFloorDetailUi() {
        // find nothing to do

    }

    @Override
    public void showFloorDetailUi() {
        // The argument is rebuilt from the bean before the view check, so the loaded data is kept
        // for a later upload even if the editor view has detached.
        FloorBean bean = mFloorDetailPresenter.getFloorBean();
        // 保存 详情地点
        mUploadBuzObjArg = new FloorServerInterface.UploadFloorArg(bean);

        if (!isViewAttached()) return;
        final FloorEditorView view = getView();
        view.showFloorModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showEmptyFloorDetailUi() {
        if (!isViewAttached()) return;
        final FloorEditorView view = getView();
        // An empty or failed detail load still opens the editor, using the id-only argument or one
        // kept from an earlier successful load.
        view.showFloorModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailFloorDetailUi() {
        if (!isViewAttached()) return;
        final FloorEditorView view = getView();
        view.showFloorModificationUi(mUploadBuzObjArg);
    }


//     *****************************************   FloorEditorView   *******************************************
//     *****************************************   FloorEditorView   *******************************************
//     *****************************************   FloorEditorView   *******************************************

    public FloorServerInterface.UploadFloorArg getUploadBuzObjArg() {
        // Returns the current upload argument, the same instance the editor view receives and
        // uploadEditedFloor sends.
        return mUploadBuzObjArg;
    }
}
