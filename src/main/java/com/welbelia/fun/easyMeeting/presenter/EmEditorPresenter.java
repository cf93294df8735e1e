/*
 * Edits a meeting room by wrapping an EmDetailPresenter and acting as its view, so detail-load
 * outcomes come back through this class's EmDetailView methods. The form data starts as an
 * UploadEmArg built from the room id alone, is rebuilt from the loaded bean after a successful
 * load, and is passed unchanged to the editor view on an empty or failed load. uploadEditedEm
 * sends whatever that argument holds at the time; a result type of 1 closes the page, any other
 * type shows a toast and reopens the form. Image-list callbacks from the nested image presenter
 * arrive here and are ignored.
 */
package com.welbelia.fun.easyMeeting.presenter;

import com.welbelia.fun.easyMeeting.model.EmDataManager;
import com.welbelia.fun.easyMeeting.model.EmServerInterface;
import com.welbelia.fun.easyMeeting.model.bean.EmMeetingRoomListBean;
import com.welbelia.fun.easyMeeting.model.bean.ResultTypeBean;
import com.welbelia.fun.easyMeeting.view.inter.EmDetailView;
import com.welbelia.fun.easyMeeting.view.inter.EmEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Implementing EmDetailView lets this presenter stand in as the detail presenter's view and
 * intercept its results.
 */
public class EmEditorPresenter extends BasePresenter<EmEditorView> implements EmDetailView {
    private Subscription mSubscription;

    /**
     * Upload sends the object this field refers to when called, so edits reach the server only if
     * made on that same object, the one passed to showEmModificationUi and returned by
     * getUploadBuzObjArg.
     */
    private EmServerInterface.UploadEmArg mUploadBuzObjArg;
    private final EmDetailPresenter mEmDetailPresenter;

    public EmEditorPresenter(long meetingRoomId) {

        // An id-only argument exists from the start, so an empty or failed detail load still has a
        // form to show.
        mUploadBuzObjArg = new EmServerInterface.UploadEmArg(meetingRoomId);
        mEmDetailPresenter = new EmDetailPresenter(meetingRoomId);
    }

    @Override
    public void attachView(EmEditorView view) {
        super.attachView(view);
        // Attaches itself rather than the editor view, so the detail presenter and its child image
        // presenter report to the overrides below.
        mEmDetailPresenter.attachView(this);
    }

    public void updateEmEditor() {
        // Refreshing the editor is just a detail reload; the form appears later through
        // showEmDetailUi, showEmptyEmDetailUi or showFailEmDetailUi.
        mEmDetailPresenter.updateEmDetail();
    }


    private void updateEmAddition() {
        if (!isViewAttached()) {
            return;
        }
        getView().showEmAdditionUi();
    }

    public void uploadEditedEm() {
        if (!isViewAttached()) {
            return;
        }

        // The upload reuses the detail loading state on the editor view.
        getView().showLoadingEmDetailUi();

        mSubscription = EmDataManager.sEmDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg)
                .Observable()
                .subscribe(new Action1<ResultTypeBean>() {
                    @Override
                    public void call(ResultTypeBean resultTypeBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Only type 1 counts as success; for example type 0 shows the failure
                        // toast and reopens the form with the same argument so the user can retry.
                        if (resultTypeBean.getType()!=1){
                            getView().showInfo("编辑失败");
                            getView().showEmModificationUi(mUploadBuzObjArg);
                        }else {
                            getView().closePage();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // Upload errors map onto the same failed and empty detail states used for
                        // loading.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailEmDetailUi();
                        } else if (e instanceof NoSuchElementException) {
                            getView().showEmptyEmDetailUi();
                        } else {
                            getView().showFailEmDetailUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus;
                                requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();

                                showInfo(message);

                            } else {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }


    @Override
    public void detachView(boolean retainInstance) {
        // The detail presenter is detached first, which also detaches its image presenter and
        // cancels their pending requests along with this one.
        mEmDetailPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void showLoadingEmDetailUi() {

    }

    @Override
    public void showEmDetailUi() {
        // The detail presenter caches its bean just before calling this, so the bean read here is
        // the fresh one; the argument is rebuilt even when no view is attached.
        EmMeetingRoomListBean emMeetingRoomListBean = mEmDetailPresenter.getEmMeetingRoomListBean();
        mUploadBuzObjArg = new EmServerInterface.UploadEmArg(emMeetingRoomListBean);

        if (!isViewAttached()) {
            return;
        }

        getView().showEmModificationUi(mUploadBuzObjArg);
    }

    /**
     * Keeps the current argument, the id-only one unless an earlier load succeeded, and shows it
     * as the form.
     */
    @Override
    public void showEmptyEmDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        getView().showEmModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showFailEmDetailUi() {
        if (!isViewAttached()) {
            return;
        }

        getView().showEmModificationUi(mUploadBuzObjArg);
    }

    @Override
    public void showLoadingEmImageListUi() {

    }

    @Override
    public void showEmImageListUi() {

    }

    @Override
    public void showEmptyEmImageListUi() {

    }

    @Override
    public void showFailEmImageListUi() {

    }

    public EmServerInterface.UploadEmArg getUploadBuzObjArg() {
        return mUploadBuzObjArg;
    }
}
