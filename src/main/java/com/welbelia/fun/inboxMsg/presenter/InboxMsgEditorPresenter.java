package com.welbelia.fun.inboxMsg.presenter;

import com.welbelia.fun.inboxMsg.model.InboxMsgServerInterface;
import com.welbelia.fun.inboxMsg.model.bean.InboxMsgBean;
import com.welbelia.fun.inboxMsg.view.inter.InboxMsgEditorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

import static com.welbelia.fun.inboxMsg.model.InboxMsgDataManager.sInboxMsgDataModel;

/**
 * The editor of one message: without an id it edits a new message, otherwise it loads the message
 * and hands it to the page as the upload argument.
 */
public class InboxMsgEditorPresenter extends BasePresenter<InboxMsgEditorView> {

    private final String mInboxMsgId;
    private Subscription mSubscription;

    public InboxMsgEditorPresenter(String inboxMsgId) {
        mInboxMsgId = inboxMsgId;
    }

    public void updateInboxMsgEditor() {
        if (!isViewAttached()) {
            return;
        }
        if (mInboxMsgId == null) {
            getView().showInboxMsgAdditionUi();
            return;
        }
        getView().showLoadingInboxMsgDetailUi();
        mSubscription = sInboxMsgDataModel
                .getBuzObjDetailObservable(new InboxMsgServerInterface.GetInboxMsgDetailArg(mInboxMsgId))
                .Observable()
                .subscribe(new Action1<InboxMsgBean>() {
                    @Override
                    public void call(InboxMsgBean inboxMsgBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showInboxMsgModificationUi(new InboxMsgServerInterface.UploadInboxMsgArg(inboxMsgBean));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                            getView().showFailInboxMsgDetailUi();
                        } else if (throwable instanceof NoSuchElementException) {
                            getView().showEmptyInboxMsgDetailUi();
                        } else {
                            getView().showFailInboxMsgDetailUi();
                            if (throwable instanceof ErrorCodeException) {
                                showInfo(((ErrorCodeException) throwable).getRequestStatus().getStateMsg());
                            } else {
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
}
